package com.quaviza.ljbc.shop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Home, categories, search, shops and local halls. */
class HomeRoutes {

    static void register(ShopServer s) {
        s.route("H5/mindex/banner/list", req -> ShopServer.ok(listOf(s.list("banners"))));
        s.route("H5/localLibrary/list", req -> ShopServer.ok(listOf(s.list("halls"))));
        s.route("hotproductlist.html", req -> ShopServer.ok(listOf(hot(s))));
        s.route("recommendproduct.html", req -> ShopServer.ok(listOf(recommends(s))));
        s.route("H5/cateList.html", req -> {
            return ShopServer.rows("cateList", s.list("categories"));
        });
        s.route("H5search.html", req -> search(s, req, matching(s, req.param("keyword"))));
        s.route("H5/cateSearch.html", req -> search(s, req,
                ShopServer.filter(s.list("products"), "cateId", String.valueOf(req.param("cateId")))));
        s.route("storeForH5/*", req -> store(s, req.path.substring("storeForH5/".length()).replace(".html", "")));
        s.route("H5/localLibraryData/listByLibraryID", req -> hallPage(s, req.param("libraryID")));
        s.route("area/local.html", req -> {
            StringBuilder body = new StringBuilder();
            for (JsonElement e : s.list("halls")) {
                JsonObject h = e.getAsJsonObject();
                body.append("<li><a href=\"../H5/localLibraryData/listByLibraryID?libraryID=").append(ShopServer.str(h, "id"))
                        .append("\">").append(ShopServer.str(h, "name")).append("</a></li>");
            }
            return page("地方馆", body.toString());
        });
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject rows = new JsonObject();
        rows.add("list", list);
        return rows;
    }

    /** The products flagged hot, as HomeHotEntity rows. */
    private static JsonArray hot(ShopServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ShopServer.filter(s.list("products"), "hot", "true")) {
            out.add(productRow(e.getAsJsonObject()));
        }
        return out;
    }

    /** Recommendation entries: a product one ("dataType" other than "2", its image from the product) or a link. */
    private static JsonArray recommends(ShopServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("recommends")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonObject p = ShopServer.find(s.list("products"), "id", String.valueOf(ShopServer.str(r, "refId")));
            if (p != null && !r.has("image")) {
                r.addProperty("image", ShopServer.str(p, "masterImg"));
            }
            out.add(r);
        }
        return out;
    }

    /** The products whose names hold every word of the keyword. */
    private static JsonArray matching(ShopServer s, String keyword) {
        String[] words = keyword == null ? new String[0] : keyword.trim().split("\\s+");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("products")) {
            String name = ShopServer.str(e.getAsJsonObject(), "name1");
            boolean all = true;
            for (String w : words) {
                all &= name != null && name.contains(w);
            }
            if (all) {
                out.add(e);
            }
        }
        return out;
    }

    /** Sorts by sortType and answers the page "start" (1-based) of "pageSize" rows as producListVOs. */
    private static JsonObject search(ShopServer s, ShopServer.Request req, JsonArray found) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : found) {
            list.add(e.getAsJsonObject());
        }
        String sort = req.param("sortType") == null ? "" : req.param("sortType");
        Comparator<JsonObject> by;
        if (sort.startsWith("price")) {
            by = Comparator.comparingDouble(p -> num(p, "malMobilePrice"));
        } else if (sort.startsWith("sale")) {
            by = Comparator.comparingDouble(p -> num(p, "virtualSales"));
        } else if (sort.equals("totalDesc")) {
            by = Comparator.comparingDouble(p -> num(p, "virtualSales") + num(p, "commentsNumber"));
        } else {
            by = null;
        }
        if (by != null) {
            list.sort(sort.endsWith("Desc") ? by.reversed() : by);
        }
        JsonArray page = new JsonArray();
        for (JsonElement row : ShopServer.page(list, req)) {
            page.add(productRow(row.getAsJsonObject()));
        }
        return ShopServer.rows("producListVOs", page);
    }

    /** A seller's store: the seller and one floor per category of its products, in category order. */
    private static JsonObject store(ShopServer s, String sellerId) {
        JsonObject seller = ShopServer.find(s.list("sellers"), "id", sellerId);
        if (seller == null) {
            return ShopServer.fail("店铺不存在");
        }
        JsonArray products = ShopServer.filter(s.list("products"), "sellerId", sellerId);
        JsonArray floors = new JsonArray();
        for (JsonElement c : s.list("categories")) {
            JsonObject cate = c.getAsJsonObject();
            JsonArray datas = new JsonArray();
            for (JsonElement e : ShopServer.filter(products, "cateId", ShopServer.str(cate, "id"))) {
                JsonObject d = new JsonObject();
                d.addProperty("productName", ShopServer.str(e.getAsJsonObject(), "name1"));
                d.add("product", productRow(e.getAsJsonObject()));
                datas.add(d);
            }
            if (datas.size() > 0) {
                JsonObject floor = new JsonObject();
                floor.addProperty("id", ShopServer.str(cate, "id"));
                floor.addProperty("name", ShopServer.str(cate, "name"));
                floor.add("datas", datas);
                floors.add(floor);
            }
        }
        JsonObject rows = new JsonObject();
        rows.add("seller", seller);
        rows.add("floors", floors);
        return ShopServer.ok(rows);
    }

    private static String hallPage(ShopServer s, String hallId) {
        JsonObject hall = ShopServer.find(s.list("halls"), "id", String.valueOf(hallId));
        if (hall == null) {
            return page("地方馆", "");
        }
        StringBuilder body = new StringBuilder();
        for (JsonElement id : hall.getAsJsonArray("sellerIds")) {
            for (JsonElement e : ShopServer.filter(s.list("products"), "sellerId", id.getAsString())) {
                JsonObject p = e.getAsJsonObject();
                body.append("<li><a href=\"../../product/").append(ShopServer.str(p, "id")).append(".html\">")
                        .append(ShopServer.str(p, "name1")).append("</a></li>");
            }
        }
        return page(ShopServer.str(hall, "name"), body.toString());
    }

    private static String page(String title, String list) {
        return "<html><head><title>" + title + "</title></head><body><ul>" + list + "</ul></body></html>";
    }

    private static JsonObject productRow(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "name1", "description", "masterImg", "malMobilePrice", "virtualSales", "commentsNumber"}) {
            row.add(key, p.get(key));
        }
        return row;
    }

    private static double num(JsonObject o, String key) {
        String v = ShopServer.str(o, key);
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
