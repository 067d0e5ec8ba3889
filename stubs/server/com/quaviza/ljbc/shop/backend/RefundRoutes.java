package com.quaviza.ljbc.shop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Refunds of a paid order, returns of a received product, the after-sales records and withdrawal requests.
 * State (data/refunds.json): "refunds" {id, memberId, orderId, orderSn, orderProductId, productId, sellerId, refundMoney,
 * state (1 pending, 2 cancelled, 3 approved, 4 refused, 5 refunded), remark, question, image, refuseReason, createTime};
 * "backs" {id, memberId, orderId, orderProductId, productId, stateReturn (1 pending, 2 approved: send the goods back,
 * 3 goods received, 4 refused, 5 cancelled), stateMoney (2/3 refunded), question, remark, image, backMoney,
 * logisticsName, logisticsNumber, createTime, refuseReason}; "sellerAddresses" {sellerId, addAll, addressInfo, sellerName,
 * zipCode, phone}. A refund covers the whole order: every product of the order carries its id in memberProductRefundId;
 * a return carries its id in its product's memberProductBackId. Cancelling clears the id, so a new one may be asked for.
 * Pictures are comma-separated paths under AppInfo.IMGURL. The refund form's token is the order's latest one, good once.
 */
class RefundRoutes {

    static void register(ShopServer s) {
        Map<String, String> tokens = new HashMap<>();

        s.route("member/productrefund.html", req -> {
            JsonObject o = OrderRoutes.order(s, req, "orderId");
            String refusal = refundRefusal(req, o);
            if (refusal != null) {
                return refusal.isEmpty() ? ShopServer.notSignedIn() : ShopServer.fail(refusal);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(o.get("id").getAsString(), token);
            JsonObject rows = new JsonObject();
            rows.addProperty("refundToken", token);
            rows.add("order", OrderRoutes.answer(s, o));
            return ShopServer.ok(rows);
        });
        ShopServer.Route refund = req -> {
            JsonObject o = OrderRoutes.order(s, req, "orderId");
            String refusal = refundRefusal(req, o);
            if (refusal != null) {
                return refusal.isEmpty() ? ShopServer.notSignedIn() : ShopServer.fail(refusal);
            }
            if (!String.valueOf(req.param("refundToken")).equals(tokens.get(o.get("id").getAsString()))) {
                return ShopServer.fail("申请已失效，请重新提交");
            }
            if (OrderRoutes.isBlank(req.param("remark"))) {
                return ShopServer.fail("请选择退款原因");
            }
            tokens.remove(o.get("id").getAsString());
            JsonObject first = products(o).get(0);
            JsonObject r = record(s, req, o, first);
            r.addProperty("orderSn", ShopServer.str(o, "orderSn"));
            r.addProperty("sellerId", ShopServer.str(o, "sellerId"));
            r.addProperty("refundMoney", ShopServer.str(o, "moneyOrder"));
            r.addProperty("state", "1");
            s.list("refunds").add(r);
            for (JsonObject op : products(o)) {
                op.add("memberProductRefundId", r.get("id"));
            }
            return ShopServer.ok(null);
        };
        s.route("member/productRefundSubmit.html", refund);
        s.route("member/productRefundSubmitForAndriod.html", refund);
        s.route("member/refunddetail.html", req -> {
            JsonObject r = mine(s, req, "refunds", "refundid");
            if (r == null) {
                return req.member() == null ? ShopServer.notSignedIn() : ShopServer.fail("退款申请不存在");
            }
            JsonObject order = OrderRoutes.answer(s, orderOf(s, r));
            JsonObject rows = new JsonObject();
            rows.add("order", order);
            rows.add("refundInfo", shown(r));
            rows.add("orderProductList", order.get("orderProductList"));
            return ShopServer.ok(rows);
        });
        s.route("member/cancelRefund.html", req -> cancel(s, req, "refunds", "refundid", "state", "2", "memberProductRefundId"));

        ShopServer.Route back = req -> {
            JsonObject m = req.member();
            if (m == null) {
                return ShopServer.notSignedIn();
            }
            JsonObject o = OrderRoutes.order(s, req, "orderId");
            if (o == null || !("8".equals(ShopServer.str(o, "orderState")) || "9".equals(ShopServer.str(o, "orderState")))) {
                return ShopServer.fail(o == null ? "订单不存在" : "该订单不能申请退货");
            }
            JsonObject product = ShopServer.find(o.getAsJsonArray("orderProductList"), "id", String.valueOf(req.param("orderProductId")));
            if (product == null || !none(ShopServer.str(product, "memberProductBackId"))) {
                return ShopServer.fail(product == null ? "商品不存在" : "该商品已申请退货");
            }
            if (OrderRoutes.isBlank(req.param("remark"))) {
                return ShopServer.fail("请选择退货原因");
            }
            JsonObject b = record(s, req, o, product);
            b.addProperty("stateReturn", "1");
            b.addProperty("stateMoney", "1");
            b.addProperty("backMoney", ShopServer.str(product, "moneyAmount"));
            b.add("logisticsName", null);
            b.add("logisticsNumber", null);
            s.list("backs").add(b);
            product.add("memberProductBackId", b.get("id"));
            return ShopServer.ok(null);
        };
        s.route("member/productBackSubmit.html", back);
        s.route("member/productBackSubmitForAndriod.html", back);
        s.route("member/productBackDetail.html", req -> {
            JsonObject b = mine(s, req, "backs", "backid");
            if (b == null) {
                return req.member() == null ? ShopServer.notSignedIn() : ShopServer.fail("退货申请不存在");
            }
            JsonObject order = OrderRoutes.answer(s, orderOf(s, b));
            JsonObject rows = new JsonObject();
            rows.add("memberProductBack", shown(b));
            rows.add("order", order);
            rows.add("orderProduct", ShopServer.find(order.getAsJsonArray("orderProductList"), "id", ShopServer.str(b, "orderProductId")));
            rows.add("sellerAddress", ShopServer.find(s.list("sellerAddresses"), "sellerId", ShopServer.str(order, "sellerId")));
            return ShopServer.ok(rows);
        });
        s.route("member/cancelBack.html", req -> cancel(s, req, "backs", "backid", "stateReturn", "5", "memberProductBackId"));

        s.route("member/afterSales.html", ShopServer.member((req, m) -> {
            List<JsonObject> all = new ArrayList<>();
            for (String kind : new String[]{"refunds", "backs"}) {
                for (JsonElement e : ShopServer.filter(s.list(kind), "memberId", m.get("id").getAsString())) {
                    all.add(afterSale(s, e.getAsJsonObject(), kind.equals("backs")));
                }
            }
            all.sort((a, b) -> {
                int byTime = String.valueOf(ShopServer.str(b, "createTime")).compareTo(String.valueOf(ShopServer.str(a, "createTime")));
                return byTime != 0 ? byTime : Long.compare(Long.parseLong(b.get("id").getAsString()), Long.parseLong(a.get("id").getAsString()));
            });
            return ShopServer.rows("afterSalesList", ShopServer.page(all, req));
        }));

        s.route("DZWithdrawApply/getCanRebate.html", ShopServer.member((req, m) -> {
            JsonObject rows = new JsonObject();
            rows.addProperty("canRebate", DistributionRoutes.canRebate(s, m.get("id").getAsString()).toPlainString());
            return ShopServer.ok(rows);
        }));
        s.route("DZWithdrawApply/applyWithdraw.html", ShopServer.member((req, m) -> {
            String me = m.get("id").getAsString();
            BigDecimal amount;
            try {
                amount = new BigDecimal(String.valueOf(req.param("applyMoney")).trim());
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0) {
                return ShopServer.fail("请输入提现金额");
            }
            if (amount.compareTo(DistributionRoutes.canRebate(s, me)) > 0) {
                return ShopServer.fail("已超可提现金额");
            }
            int applyId = 0;
            for (JsonElement e : s.list("withdrawApplies")) {
                applyId = Math.max(applyId, e.getAsJsonObject().get("applyId").getAsInt());
            }
            JsonObject a = new JsonObject();
            a.addProperty("applyId", applyId + 1);
            a.addProperty("memberId", me);
            a.addProperty("applyMoney", amount);
            a.addProperty("applyTime", System.currentTimeMillis() / 1000);
            a.addProperty("wrStatus", 1);
            a.addProperty("applyRemark", String.valueOf(req.param("remark") == null ? "" : req.param("remark")));
            a.add("refuseReason", null);
            s.list("withdrawApplies").add(a);
            return ShopServer.ok(null);
        }));
    }

    /** Why the order can't be refunded: "" without a session, null when it can (paid, not shipped, no refund open). */
    private static String refundRefusal(ShopServer.Request req, JsonObject o) {
        if (req.member() == null) {
            return "";
        }
        if (o == null) {
            return "订单不存在";
        }
        if (!"3".equals(ShopServer.str(o, "orderState"))) {
            return "该订单不能申请退款";
        }
        return none(ShopServer.str(products(o).get(0), "memberProductRefundId")) ? null : "该订单已申请退款";
    }

    /** A new refund or return of this order product, with the reason, the description and the pictures uploaded. */
    private static JsonObject record(ShopServer s, ShopServer.Request req, JsonObject o, JsonObject product) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s.newId());
        r.addProperty("memberId", req.member().get("id").getAsString());
        r.addProperty("orderId", o.get("id").getAsString());
        r.addProperty("orderProductId", ShopServer.str(product, "id"));
        r.addProperty("productId", ShopServer.str(product, "productId"));
        r.addProperty("remark", req.param("remark"));
        r.addProperty("question", OrderRoutes.isBlank(req.param("question")) ? null : req.param("question"));
        List<String> images = new ArrayList<>();
        for (byte[] file : new TreeMap<>(req.files).values()) {
            images.add("/" + s.keepUpload(file));
        }
        r.addProperty("image", images.isEmpty() ? null : String.join(",", images));
        r.add("refuseReason", null);
        r.addProperty("createTime", ShopServer.now());
        return r;
    }

    /** The member's refund or return named by the parameter, or null. */
    private static JsonObject mine(ShopServer s, ShopServer.Request req, String kind, String param) {
        JsonObject m = req.member();
        JsonObject r = ShopServer.find(s.list(kind), "id", String.valueOf(req.param(param)));
        return m == null || r == null || !m.get("id").getAsString().equals(ShopServer.str(r, "memberId")) ? null : r;
    }

    /** Cancels a pending refund or return and frees its products for a new one. */
    private static Object cancel(ShopServer s, ShopServer.Request req, String kind, String param, String stateKey, String cancelled, String productKey) {
        JsonObject r = mine(s, req, kind, param);
        if (r == null) {
            return req.member() == null ? ShopServer.notSignedIn() : ShopServer.fail("申请不存在");
        }
        if (!"1".equals(ShopServer.str(r, stateKey))) {
            return ShopServer.fail("该申请不能取消");
        }
        r.addProperty(stateKey, cancelled);
        for (JsonObject op : products(orderOf(s, r))) {
            if (r.get("id").getAsString().equals(ShopServer.str(op, productKey))) {
                op.add(productKey, null);
            }
        }
        return ShopServer.ok(null);
    }

    /** A row of the after-sales records; its products carry this record's id. */
    private static JsonObject afterSale(ShopServer s, JsonObject r, boolean isBack) {
        JsonObject row = new JsonObject();
        row.addProperty("type", isBack ? "back" : "refund");
        for (String key : new String[]{"id", "orderId", "orderProductId", "state", "stateReturn", "stateMoney", "createTime"}) {
            row.add(key, r.get(key));
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : OrderRoutes.answer(s, orderOf(s, r)).getAsJsonArray("orderProductList")) {
            JsonObject op = e.getAsJsonObject();
            if (!isBack || op.get("id").getAsString().equals(ShopServer.str(r, "orderProductId"))) {
                op.add(isBack ? "memberProductBackId" : "memberProductRefundId", r.get("id"));
                products.add(op);
            }
        }
        row.add("ordersProduct", products);
        return row;
    }

    /** A refund or return as answered: a blank image list is sent as null (none). */
    private static JsonObject shown(JsonObject r) {
        JsonObject out = r.deepCopy();
        if (OrderRoutes.isBlank(ShopServer.str(r, "image"))) {
            out.add("image", null);
        }
        return out;
    }

    private static JsonObject orderOf(ShopServer s, JsonObject r) {
        return ShopServer.find(s.list("orders"), "id", ShopServer.str(r, "orderId"));
    }

    private static List<JsonObject> products(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("orderProductList")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean none(String id) {
        return id == null || id.isEmpty() || id.equals("0");
    }
}
