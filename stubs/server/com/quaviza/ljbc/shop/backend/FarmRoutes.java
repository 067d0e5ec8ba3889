/*
 * Registers the share-farm handlers on a ShopServer, working on its shared farmLands, farmProducts
 * (each with a specs array), territoryOrders, addresses and commissions lists. ordercommit needs
 * s.useToken(req) to pass before anything else, then a known spec, a count of at least 1 and one
 * of the member's addresses, and it stores the order with orderState 1 and growthState 1.
 * sharefarmpayindex builds Alipay or WeChat pay parameters for a state-1 order without changing
 * it. Order lookups go through ordersOf, so they see only the member's own orders, newest first by
 * createTime, and view adds land, product and spec names; picking moves growthState 2 or 3 to 4.
 */
package com.quaviza.ljbc.shop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** My farm, farm products, share-farm orders and the second-level commission. */
class FarmRoutes {

    static void register(ShopServer s) {
        s.route("farmLand/list.html", req -> ShopServer.rows("shareFarmLandList", ShopServer.page(s.list("farmLands"), req)));

        s.route("farmProduct/listByLandId.html", req ->
                ShopServer.rows("shareProductList", ShopServer.page(ShopServer.filter(s.list("farmProducts"), "landId", String.valueOf(req.param("landId"))), req)));

        s.route("territoryOrder/myFarmList.html", ShopServer.member((req, m) -> {
            JsonArray lands = new JsonArray();
            List<String> seen = new ArrayList<>();
            JsonArray paid = ShopServer.filter(ordersOf(s, m), "orderState", "2");
            for (JsonElement e : paid) {
                String landId = ShopServer.str(e.getAsJsonObject(), "landId");
                if (!seen.contains(landId)) {
                    seen.add(landId);
                    JsonObject land = new JsonObject();
                    land.addProperty("landId", Integer.parseInt(landId));
                    land.addProperty("landName", ShopServer.str(ShopServer.find(s.list("farmLands"), "id", landId), "landName"));
                    lands.add(land);
                }
            }
            String landId = req.param("landId");
            if (landId == null || landId.isEmpty()) {
                landId = seen.isEmpty() ? "" : seen.get(0);
            }
            JsonArray orders = new JsonArray();
            for (JsonElement e : ShopServer.filter(paid, "landId", landId)) {
                orders.add(view(s, e.getAsJsonObject()));
            }
            JsonObject rows = new JsonObject();
            rows.add("shareLandList", lands);
            rows.add("shareFarmTerritoryOrderList", orders);
            return ShopServer.ok(rows);
        }));

        s.route("territoryOrder/picking.html", ShopServer.member((req, m) -> {
            JsonObject o = order(s, m, "id", req.param("terOrderId"));
            if (o == null || o.get("orderState").getAsInt() != 2) {
                return ShopServer.fail("订单不存在");
            }
            int growth = o.get("growthState").getAsInt();
            if (growth != 2 && growth != 3) {
                return ShopServer.fail(growth == 4 ? "已采摘" : "作物尚未成熟");
            }
            o.addProperty("growthState", 4);
            o.addProperty("updateTime", ShopServer.now());
            return ShopServer.ok(null);
        }));

        s.route("territoryOrder/listByMemberId.html", ShopServer.member((req, m) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ShopServer.page(ordersOf(s, m), req)) {
                out.add(view(s, e.getAsJsonObject()));
            }
            return ShopServer.rows("shareFarmTerritoryOrderList", out);
        }));

        s.route("territoryOrder/getTerritoryOrderById.html", ShopServer.member((req, m) -> {
            JsonObject o = order(s, m, "id", req.param("id"));
            if (o == null) {
                return ShopServer.fail("订单不存在");
            }
            return ShopServer.rows("shareFarmTerritoryOrder", view(s, o));
        }));

        s.route("territoryOrder/orderState.html", ShopServer.member((req, m) -> {
            JsonObject o = order(s, m, "orderSn", req.param("orderSn"));
            if (o == null) {
                return ShopServer.fail("订单不存在");
            }
            JsonObject rows = new JsonObject();
            rows.addProperty("orderState", ShopServer.str(o, "orderState"));
            return ShopServer.ok(rows);
        }));

        s.route("sharefarmpayindex.html", ShopServer.member((req, m) -> {
            JsonObject o = order(s, m, "orderSn", req.param("orderSn"));
            if (o == null || o.get("orderState").getAsInt() != 1) {
                return ShopServer.fail("订单不存在或不是待付款状态");
            }
            String sn = ShopServer.str(o, "orderSn");
            JsonObject rows = new JsonObject();
            if ("alipay".equals(req.param("payType"))) {
                rows.addProperty("body", "app_id=2019000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + ShopServer.str(o, "totalMoney") + "\",\"subject\":\"共享农场\"}");
            } else if ("wxpay".equals(req.param("payType"))) {
                rows.addProperty("appid", "wx0000000000000000");
                rows.addProperty("partnerid", "1500000000");
                rows.addProperty("prepayid", "wx" + sn);
                rows.addProperty("noncestr", s.newId());
                rows.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                rows.addProperty("package", "Sign=WXPay");
                rows.addProperty("sign", Integer.toHexString(sn.hashCode()));
            } else {
                return ShopServer.fail("支付方式不正确");
            }
            return ShopServer.ok(rows);
        }));

        s.route("sharefarmorder/info.html", ShopServer.member((req, m) -> {
            JsonObject product = ShopServer.find(s.list("farmProducts"), "id", String.valueOf(req.param("productId")));
            JsonObject spec = product == null ? null : ShopServer.find(product.getAsJsonArray("specs"), "id", String.valueOf(req.param("productSpecId")));
            int number = ShopServer.intParam(req, "number", 0);
            if (spec == null || number < 1) {
                return ShopServer.fail("商品不存在");
            }
            JsonObject farmProduct = new JsonObject();
            farmProduct.addProperty("landName", landName(s, product));
            farmProduct.addProperty("productName", ShopServer.str(product, "productName"));
            JsonObject rows = new JsonObject();
            rows.add("shareFarmProduct", farmProduct);
            rows.addProperty("specImg", ShopServer.str(spec, "specImg"));
            rows.addProperty("specName", ShopServer.str(spec, "specName"));
            rows.addProperty("orderMoney", total(spec, number));
            JsonObject address = address(s, m, req.param("addressId"));
            if (address != null) {
                rows.add("address", address);
            }
            return ShopServer.ok(rows);
        }));

        s.route("sharefarmorder/ordercommit.html", ShopServer.member((req, m) -> {
            JsonObject product = ShopServer.find(s.list("farmProducts"), "id", String.valueOf(req.param("productId")));
            JsonObject spec = product == null ? null : ShopServer.find(product.getAsJsonArray("specs"), "id", String.valueOf(req.param("productSpecId")));
            JsonObject address = ShopServer.find(addressesOf(s, m), "id", String.valueOf(req.param("addressId")));
            int number = ShopServer.intParam(req, "number", 0);
            if (!s.useToken(req)) {
                return ShopServer.fail("订单已失效，请重新提交");
            }
            if (spec == null || number < 1) {
                return ShopServer.fail("商品不存在");
            }
            if (address == null) {
                return ShopServer.fail("请填写地址信息");
            }
            String id = s.newId();
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(id));
            o.addProperty("memberId", ShopServer.str(m, "id"));
            o.addProperty("orderSn", "SF" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            o.add("landId", product.get("landId"));
            o.add("productId", product.get("id"));
            o.add("specId", spec.get("id"));
            o.addProperty("count", number);
            o.addProperty("orderMoney", ShopServer.str(spec, "price"));
            o.addProperty("totalMoney", total(spec, number));
            o.addProperty("orderState", 1);
            o.addProperty("growthState", 1);
            o.add("pickType", spec.get("pickType"));
            o.add("growDay", spec.get("growDay"));
            o.addProperty("harvestWeight", new BigDecimal(ShopServer.str(spec, "harvestWeight")).multiply(new BigDecimal(number)).toPlainString());
            o.addProperty("harvestTime", new SimpleDateFormat("yyyy-MM-dd 00:00:00")
                    .format(new Date(System.currentTimeMillis() + spec.get("growDay").getAsLong() * 86400000L)));
            o.addProperty("updateTime", "");
            o.addProperty("createTime", ShopServer.now());
            o.addProperty("paymentName", req.param("paymentName"));
            o.addProperty("payTime", "");
            o.addProperty("name", ShopServer.str(address, "memberName"));
            o.addProperty("mobile", ShopServer.str(address, "mobile"));
            o.addProperty("addressAll", ShopServer.str(address, "addAll"));
            o.addProperty("addressInfo", ShopServer.str(address, "addressInfo"));
            s.list("territoryOrders").add(o);
            JsonObject rows = new JsonObject();
            rows.addProperty("relationOrderSn", ShopServer.str(o, "orderSn"));
            return ShopServer.ok(rows);
        }));

        s.route("DZDistributor/getCommission.html", ShopServer.member((req, m) -> {
            JsonObject c = ShopServer.find(s.list("commissions"), "memberId", ShopServer.str(m, "id"));
            JsonObject rows = new JsonObject();
            rows.addProperty("grade2", c == null ? "0" : ShopServer.str(c, "grade2"));
            return ShopServer.ok(rows);
        }));

        s.route("DZDistributor/updateCommission.html", ShopServer.member((req, m) -> {
            BigDecimal percent;
            try {
                percent = new BigDecimal(String.valueOf(req.param("percent")));
            } catch (NumberFormatException e) {
                return ShopServer.fail("比例在0-100之间");
            }
            if (percent.signum() < 0 || percent.compareTo(new BigDecimal(100)) > 0) {
                return ShopServer.fail("比例在0-100之间");
            }
            JsonObject c = ShopServer.find(s.list("commissions"), "memberId", ShopServer.str(m, "id"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("memberId", ShopServer.str(m, "id"));
                s.list("commissions").add(c);
            }
            c.addProperty("grade2", percent.stripTrailingZeros().toPlainString());
            return ShopServer.ok(null);
        }));
    }

    /** The member's order whose key has this value, or null. */
    static JsonObject order(ShopServer s, JsonObject member, String key, String value) {
        return ShopServer.find(ordersOf(s, member), key, String.valueOf(value));
    }

    /** The member's territory orders, newest first. */
    static JsonArray ordersOf(ShopServer s, JsonObject member) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : ShopServer.filter(s.list("territoryOrders"), "memberId", ShopServer.str(member, "id"))) {
            list.add(e);
        }
        list.sort((a, b) -> ShopServer.str(b.getAsJsonObject(), "createTime").compareTo(ShopServer.str(a.getAsJsonObject(), "createTime")));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** An order as the app reads it: the stored fields plus its land's, product's and spec's names. */
    static JsonObject view(ShopServer s, JsonObject order) {
        JsonObject v = order.deepCopy();
        JsonObject product = ShopServer.find(s.list("farmProducts"), "id", ShopServer.str(order, "productId"));
        JsonObject spec = ShopServer.find(product.getAsJsonArray("specs"), "id", ShopServer.str(order, "specId"));
        v.addProperty("landName", landName(s, product));
        v.addProperty("productName", ShopServer.str(product, "productName"));
        v.addProperty("specName", ShopServer.str(spec, "specName"));
        v.addProperty("specImg", ShopServer.str(spec, "specImg"));
        return v;
    }

    static String landName(ShopServer s, JsonObject product) {
        return ShopServer.str(ShopServer.find(s.list("farmLands"), "id", ShopServer.str(product, "landId")), "landName");
    }

    static JsonArray addressesOf(ShopServer s, JsonObject member) {
        return ShopServer.filter(s.list("addresses"), "memberId", ShopServer.str(member, "id"));
    }

    /** The member's address of this id, else the default ("state" "1"), else the first, in the fields the confirm screen reads. */
    static JsonObject address(ShopServer s, JsonObject member, String id) {
        JsonArray all = addressesOf(s, member);
        JsonObject a = id == null ? null : ShopServer.find(all, "id", id);
        if (a == null) {
            a = ShopServer.find(all, "state", "1");
        }
        if (a == null && all.size() > 0) {
            a = all.get(0).getAsJsonObject();
        }
        if (a == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "memberName", "mobile", "addAll", "addressInfo"}) {
            out.addProperty(key, ShopServer.str(a, key));
        }
        return out;
    }

    /** The price of this many of the spec, as money. */
    static String total(JsonObject spec, int number) {
        return OrderRoutes.money(Double.parseDouble(ShopServer.str(spec, "price")) * number);
    }
}
