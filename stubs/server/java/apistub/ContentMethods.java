// Part of the API server replacement (see ApiServer): home, information, recommends, new products, search, scan.
// Seed: data/content.json; lists count pageNow from 0, as the app's lists do.
package apistub;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ContentMethods {
    /** The information tab of the fashion screen, whose list pages (ActiveInfoVListResponseBean). */
    static final String NEWS_CATE = "1002";

    private ContentMethods() {
    }

    static void register(ApiServer api) {
        final State state = api.state;
        final List<Map<String, Object>> infos = state.seedList("infos");
        final List<Map<String, Object>> recommenders = state.seedList("recommenders");
        final List<Map<String, Object>> titles = state.seedList("fashion_titles");
        final List<Map<String, Object>> recommends = state.seedList("recommends");
        final List<Map<String, Object>> rooms = state.seedList("itry_rooms");
        final List<Map<String, Object>> newGoodsBanners = state.seedList("new_goods_banners");
        // log-in code -> "" while it waits, the confirming user's id once confirmed
        final Map<String, String> loginCodes = new ConcurrentHashMap<>();
        if (state.seed.has("login_qr")) {
            for (JsonElement code : state.seed.getAsJsonArray("login_qr")) loginCodes.put(code.getAsString(), "");
        }

        // The fashion screen's tabs share the name "categoryList" with the goods categories (entry
        // page 10002): a request to 10006, or one without the goods request's pid, gets the tabs.
        final ApiServer.Method goodsCategories = api.method("categoryList");
        api.on("categoryList", r -> {
            if (goodsCategories != null && !atEntry(r, "n6_a", "10006") && r.params.containsKey("pid")) {
                return goodsCategories.answer(r);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> t : titles) {
                data.add(State.map("id", text(t.get("id")), "name", t.get("name"),
                        "link", t.get("link") == null ? "" : url(api, t.get("link"))));
            }
            return State.ok(data);
        });

        final ApiServer.Method otherBanners = api.method("getad");
        api.on("getad", r -> {
            if (!"new_goods_list".equals(r.get("page")) && otherBanners != null) return otherBanners.answer(r);
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> b : newGoodsBanners) {
                ads.add(State.map("id", text(b.get("id")), "img", url(api, b.get("img")), "link", url(api, b.get("link"))));
            }
            return State.ok(State.map("banner", State.map("ad_list", ads)));
        });

        api.on("activeInfoList", r -> {
            String cate = r.get("cate_id", "");
            if (NEWS_CATE.equals(cate)) {
                List<Map<String, Object>> all = newestFirst(infos, "cate_id", cate);
                return State.ok(State.map("data", infoPage(api, all, r)));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> p : recommenders) {
                if (!cate.equals(text(p.get("cate_id")))) continue;
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> i : newestFirst(infos, "user_id", text(p.get("id")))) {
                    items.add(State.map("id", text(i.get("id")), "name", i.get("name"),
                            "img", url(api, i.get("img")), "link_url", url(api, i.get("link_url"))));
                }
                data.add(State.map("id", text(p.get("id")), "header_thumb", url(api, p.get("header_thumb")),
                        "tname", p.get("tname"), "nichen", p.get("nichen"), "activeInfoList", items));
            }
            return State.ok(data);
        });

        api.on("activeInfoVList", r -> {
            String userId = r.get("user_id", "");
            if (State.byId(recommenders, userId) == null) return State.fail(1, "推荐人不存在");
            return State.ok(State.map("data", infoPage(api, newestFirst(infos, "user_id", userId), r)));
        });

        api.on("activeInfoDetail", r -> {
            Map<String, Object> info = State.byId(infos, r.get("id"));
            if (info == null) return State.fail(1, "资讯不存在");
            int clicks;
            synchronized (info) {
                clicks = (int) number(info.get("clickcount")) + 1;
                info.put("clickcount", clicks);
            }
            return State.ok(State.map("id", text(info.get("id")), "name", info.get("name"),
                    "add_time", info.get("add_time"), "clickcount", String.valueOf(clicks)));
        });

        api.on("recommendGoods", r -> {
            Map<String, Object> tab = State.byId(recommends, r.get("recommend_id"));
            if (tab == null) return State.fail(1, "推荐不存在");
            String rule = text(tab.get("rule"));
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (state.goods) {
                for (Map<String, Object> g : state.goods) {
                    // goods on sale in the shop only (the tab opens ProductInfoActivity): no fast-buy goods
                    if (rule.isEmpty() || number(g.get(rule)) != 1 || number(g.get("zg_flag")) == 1
                            || (g.containsKey("on_sale") && number(g.get("on_sale")) == 0)) continue;
                    found.add(g);
                }
            }
            found.sort(Comparator.comparing((Map<String, Object> g) -> text(g.get("add_time"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : found) {
                list.add(State.map("id", text(g.get("id")), "goods_name", g.get("goods_name"),
                        "brand_name", g.get("brand_name"), "img_thumb", url(api, g.get("img")),
                        "price", g.get("price"), "discount", g.get("discount") == null ? "" : text(g.get("discount")),
                        "is_license", g.get("is_license") == null ? "1" : text(g.get("is_license"))));
            }
            return State.ok(State.map("labels", tab.get("labels") == null ? new ArrayList<>() : tab.get("labels"),
                    "goodslist", list));
        });

        api.on("relationSearch", r -> {
            String keywords = r.get("keywords", "").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> categories = new ArrayList<>();
            List<Map<String, Object>> brands = new ArrayList<>();
            if (!keywords.isEmpty()) {
                addCategories(state.seedList("categories"), keywords, categories);
                for (Map<String, Object> b : state.seedList("brands")) {
                    if (text(b.get("brand_name")).toLowerCase(Locale.ROOT).contains(keywords)) {
                        brands.add(State.map("id", text(b.get("id")), "brand_name", b.get("brand_name")));
                    }
                }
            }
            return State.ok(State.map("category", categories, "brand", brands));
        });

        api.on("binditry", r -> {
            Map<String, Object> user = state.currentUser(r);
            if (user == null) return State.loginExpired();
            String code = r.get("roomqr", "");
            Map<String, Object> room = null;
            for (Map<String, Object> candidate : rooms) {
                if (code.equals(text(candidate.get("code")))) room = candidate;
            }
            if (room == null) return State.fail(1, "试衣间二维码无效");
            String name = room.get("store_name") + " " + room.get("name");
            user.put("itry_room", code);
            user.put("itry_room_name", name);
            Map<String, Object> answer = State.ok(null);
            answer.put("message", "已绑定" + name);
            return answer;
        });

        api.on("confirmloginqr", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            String code = r.get("qrlogin", "");
            synchronized (loginCodes) {
                if (!"".equals(loginCodes.get(code))) return State.fail(1, "二维码已失效，请重新扫描");
                loginCodes.put(code, userId);
            }
            Map<String, Object> answer = State.ok(null);
            answer.put("message", "登录成功");
            return answer;
        });

        // The web page that shows a log-in code polls it: waiting, or confirmed with the user's new session.
        api.on("checkloginqr", r -> {
            String userId = loginCodes.get(r.get("qrlogin", ""));
            if (userId == null) return State.fail(1, "二维码已失效");
            if (userId.isEmpty()) return State.ok(State.map("status", "waiting"));
            return State.ok(State.map("status", "confirmed", "user_id", userId, "token", state.newToken(userId)));
        });
    }

    /** Whether the request came to the entry page with this key in the global answer (e.g. "n6_a" / "10006"). */
    private static boolean atEntry(ApiServer.Request r, String key, String code) {
        String path = r.path == null ? "" : r.path;
        return path.contains(key) || path.contains(code);
    }

    private static void addCategories(List<Map<String, Object>> level, String keywords, List<Map<String, Object>> into) {
        for (Map<String, Object> c : level) {
            if (text(c.get("name")).toLowerCase(Locale.ROOT).contains(keywords)) {
                into.add(State.map("id", text(c.get("id")), "name", c.get("name")));
            }
            Object children = c.get("list");
            if (children instanceof List) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) children;
                addCategories(list, keywords, into);
            }
        }
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> infos, String key, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> i : infos) {
            if (value.equals(text(i.get(key)))) list.add(i);
        }
        list.sort(Comparator.comparing((Map<String, Object> i) -> text(i.get("add_time"))).reversed());
        return list;
    }

    /** One page (pageNow from 0, pageSize) of infos as InformationDataBean. */
    private static List<Map<String, Object>> infoPage(ApiServer api, List<Map<String, Object>> all, ApiServer.Request r) {
        int size = Math.max(1, r.getInt("pageSize", 10));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> i : State.page(all, Math.max(0, r.getInt("pageNow", 0)) + 1, size)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(i.get("id")));
            item.put("name", i.get("name"));
            item.put("description", i.get("description"));
            item.put("img", url(api, i.get("img")));
            item.put("link_url", url(api, i.get("link_url")));
            item.put("add_time", i.get("add_time"));
            page.add(item);
        }
        return page;
    }

    private static String url(ApiServer api, Object path) {
        String p = path == null ? "" : String.valueOf(path);
        return p.isEmpty() || p.startsWith("http") ? p : api.baseUrl() + p;
    }

    private static String text(Object value) {
        return value == null ? "" : State.idText(value);
    }

    private static double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
