package com.quaviza.ljbc.shop.backend;

import com.google.gson.JsonObject;

/** Sign-in, registration, the member's profile and addresses. */
class AccountRoutes {

    static void register(ShopServer s) {
        s.route("dologin.html", req -> {
            JsonObject m = ShopServer.find(s.list("members"), "phone", String.valueOf(req.param("userName")));
            if (m == null || !ShopServer.str(m, "password").equals(req.param("password"))) {
                return ShopServer.fail("用户名或密码错误");
            }
            req.signIn(m);
            return ShopServer.ok(m);
        });
    }
}
