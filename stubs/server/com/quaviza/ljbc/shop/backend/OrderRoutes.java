/*
 * Serves the shop app's cart, checkout, payment, order list, comment and return-waybill routes by
 * reading and changing JSON lists held by ShopServer. getTokenForH5 puts a key and token pair in
 * s.tokens, and ordercommit checks it through useToken before it takes the checked cart items, or
 * one product, and commits them. The commit groups the items by seller, charges FEE to each seller
 * group whose sum is below FREE_FROM, and adds one unpaid order per seller under a shared
 * relationOrderSn and pay session. The pay routes only build the payment parameters for the
 * client.
 */
package com.quaviza.ljbc.shop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The cart, confirming and paying orders, my orders, comments, the waybill of a return.
 * State (data/orders.json): "cart" items {id, memberId, productId, productGoodsId, count, checked};
 * "orders" {id, memberId, orderSn, relationOrderSn, paySessionstr, orderState, sellerId, name, mobile, addressAll,
 * addressInfo, paymentName, paymentCode, moneyProduct, moneyLogistics, moneyOrder, afterSaleState, createTime, updateTime,
 * orderProductList[] (OrderProductEntity's fields; their orderState is answered from the order)};
 * "comments" {id, memberId, orderSn, productId, productGoodsId, content, description, logisticsSpeed, serviceAttitude,
 * pic[].imagePath}; and the waybill goes on "backs" (returns, data/refunds.json) {id, memberId, orderId, orderProductId, stateReturn, logisticsName, logisticsNumber, ...}.
 * Pay calls never change an order's state: an unpaid order ("1") stays unpaid until the payment provider's notice
 * (not served here) moves it to "3", or it is cancelled ("6"). Receipt moves "4" to "8"; the last comment moves "8" to "9".
 */
class OrderRoutes {

    /** A seller's group ships free from this amount; below it the group pays FEE. */
    static final double FREE_FROM = 99, FEE = 10;

    static void register(ShopServer s) {
        // ---- cart ----
        s.route("cart/detailForH5.html", ShopServer.member((req, m) -> {
            return ShopServer.rows("cartInfoVO", cartInfo(s, cartOf(s, m), false));
        }));
        s.route("cart/updateCartByIdForH5.html", ShopServer.member((req, m) -> {
            JsonObject item = ShopServer.find(cartOf(s, m), "id", String.valueOf(req.param("id")));
            int count = ShopServer.intParam(req, "count", 0);
            if (item == null || count < 1) {
                return ShopServer.fail(item == null ? "购物车中没有该商品" : "商品数量不能小于1");
            }
            item.addProperty("count", String.valueOf(count));
            return ShopServer.ok(null);
        }));
        s.route("cart/cartchecked.html", ShopServer.member((req, m) -> {
            JsonObject item = ShopServer.find(cartOf(s, m), "id", String.valueOf(req.param("id")));
            if (item == null || !isFlag(req.param("checked"))) {
                return ShopServer.fail("购物车中没有该商品");
            }
            item.addProperty("checked", req.param("checked"));
            return ShopServer.ok(null);
        }));
        s.route("cart/sellerCartChecked.html", req -> checkWhere(s, req, String.valueOf(req.param("sellerId"))));
        s.route("cart/cartcheckedall.html", req -> checkWhere(s, req, null));
        s.route("cart/deleteCartById.html", ShopServer.member((req, m) -> {
            int removed = 0;
            for (String id : String.valueOf(req.param("id")).split(",")) {
                JsonObject item = ShopServer.find(cartOf(s, m), "id", id.trim());
                if (item != null) {
                    s.list("cart").remove(item);
                    removed++;
                }
            }
            return removed > 0 ? ShopServer.ok(null) : ShopServer.fail("购物车中没有该商品");
        }));

        // ---- confirm and commit ----
        s.route("H5Order/info.html", ShopServer.member((req, m) -> {
            JsonArray items = itemsToBuy(s, m, req);
            if (items == null) {
                return ShopServer.fail("请选择要购买的商品");
            }
            JsonObject rows = new JsonObject();
            rows.add("cartInfoVO", cartInfo(s, items, true));
            JsonObject address = address(s, m, req.param("addressId"));
            if (address != null) {
                rows.add("address", address);
            }
            return ShopServer.ok(rows);
        }));
        s.route("order/getTokenForH5", ShopServer.member((req, m) -> {
            JsonObject rows = new JsonObject();
            rows.addProperty("CSRFToken", UUID.randomUUID().toString());
            rows.addProperty("CSRFMemKey", UUID.randomUUID().toString());
            s.tokens.put(rows.get("CSRFMemKey").getAsString(), rows.get("CSRFToken").getAsString());
            return ShopServer.ok(rows);
        }));
        s.route("order/ordercommit.html", ShopServer.member((req, m) -> {
            if (!s.useToken(req)) {
                return ShopServer.fail("订单已失效，请重新提交");
            }
            JsonObject address = address(s, m, req.param("addressId"));
            if (address == null || !address.get("id").getAsString().equals(req.param("addressId"))) {
                return ShopServer.fail("请选择收货地址");
            }
            JsonArray items = itemsToBuy(s, m, req);
            if (items == null) {
                return ShopServer.fail("请选择要购买的商品");
            }
            JsonObject rows = commit(s, m, address, items, req.param("payType"));
            if ("1".equals(req.param("useType"))) {
                for (JsonElement item : items) {
                    s.list("cart").remove(item);
                }
            }
            return ShopServer.ok(rows);
        }));

        // ---- pay: hands the order to the provider; the state stays as it is ----
        s.route("order/payForH5.html", req -> {
            List<JsonObject> orders = unpaid(s, req);
            return orders == null ? ShopServer.notSignedIn() : orders.isEmpty() ? ShopServer.fail("订单不存在或已支付") : ShopServer.ok(null);
        });
        s.route("payindexForH5.html", req -> {
            List<JsonObject> orders = unpaid(s, req);
            if (orders == null) {
                return ShopServer.notSignedIn();
            }
            if (orders.isEmpty()) {
                return ShopServer.fail("订单不存在或已支付");
            }
            double total = 0;
            for (JsonObject o : orders) {
                total += Double.parseDouble(o.get("moneyOrder").getAsString());
            }
            String sn = req.param("relationOrderSn");
            JsonObject rows = new JsonObject();
            if ("alipay".equals(req.param("payType"))) {
                // Alipay's app payment expects sign to be an RSA2 signature that the merchant
                // computes over the other parameters with its private key, and app_id to be the
                // merchant's own. Here the app_id is fixed, the sign is a fixed text, and nothing
                // is signed, so the string only has the shape of a real order string.
                rows.addProperty("body", "app_id=2018000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + sn
                        + "&total_amount=" + money(total) + "&subject=" + sn + "&sign_type=RSA2&sign=stand-in");
            } else if ("wxpay".equals(req.param("payType"))) {
                // WeChat Pay's app payment expects appid and partnerid from the merchant account,
                // a prepayid returned by the service's unified-order call, and a sign computed
                // over the fields. Here appid and partnerid are fixed, prepayid is made by
                // prefixing the relationOrderSn with no call to the service, and sign is a fixed
                // text.
                rows.addProperty("appid", "wx0000000000000000");
                rows.addProperty("partnerid", "1500000000");
                rows.addProperty("prepayid", "wx" + sn);
                rows.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                rows.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                rows.addProperty("package", "Sign=WXPay");
                rows.addProperty("sign", "stand-in");
            } else {
                return ShopServer.fail("不支持的支付方式");
            }
            return ShopServer.ok(rows);
        });
        s.route("member/orderStateForH5.html", ShopServer.member((req, m) -> {
            for (JsonObject o : ordersOf(s, m)) {
                if (isSn(o, req.param("q_orderSn"))) {
                    return ShopServer.rows("orderState", o.get("orderState"));
                }
            }
            return ShopServer.fail("订单不存在");
        }));

        // ---- my orders ----
        s.route("member/orderForH5.html", ShopServer.member((req, m) -> {
            String state = req.param("orderState");
            List<JsonObject> all = ordersOf(s, m);
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (state == null || state.isEmpty() || state.equals(ShopServer.str(all.get(i), "orderState"))) {
                    list.add(answer(s, all.get(i)));
                }
            }
            return ShopServer.rows("ordersList", ShopServer.page(list, req));
        }));
        s.route("member/orderdetailForH5.html", req -> {
            JsonObject o = order(s, req, "id");
            if (o == null) {
                return req.member() == null ? ShopServer.notSignedIn() : ShopServer.fail("订单不存在");
            }
            return ShopServer.rows("order", answer(s, o));
        });
        s.route("member/cancalorderForH5.html", req -> move(s, req, "id", "1", "6", "该订单不能取消"));
        s.route("member/goodreceiveForH5.html", req -> move(s, req, "ordersId", "4", "8", "该订单不能确认收货"));

        // ---- comments ----
        ShopServer.Route save = req -> {
            JsonObject m = req.member();
            if (m == null) {
                return ShopServer.notSignedIn();
            }
            JsonObject o = null;
            for (JsonObject each : ordersOf(s, m)) {
                if (each.get("orderSn").getAsString().equals(req.param("orderSn")) && "8".equals(ShopServer.str(each, "orderState"))) {
                    o = each;
                }
            }
            JsonObject product = o == null ? null : ShopServer.find(o.getAsJsonArray("orderProductList"), "productId", String.valueOf(req.param("productId")));
            if (product == null || !"0".equals(ShopServer.str(product, "commentState"))) {
                return ShopServer.fail("该商品不能评价");
            }
            if (req.param("content") == null || req.param("content").trim().isEmpty()) {
                return ShopServer.fail("请输入商品评价！");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("memberId", m.get("id").getAsString());
            c.addProperty("orderSn", req.param("orderSn"));
            c.addProperty("productId", req.param("productId"));
            c.addProperty("productGoodsId", req.param("productGoodsId"));
            c.addProperty("content", req.param("content"));
            for (String rating : new String[]{"description", "logisticsSpeed", "serviceAttitude"}) {
                c.addProperty(rating, String.valueOf(isBlank(req.param(rating)) ? 0 : Math.round(Float.parseFloat(req.param(rating)))));
            }
            JsonArray pics = new JsonArray();
            for (byte[] file : new TreeMap<>(req.files).values()) {
                JsonObject pic = new JsonObject();
                pic.addProperty("imagePath", "/" + s.keepUpload(file));
                pics.add(pic);
            }
            c.add("pic", pics);
            c.addProperty("createTime", ShopServer.now());
            s.list("comments").add(c);
            product.addProperty("commentState", "1");
            if (ShopServer.filter(o.getAsJsonArray("orderProductList"), "commentState", "0").size() == 0) {
                o.addProperty("orderState", "9");
            }
            return ShopServer.ok(null);
        };
        s.route("member/savecomment.html", save);
        s.route("member/savecommentForAndriod.html", save);
        s.route("member/commentViewForH5.html", ShopServer.member((req, m) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : ShopServer.filter(s.list("comments"), "memberId", m.get("id").getAsString())) {
                JsonObject c = e.getAsJsonObject();
                String goods = req.param("q_productGoodsId");
                if (c.get("orderSn").getAsString().equals(req.param("q_orderSn")) && c.get("productId").getAsString().equals(req.param("q_productId"))
                        && (goods == null || goods.isEmpty() || goods.equals(ShopServer.str(c, "productGoodsId")))) {
                    JsonObject row = c.deepCopy();
                    JsonObject p = ShopServer.find(s.list("products"), "id", c.get("productId").getAsString());
                    row.addProperty("productName", p == null ? null : ShopServer.str(p, "name1"));
                    row.addProperty("productLeadLittle", p == null ? null : ShopServer.str(p, "masterImg"));
                    list.add(row);
                }
            }
            if (list.size() == 0) {
                return ShopServer.fail("暂无评价");
            }
            return ShopServer.rows("commentsList", list);
        }));

        // ---- the waybill of a return ----
        s.route("member/fillLogisticsInfo.html", ShopServer.member((req, m) -> {
            JsonObject back = ShopServer.find(s.list("backs"), "id", String.valueOf(req.param("id")));
            if (back == null || !m.get("id").getAsString().equals(ShopServer.str(back, "memberId"))) {
                return ShopServer.fail("退货申请不存在");
            }
            if (!"2".equals(ShopServer.str(back, "stateReturn"))) {
                return ShopServer.fail("当前状态不能填写运单号");
            }
            if (isBlank(req.param("logisticsName")) || isBlank(req.param("logisticsNumber"))) {
                return ShopServer.fail("请将信息填写完整！！！");
            }
            back.addProperty("logisticsName", req.param("logisticsName"));
            back.addProperty("logisticsNumber", req.param("logisticsNumber"));
            return ShopServer.ok(null);
        }));
    }

    // ---- cart helpers ----

    /** Ticks or unticks all the member's items, or those of one seller. */
    static Object checkWhere(ShopServer s, ShopServer.Request req, String sellerId) {
        JsonObject m = req.member();
        if (m == null) {
            return ShopServer.notSignedIn();
        }
        if (!isFlag(req.param("checked"))) {
            return ShopServer.fail("参数错误");
        }
        for (JsonElement e : cartOf(s, m)) {
            JsonObject p = ShopServer.find(s.list("products"), "id", e.getAsJsonObject().get("productId").getAsString());
            if (sellerId == null || (p != null && sellerId.equals(ShopServer.str(p, "sellerId")))) {
                e.getAsJsonObject().addProperty("checked", req.param("checked"));
            }
        }
        return ShopServer.ok(null);
    }

    static JsonArray cartOf(ShopServer s, JsonObject m) {
        return ShopServer.filter(s.list("cart"), "memberId", m.get("id").getAsString());
    }

    /** The checked cart items (useType "1") or the single product (useType "2"); null when there is nothing to buy. */
    static JsonArray itemsToBuy(ShopServer s, JsonObject m, ShopServer.Request req) {
        JsonArray items;
        if ("2".equals(req.param("useType"))) {
            JsonObject p = ShopServer.find(s.list("products"), "id", String.valueOf(req.param("productId")));
            int n = ShopServer.intParam(req, "number", 0);
            if (p == null || n < 1) {
                return null;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", "0");
            item.addProperty("productId", p.get("id").getAsString());
            item.addProperty("productGoodsId", p.get("id").getAsString());
            item.addProperty("count", String.valueOf(n));
            item.addProperty("checked", "1");
            items = new JsonArray();
            items.add(item);
        } else {
            items = ShopServer.filter(cartOf(s, m), "checked", "1");
        }
        return items.size() == 0 ? null : items;
    }

    /** The cart answer: items grouped by seller, with the checked items' sum and, for an order, the shipping and the total. */
    static JsonObject cartInfo(ShopServer s, JsonArray items, boolean forOrder) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Map<String, Double> sums = new HashMap<>();
        double checked = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = ShopServer.find(s.list("products"), "id", item.get("productId").getAsString());
            String sellerId = p.get("sellerId").getAsString();
            JsonObject group = groups.get(sellerId);
            if (group == null) {
                JsonObject sellerRow = ShopServer.find(s.list("sellers"), "id", sellerId);
                JsonObject seller = new JsonObject();
                seller.addProperty("id", sellerId);
                seller.addProperty("sellerName", ShopServer.str(sellerRow, "sellerName"));
                seller.addProperty("sellerLogo", ShopServer.str(sellerRow, "sellerLogo"));
                group = new JsonObject();
                group.add("seller", seller);
                group.add("cartList", new JsonArray());
                groups.put(sellerId, group);
            }
            JsonObject product = new JsonObject();
            for (String key : new String[]{"id", "name1", "description", "masterImg", "malMobilePrice"}) {
                product.add(key, p.get(key));
            }
            JsonObject goods = new JsonObject();
            goods.add("mallMobilePrice", p.get("malMobilePrice"));
            goods.add("normName", p.get("normName"));
            JsonObject row = new JsonObject();
            row.add("id", item.get("id"));
            row.add("count", item.get("count"));
            row.add("checked", item.get("checked"));
            row.add("product", product);
            row.add("productGoods", goods);
            group.getAsJsonArray("cartList").add(row);
            if ("1".equals(ShopServer.str(item, "checked"))) {
                double amount = Double.parseDouble(p.get("malMobilePrice").getAsString()) * Integer.parseInt(item.get("count").getAsString());
                checked += amount;
                sums.merge(sellerId, amount, Double::sum);
            }
        }
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        info.add("cartListVOs", list);
        info.addProperty("checkedDiscountedCartAmount", money(checked));
        if (forOrder) {
            double fee = 0;
            for (double sum : sums.values()) {
                fee += fee(sum);
            }
            info.addProperty("logisticsFeeAmount", money(fee));
            info.addProperty("finalAmount", money(checked + fee));
        }
        return info;
    }

    static double fee(double amount) {
        return amount >= FREE_FROM ? 0 : FEE;
    }

    /** The member's address with this id, or (no id) the default one, or null. */
    static JsonObject address(ShopServer s, JsonObject m, String id) {
        JsonObject found = null;
        for (JsonElement e : ShopServer.filter(s.list("addresses"), "memberId", m.get("id").getAsString())) {
            JsonObject a = e.getAsJsonObject();
            if (id != null && !id.isEmpty() ? id.equals(ShopServer.str(a, "id")) : "1".equals(ShopServer.str(a, "state"))) {
                found = a;
            }
        }
        return found;
    }

    /** One unpaid order per seller, sharing one relationOrderSn and pay session. */
    static JsonObject commit(ShopServer s, JsonObject m, JsonObject address, JsonArray items, String payType) {
        String relation = "R" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + s.newId();
        String session = UUID.randomUUID().toString().replace("-", "");
        Map<String, JsonObject> bySeller = new LinkedHashMap<>();
        double total = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = ShopServer.find(s.list("products"), "id", item.get("productId").getAsString());
            JsonObject o = bySeller.get(p.get("sellerId").getAsString());
            if (o == null) {
                o = new JsonObject();
                String id = s.newId();
                o.addProperty("id", id);
                o.addProperty("memberId", m.get("id").getAsString());
                o.addProperty("orderSn", relation.substring(1, 9) + id);
                o.addProperty("relationOrderSn", relation);
                o.addProperty("paySessionstr", session);
                o.addProperty("orderState", "1");
                o.add("sellerId", p.get("sellerId"));
                o.add("name", address.get("memberName"));
                o.add("mobile", address.get("mobile"));
                o.add("addressAll", address.get("addAll"));
                o.add("addressInfo", address.get("addressInfo"));
                o.addProperty("paymentName", "在线支付");
                o.addProperty("paymentCode", "ONLINE");
                o.addProperty("payType", payType);
                o.addProperty("afterSaleState", "1");
                o.addProperty("createTime", ShopServer.now());
                o.addProperty("updateTime", ShopServer.now());
                o.add("orderProductList", new JsonArray());
                bySeller.put(p.get("sellerId").getAsString(), o);
            }
            int n = Integer.parseInt(item.get("count").getAsString());
            double price = Double.parseDouble(p.get("malMobilePrice").getAsString());
            JsonObject op = new JsonObject();
            op.addProperty("id", s.newId());
            op.add("ordersId", o.get("id"));
            op.add("ordersSn", o.get("orderSn"));
            op.add("sellerId", p.get("sellerId"));
            op.add("productCateId", p.get("cateId"));
            op.addProperty("productId", p.get("id").getAsString());
            op.addProperty("productGoodsId", p.get("id").getAsString());
            op.add("specInfo", p.get("normName"));
            op.add("productName", p.get("name1"));
            op.addProperty("productSku", "SKU" + p.get("id").getAsString());
            op.addProperty("moneyPrice", money(price));
            op.addProperty("number", String.valueOf(n));
            op.addProperty("moneyAmount", money(price * n));
            op.add("productLeadPicpath", p.get("masterImg"));
            op.add("productLeadMiddle", p.get("masterImg"));
            op.add("productLeadLittle", p.get("masterImg"));
            op.add("orderId", o.get("id"));
            op.addProperty("commentState", "0");
            op.add("createTime", o.get("createTime"));
            op.add("updateTime", o.get("createTime"));
            o.getAsJsonArray("orderProductList").add(op);
        }
        for (JsonObject o : bySeller.values()) {
            double sum = 0;
            for (JsonElement op : o.getAsJsonArray("orderProductList")) {
                sum += Double.parseDouble(op.getAsJsonObject().get("moneyAmount").getAsString());
            }
            o.addProperty("moneyProduct", money(sum));
            o.addProperty("moneyLogistics", money(fee(sum)));
            o.addProperty("moneyOrder", money(sum + fee(sum)));
            total += sum + fee(sum);
            s.list("orders").add(o);
        }
        JsonObject rows = new JsonObject();
        rows.addProperty("relationOrderSn", relation);
        rows.addProperty("paySessionstr", session);
        rows.addProperty("payAmount", money(total));
        rows.addProperty("paymentCode", "ONLINE");
        rows.addProperty("paymentName", "在线支付");
        rows.addProperty("isPaid", "0");
        return rows;
    }

    // ---- order helpers ----

    static List<JsonObject> ordersOf(ShopServer s, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ShopServer.filter(s.list("orders"), "memberId", m.get("id").getAsString())) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static boolean isSn(JsonObject o, String sn) {
        return sn != null && (sn.equals(ShopServer.str(o, "orderSn")) || sn.equals(ShopServer.str(o, "relationOrderSn")));
    }

    /** The member's unpaid orders named by relationOrderSn (an order's own orderSn also does); null without a session. */
    static List<JsonObject> unpaid(ShopServer s, ShopServer.Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return null;
        }
        String session = req.param("paySessionstr");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ordersOf(s, m)) {
            if (isSn(o, req.param("relationOrderSn")) && "1".equals(ShopServer.str(o, "orderState"))
                    && (isBlank(session) || session.equals(ShopServer.str(o, "paySessionstr")))) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject order(ShopServer s, ShopServer.Request req, String param) {
        JsonObject m = req.member();
        if (m == null) {
            return null;
        }
        for (JsonObject o : ordersOf(s, m)) {
            if (o.get("id").getAsString().equals(req.param(param))) {
                return o;
            }
        }
        return null;
    }

    /** Moves the order from one state to the next (cancel, confirm receipt). */
    static Object move(ShopServer s, ShopServer.Request req, String param, String from, String to, String refusal) {
        JsonObject o = order(s, req, param);
        if (o == null) {
            return req.member() == null ? ShopServer.notSignedIn() : ShopServer.fail("订单不存在");
        }
        if (!from.equals(ShopServer.str(o, "orderState"))) {
            return ShopServer.fail(refusal);
        }
        o.addProperty("orderState", to);
        o.addProperty("updateTime", ShopServer.now());
        return ShopServer.ok(null);
    }

    /** An order as the app reads it: with its seller's name and logo, and its state on each product. */
    static JsonObject answer(ShopServer s, JsonObject o) {
        JsonObject out = o.deepCopy();
        JsonObject seller = ShopServer.find(s.list("sellers"), "id", o.get("sellerId").getAsString());
        out.addProperty("sellerName", ShopServer.str(seller, "sellerName"));
        out.addProperty("sellerLogo", ShopServer.str(seller, "sellerLogo"));
        for (JsonElement op : out.getAsJsonArray("orderProductList")) {
            op.getAsJsonObject().add("orderState", o.get("orderState"));
            op.getAsJsonObject().add("orderId", o.get("id"));
        }
        return out;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static boolean isFlag(String v) {
        return "0".equals(v) || "1".equals(v);
    }

    static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
