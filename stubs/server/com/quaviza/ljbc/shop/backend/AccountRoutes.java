/*
 * Registers the account handlers on a ShopServer, working on its shared in-memory members and
 * addresses lists and its map of SMS codes. Members are found by phone, or for third-party sign-in
 * by the field named from the type parameter plus "Num". Every successful sign-in, registration or
 * third-party binding ends in req.signIn and answers with the member object. Code-checked routes
 * need an earlier send route to have stored a code under that mobile, and a matching code is
 * removed, so it works once. Address routes touch only addresses whose memberId is the signed-in
 * member's id; making one default first sets all that member's addresses to state "2".
 */
package com.quaviza.ljbc.shop.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/** Sign-in, registration, the member's profile and addresses. */
class AccountRoutes {

    private static final Random RANDOM = new Random();

    static void register(ShopServer s) {
        s.route("dologin.html", req -> {
            JsonObject m = byPhone(s, req.param("userName"));
            if (m == null || !ShopServer.str(m, "password").equals(req.param("password"))) {
                return ShopServer.fail("用户名或密码错误");
            }
            return signIn(req, m);
        });
        s.route("validateThirdNum.html", req -> {
            JsonObject m = ShopServer.find(s.list("members"), req.param("type") + "Num", String.valueOf(req.param("thirdNum")));
            return m == null ? ShopServer.fail("该第三方账号未注册，请进行注册") : signIn(req, m);
        });
        s.route("sendVerifySMSForH5.html", req -> {
            JsonObject m = byPhone(s, req.param("mobile"));
            if ("quickLogin".equals(req.param("type")) && m == null) {
                return ShopServer.fail("用户不存在,请注册");
            }
            if ("reg".equals(req.param("type")) && m != null) {
                return ShopServer.fail("该手机号已注册，请直接登录");
            }
            return sendCode(s, req.param("mobile"));
        });
        s.route("H5SendVerifySMS.html", req -> byPhone(s, req.param("mob")) == null
                ? ShopServer.fail("您输入的手机号不存在，请重试！") : sendCode(s, req.param("mob")));
        s.route("quickDologinForH5.html", req -> {
            JsonObject m = byPhone(s, req.param("mobile"));
            if (m == null) {
                return ShopServer.fail("用户不存在,请注册");
            }
            return codeTaken(s, req) ? signIn(req, m) : ShopServer.fail("验证码错误");
        });
        s.route("doregisterForH5.html", req -> {
            if (byPhone(s, req.param("mobile")) != null) {
                return ShopServer.fail("该手机号已注册，请直接登录");
            }
            String invite = req.param("inviteCode");
            if (invite != null && !invite.isEmpty() && ShopServer.find(s.list("members"), "inviteCode", invite) == null) {
                return ShopServer.fail("邀请码不存在");
            }
            JsonObject fault = passwordFault(req);
            if (fault != null || !codeTaken(s, req)) {
                return fault != null ? fault : ShopServer.fail("验证码错误");
            }
            JsonObject m = newMember(s, req, invite);
            bindThird(m, req);
            return signIn(req, m);
        });
        s.route("registerForThirdLogin.html", req -> {
            JsonObject m = byPhone(s, req.param("mobile"));
            if (m != null && !ShopServer.str(m, "password").equals(req.param("password"))) {
                return ShopServer.fail("该手机号已注册，请输入它的登录密码");
            }
            JsonObject fault = passwordFault(req);
            if (fault != null || !codeTaken(s, req)) {
                return fault != null ? fault : ShopServer.fail("验证码错误");
            }
            if (m == null) {
                m = newMember(s, req, null);
            }
            bindThird(m, req);
            return signIn(req, m);
        });
        s.route("H5Doforgetpassword.html", req -> {
            JsonObject m = byPhone(s, req.param("mobile"));
            String password = req.param("newPassWord");
            if (m == null) {
                return ShopServer.fail("您输入的手机号不存在，请重试！");
            }
            if (password == null || password.length() < 6) {
                return ShopServer.fail("密码为6-20位字符");
            }
            if (!codeTaken(s, req)) {
                return ShopServer.fail("验证码错误");
            }
            m.addProperty("password", password);
            return ShopServer.ok(null);
        });
        s.route("logoutForH5.html", ShopServer.member((req, m) -> {
            s.sessions.remove(req.session);
            return ShopServer.ok(null);
        }));
        s.route("member/infoForH5.html", ShopServer.member((req, m) -> {
            return ShopServer.rows("member", m);
        }));
        ShopServer.Route update = req -> updateInfo(s, req);
        s.route("member/updateInfoForAndroid.html", update);
        s.route("member/updateInfoForH5.html", update);
        s.route("member/addressForH5.html", ShopServer.member((req, m) -> {
            return ShopServer.rows("addressList", ShopServer.filter(s.list("addresses"), "memberId", ShopServer.str(req.member(), "id")));
        }));
        s.route("member/saveaddress.html", req -> saveAddress(s, req));
        s.route("member/deleteaddress.html", req -> {
            JsonObject a = ownAddress(s, req);
            if (a == null) {
                return req.member() == null ? ShopServer.notSignedIn() : ShopServer.fail("地址不存在");
            }
            s.list("addresses").remove(a);
            return ShopServer.ok(null);
        });
        s.route("member/setdefaultaddressForH5.html", req -> {
            JsonObject a = ownAddress(s, req);
            if (a == null) {
                return req.member() == null ? ShopServer.notSignedIn() : ShopServer.fail("地址不存在");
            }
            makeDefault(s, a);
            return ShopServer.ok(null);
        });
    }

    private static JsonObject byPhone(ShopServer s, String mobile) {
        return ShopServer.find(s.list("members"), "phone", String.valueOf(mobile));
    }

    private static JsonObject signIn(ShopServer.Request req, JsonObject m) {
        req.signIn(m);
        return ShopServer.ok(m);
    }

    /** Stands in for the SMS gateway: a random 4-digit code, kept by mobile and written to the log. */
    private static JsonObject sendCode(ShopServer s, String mobile) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        s.smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        JsonObject o = ShopServer.ok(null);
        o.addProperty("message", "验证码已发送");
        return o;
    }

    /** Whether smsCode is the code last sent to mobile; a matching code is used up. */
    private static boolean codeTaken(ShopServer s, ShopServer.Request req) {
        String code = s.smsCodes.get(req.param("mobile"));
        return code != null && code.equals(req.param("smsCode")) && s.smsCodes.remove(req.param("mobile")) != null;
    }

    private static JsonObject passwordFault(ShopServer.Request req) {
        String password = req.param("password");
        if (password == null || password.length() < 6) {
            return ShopServer.fail("密码为6-20位字符");
        }
        return password.equals(req.param("passwordCfm")) ? null : ShopServer.fail("两次密码输入不一致");
    }

    /** A new member: level "2" under the inviter when an invitation code is given, else "0". */
    private static JsonObject newMember(ShopServer s, ShopServer.Request req, String invite) {
        boolean invited = invite != null && !invite.isEmpty();
        JsonObject m = new JsonObject();
        m.addProperty("id", s.newId());
        m.addProperty("phone", req.param("mobile"));
        m.addProperty("password", req.param("password"));
        m.addProperty("name", req.param("mobile"));
        m.add("nickName", null);
        m.addProperty("headImg", "/images/head_default.png");
        m.add("birthday", null);
        m.addProperty("gender", "0");
        m.addProperty("grade", "0");
        m.addProperty("distributorLevel", invited ? "2" : "0");
        m.add("inviteCode", null);
        m.addProperty("otherInviteCode", invited ? invite : null);
        m.addProperty("source", req.param("source"));
        s.list("members").add(m);
        return m;
    }

    private static void bindThird(JsonObject m, ShopServer.Request req) {
        String third = req.param("thirdNum");
        if (third != null && !third.isEmpty() && ("qq".equals(req.param("type")) || "wx".equals(req.param("type")))) {
            m.addProperty(req.param("type") + "Num", third);
        }
    }

    private static JsonObject updateInfo(ShopServer s, ShopServer.Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return ShopServer.notSignedIn();
        }
        String invite = req.param("otherInviteCode");
        if (invite != null) {
            JsonObject inviter = ShopServer.find(s.list("members"), "inviteCode", invite);
            if (!"0".equals(ShopServer.str(m, "distributorLevel")) || inviter == null || inviter == m) {
                return ShopServer.fail("邀请码不存在");
            }
            m.addProperty("otherInviteCode", invite);
            m.addProperty("distributorLevel", "2");
        }
        for (String key : new String[]{"nickName", "birthday", "gender"}) {
            if (req.param(key) != null) {
                m.addProperty(key, req.param(key));
            }
        }
        if (req.files.containsKey("0")) {
            m.addProperty("headImg", "/" + s.keepUpload(req.files.get("0")));
        }
        return ShopServer.ok(null);
    }

    private static JsonObject ownAddress(ShopServer s, ShopServer.Request req) {
        JsonObject a = ShopServer.find(s.list("addresses"), "id", String.valueOf(req.param("id")));
        return a == null || req.member() == null || !ShopServer.str(req.member(), "id").equals(ShopServer.str(a, "memberId")) ? null : a;
    }

    /** Adds an address, or with "id" changes one; region ids left out keep their old values. */
    private static JsonObject saveAddress(ShopServer s, ShopServer.Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return ShopServer.notSignedIn();
        }
        JsonObject a = ownAddress(s, req);
        if (req.param("id") != null && a == null) {
            return ShopServer.fail("地址不存在");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", s.newId());
            a.addProperty("memberId", ShopServer.str(m, "id"));
            s.list("addresses").add(a);
        }
        for (String key : new String[]{"memberName", "mobile", "provinceId", "cityId", "areaId", "addAll", "addressInfo"}) {
            if (req.param(key) != null) {
                a.addProperty(key, req.param(key));
            }
        }
        a.addProperty("state", "2");
        if ("1".equals(req.param("state"))) {
            makeDefault(s, a);
        }
        return ShopServer.rows("memberAddress", a);
    }

    private static void makeDefault(ShopServer s, JsonObject a) {
        for (JsonElement e : ShopServer.filter(s.list("addresses"), "memberId", ShopServer.str(a, "memberId"))) {
            e.getAsJsonObject().addProperty("state", "2");
        }
        a.addProperty("state", "1");
    }
}
