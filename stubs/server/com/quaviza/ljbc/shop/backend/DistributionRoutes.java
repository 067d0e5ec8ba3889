/*
 * Registers the distributor handlers, each wrapped in ShopServer.member, and computes every figure
 * on demand from the shared fxOrders, bills, downlines, withdrawApplies and withdrawSettings
 * lists. Orders are picked by select with a predicate on member, bill and return flag. A member's
 * rebate on one order is rebateTotal times their share, rounded to cents, or -1 while the order is
 * refunding. Totals add only non-negative rebates, so a refunding order counts as zero:
 * rebateTotal 100 with grade1Scale 0.3 gives the upline 30.00. rows copies each order, adds lv,
 * myRebate, pushmoney and rebatePoint (0.3 becomes 30), then pages the list.
 */
package com.quaviza.ljbc.shop.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The distributor's performance, downlines, withdrawal records and settings. A commission order
 * ("fxOrders") earns its upline memberIdLv1 the share grade1Scale and the downline memberIdLv2 the
 * share grade2Scale of its rebateTotal; billId 0 is not yet settled, isReturn 1 is a returned order.
 */
class DistributionRoutes {

    static void register(ShopServer s) {
        s.route("DZMyperformance/performance.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject o : orders(s, me, 0, 0)) {
                sum = sum.add(myRebate(o, me).max(BigDecimal.ZERO));
            }
            JsonObject rows = new JsonObject();
            rows.addProperty("myperformance", sum);
            return ShopServer.ok(rows);
        }));
        s.route("DZMyperformance/performanceDetailOrders.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            return ShopServer.rows("myperformanceOrder", rows(orders(s, me, 0, 0), me, req));
        }));
        s.route("DZMyperformance/performanceDetailForBackOrder.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            return ShopServer.rows("myperformanceOrder", rows(orders(s, me, 0, 1), me, req));
        }));

        s.route("Myperformance/historyPerformance.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            List<JsonObject> bills = new ArrayList<>();
            for (JsonElement e : ShopServer.filter(s.list("bills"), "memberId", me)) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("finalMoney", finalMoney(s, b, me));
                bills.add(b);
            }
            return ShopServer.rows("historyPerformanceList", ShopServer.page(bills, req));
        }));
        s.route("Myperformance/historyPerformanceDetail.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            return ShopServer.rows("historyPerformanceList", rows(orders(s, me, billOf(s, req, me), 0), me, req));
        }));
        s.route("Myperformance/historyPerformanceDetailForBack.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            return ShopServer.rows("historyPerformanceList", rows(orders(s, me, billOf(s, req, me), 1), me, req));
        }));

        s.route("DZMyRecommend/list.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : ShopServer.filter(s.list("downlines"), "uplineId", me)) {
                JsonObject d = e.getAsJsonObject();
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject o : downlineOrders(s, me, ShopServer.str(d, "memberId"), 0)) {
                    sum = sum.add(myRebate(o, me).max(BigDecimal.ZERO));
                }
                JsonObject row = new JsonObject();
                row.addProperty("memberId", Integer.parseInt(ShopServer.str(d, "memberId")));
                row.addProperty("name", ShopServer.str(d, "name"));
                row.addProperty("headImg", ShopServer.str(d, "headImg"));
                row.addProperty("rebateTotal", sum);
                list.add(row);
            }
            return ShopServer.rows("myRecommendList", ShopServer.page(list, req));
        }));
        s.route("DZMyRecommend/recommendOrder.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            return ShopServer.rows("fxOrderList", rows(downlineOrders(s, me, req.param("memberId"), 0), me, req));
        }));
        s.route("DZMyRecommend/recommendOrderBack.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            return ShopServer.rows("fxOrderList", rows(downlineOrders(s, me, req.param("memberId"), 1), me, req));
        }));

        s.route("DZWithdrawApply/record.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : ShopServer.filter(s.list("withdrawApplies"), "memberId", me)) {
                list.add(e.getAsJsonObject());
            }
            list.sort((a, b) -> Long.compare(b.get("applyTime").getAsLong(), a.get("applyTime").getAsLong()));
            return ShopServer.rows("recordList", ShopServer.page(list, req));
        }));
        s.route("DZWithdrawApply/recordDetail.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            JsonObject apply = ShopServer.find(ShopServer.filter(s.list("withdrawApplies"), "memberId", me), "applyId", req.param("applyId"));
            if (apply == null) {
                return ShopServer.fail("提现记录不存在");
            }
            return ShopServer.rows("recordDetail", apply);
        }));

        s.route("DZWithdrawSetting/getMySetting.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            JsonObject setting = ShopServer.find(s.list("withdrawSettings"), "memberId", me);
            if (setting == null) {
                return ShopServer.ok(null);
            }
            JsonObject param = setting.deepCopy();
            param.remove("memberId");
            JsonObject rows = new JsonObject();
            rows.addProperty("param", new Gson().toJson(param));
            return ShopServer.ok(rows);
        }));
        s.route("DZWithdrawSetting/save.html", ShopServer.member((req, m) -> {
            String me = ShopServer.str(m, "id");
            JsonObject setting = ShopServer.find(s.list("withdrawSettings"), "memberId", me);
            if (setting == null) {
                setting = new JsonObject();
                setting.addProperty("memberId", me);
                s.list("withdrawSettings").add(setting);
            }
            for (String key : new String[]{"name", "bankName", "openingBank", "bankCard"}) {
                setting.addProperty(key, req.param(key));
            }
            return ShopServer.ok(null);
        }));
    }

    /**
     * What the member can still withdraw: the finalMoney of all their settlement bills less the
     * applyMoney of their withdrawal applications that were not refused (wrStatus other than 3).
     */
    static BigDecimal canRebate(ShopServer s, String memberId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : ShopServer.filter(s.list("bills"), "memberId", memberId)) {
            sum = sum.add(finalMoney(s, e.getAsJsonObject(), memberId));
        }
        for (JsonElement e : ShopServer.filter(s.list("withdrawApplies"), "memberId", memberId)) {
            if (e.getAsJsonObject().get("wrStatus").getAsInt() != 3) {
                sum = sum.subtract(e.getAsJsonObject().get("applyMoney").getAsBigDecimal());
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static List<JsonObject> select(ShopServer s, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("fxOrders")) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The member's commission orders in this bill (0: not yet settled), returned or not. */
    private static List<JsonObject> orders(ShopServer s, String me, int billId, int isReturn) {
        return select(s, o -> (me.equals(ShopServer.str(o, "memberIdLv1")) || me.equals(ShopServer.str(o, "memberIdLv2")))
                && o.get("billId").getAsInt() == billId && o.get("isReturn").getAsInt() == isReturn);
    }

    private static List<JsonObject> downlineOrders(ShopServer s, String me, String downline, int isReturn) {
        return select(s, o -> me.equals(ShopServer.str(o, "memberIdLv1")) && String.valueOf(downline).equals(ShopServer.str(o, "memberIdLv2"))
                && o.get("isReturn").getAsInt() == isReturn);
    }

    /** The bill asked for by "billId" when it is the member's, else -1 (no orders). */
    private static int billOf(ShopServer s, ShopServer.Request req, String me) {
        JsonObject bill = ShopServer.find(ShopServer.filter(s.list("bills"), "memberId", me), "billId", String.valueOf(req.param("billId")));
        return bill == null ? -1 : bill.get("billId").getAsInt();
    }

    private static BigDecimal finalMoney(ShopServer s, JsonObject bill, String me) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : orders(s, me, bill.get("billId").getAsInt(), 0)) {
            sum = sum.add(myRebate(o, me).max(BigDecimal.ZERO));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal share(JsonObject o, String me) {
        return o.get(me.equals(ShopServer.str(o, "memberIdLv1")) ? "grade1Scale" : "grade2Scale").getAsBigDecimal();
    }

    /** The member's rebate on the order; -1 while the order is in a refund (fxOrderState 2). */
    private static BigDecimal myRebate(JsonObject o, String me) {
        if (o.get("fxOrderState").getAsInt() == 2) {
            return BigDecimal.ONE.negate();
        }
        return o.get("rebateTotal").getAsBigDecimal().multiply(share(o, me)).setScale(2, RoundingMode.HALF_UP);
    }

    /** A page of orders as the app's order beans, seen by the member me. */
    private static JsonArray rows(List<JsonObject> orders, String me, ShopServer.Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            JsonObject r = o.deepCopy();
            String lv2 = ShopServer.str(o, "memberIdLv2");
            r.addProperty("memberIdLv1", Integer.parseInt(ShopServer.str(o, "memberIdLv1")));
            r.addProperty("memberIdLv2", lv2 == null ? 0 : Integer.parseInt(lv2));
            r.addProperty("lv", me.equals(ShopServer.str(o, "memberIdLv1")) && lv2 != null ? 2 : 1);
            r.addProperty("myRebate", myRebate(o, me));
            r.addProperty("pushmoney", myRebate(o, me).max(BigDecimal.ZERO));
            r.addProperty("rebatePoint", share(o, me).movePointRight(2).setScale(0, RoundingMode.HALF_UP));
            out.add(r);
        }
        return ShopServer.page(out, req);
    }
}
