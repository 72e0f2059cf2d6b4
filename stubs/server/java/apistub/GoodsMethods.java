// Part of the API server replacement (see ApiServer): categories, brands, goods lists, filters, goods details, collect,
// cart joining, fast buy, best shots. Seed: data/goods.json; lists count pageNow from 0, as the app's lists do.
package apistub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class GoodsMethods {
    /** The spec names of the detail's spec_item and the sku field each one reads. */
    static final String COLOUR = "颜色";
    static final String SIZE = "尺码";
    static final List<String> SEASONS = java.util.Arrays.asList("春季", "夏季", "秋季", "冬季");
    static final List<String> SIZES = java.util.Arrays.asList("XS", "S", "M", "L", "XL", "XXL");

    private GoodsMethods() {
    }

    static void register(ApiServer api) {
        final State state = api.state;
        final List<Map<String, Object>> categories = state.seedList("categories");
        final List<Map<String, Object>> fastCategories = state.seedList("fast_categories");
        final List<Map<String, Object>> brands = state.seedList("brands");
        final List<Map<String, Object>> stores = state.seedList("stores");
        final List<Map<String, Object>> banners = state.seedList("banners");
        final List<Map<String, Object>> priceSections = state.seedList("price_sections");
        final List<Map<String, Object>> bestshots = state.seedList("bestshots");
        final List<Map<String, Object>> azExtra = state.seedList("az_extra");
        final String beautyH5 = state.seed.has("beauty_h5") ? state.seed.get("beauty_h5").getAsString() : "";
        // Shelf requests (user id + goods id) and sale notices (user id + goods id) made so far.
        final Set<String> shelfRequests = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> notices = Collections.synchronizedSet(new LinkedHashSet<>());

        // ---- categories ----
        final ApiServer.Method earlierCategoryList = api.method("categoryList");
        api.on("categoryList", r -> {
            String pid = r.get("pid");
            if (pid == null && earlierCategoryList != null) return earlierCategoryList.answer(r);
            pid = pid == null ? "" : pid.trim();
            if (pid.isEmpty() || pid.equals("0")) return State.ok(categoryTree(api, categories));
            Map<String, Object> fast = State.byId(fastCategories, pid);
            if (fast != null) {
                Map<String, Object> h5 = map(fast.get("h5"));
                return State.ok(State.map("cate_list", idNames(list(fast.get("cate_list"))),
                        "h5", State.map("name", text(h5.get("name")), "url", url(api, h5.get("url")))));
            }
            Map<String, Object> parent = findCategory(categories, pid);
            if (parent == null) return State.fail(1, "分类不存在");
            return State.ok(categoryTree(api, list(parent.get("list"))));
        });

        api.on("SxCategory", r -> {
            String pid = r.get("pid", "").trim();
            List<Map<String, Object>> candidates = visibleGoods(state, false);
            candidates = filter(api, categories, brands, candidates, r, false);
            List<Map<String, Object>> level;
            if (pid.isEmpty() || pid.equals("0")) {
                level = categories;
            } else {
                Map<String, Object> parent = findCategory(categories, pid);
                if (parent == null) return State.fail(1, "分类不存在");
                level = list(parent.get("list"));
                // A leaf has no level below: it is offered itself.
                if (level.isEmpty()) level = Collections.singletonList(parent);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : level) {
                if (countIn(categories, candidates, text(c.get("id"))) == 0) continue;
                boolean child = false;
                for (Map<String, Object> sub : list(c.get("list"))) {
                    if (countIn(categories, candidates, text(sub.get("id"))) > 0) child = true;
                }
                data.add(State.map("id", text(c.get("id")), "name", c.get("name"), "child", child ? 1 : 0));
            }
            return State.ok(data);
        });

        // ---- brands ----
        ApiServer.Method brandList = r -> {
            List<Map<String, Object>> candidates = filter(api, categories, brands, visibleGoods(state, false), r, false);
            boolean all = "brandList".equals(r.get("method")) && r.get("keywords", "").isEmpty()
                    && r.get("cate_id", "").isEmpty() && r.get("is_hot", "").isEmpty();
            Map<String, List<Map<String, Object>>> byCapital = new java.util.TreeMap<>();
            for (Map<String, Object> b : brands) {
                String id = text(b.get("id"));
                boolean has = all;
                for (Map<String, Object> g : candidates) {
                    if (id.equals(text(g.get("brand_id")))) has = true;
                }
                if (!has) continue;
                String capital = text(b.get("capital"));
                if (capital.isEmpty()) capital = letterOf(text(b.get("brand_name")));
                byCapital.computeIfAbsent(capital, k -> new ArrayList<>())
                        .add(State.map("id", id, "brand_name", b.get("brand_name")));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byCapital.entrySet()) {
                data.add(State.map("capital", e.getKey(), "list", e.getValue()));
            }
            return State.ok(data);
        };
        api.on("brandList", brandList);
        api.on("sxListBrand", brandList);

        api.on("sxAZ", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> b : brands) {
                data.add(State.map("name", b.get("brand_name"), "keywords", "", "brand_id", text(b.get("id")),
                        "cate_id", "", "size", "", "price_section", "", "is_hot", "", "is_new", 0));
            }
            for (Map<String, Object> e : azExtra) {
                data.add(State.map("name", e.get("name"), "keywords", text(e.get("keywords")),
                        "brand_id", text(e.get("brand_id")), "cate_id", text(e.get("cate_id")), "size", text(e.get("size")),
                        "price_section", text(e.get("price_section")), "is_hot", text(e.get("is_hot")),
                        "is_new", (int) number(e.get("is_new"))));
            }
            return State.ok(data);
        });

        api.on("brandStore", r -> {
            Map<String, Object> brand = State.byId(brands, r.get("brand_id", ""));
            if (brand == null) return State.fail(1, "品牌不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : stores) {
                if (text(s.get("brand_id")).equals(text(brand.get("id")))) {
                    list.add(State.map("id", text(s.get("id")), "name", s.get("name"), "address", s.get("address"),
                            "phone", s.get("phone")));
                }
            }
            return State.ok(State.map("brand", State.map("shop_pc", url(api, brand.get("shop_pc"))), "store", list));
        });

        // ---- filters of the goods lists ----
        api.on("sxSize", r -> {
            Set<String> sizes = new LinkedHashSet<>();
            for (Map<String, Object> g : filter(api, categories, brands, visibleGoods(state, false), r, false)) {
                for (Map<String, Object> sku : list(g.get("skus"))) {
                    if (!text(sku.get("size")).isEmpty()) sizes.add(text(sku.get("size")));
                }
            }
            List<String> data = new ArrayList<>(sizes);
            data.sort(GoodsMethods::compareSizes);
            return State.ok(data);
        });

        api.on("sxPrice", r -> {
            List<Map<String, Object>> candidates = filter(api, categories, brands, visibleGoods(state, false), r, true);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> section : priceSections) {
                String value = text(section.get("value"));
                for (Map<String, Object> g : candidates) {
                    if (inSections(decimal(g.get("price")), value)) {
                        data.add(State.map("name", section.get("name"), "value", value));
                        break;
                    }
                }
            }
            return State.ok(data);
        });

        api.on("sxSeasonYears", r -> {
            List<Map<String, Object>> candidates = filter(api, categories, brands, visibleGoods(state, false), r, false);
            Set<String> years = new java.util.TreeSet<>(Collections.reverseOrder());
            Set<String> seasons = new LinkedHashSet<>();
            for (String season : SEASONS) {
                for (Map<String, Object> g : candidates) {
                    if (season.equals(text(g.get("season")))) seasons.add(season);
                }
            }
            for (Map<String, Object> g : candidates) {
                if (!text(g.get("year")).isEmpty()) years.add(text(g.get("year")));
            }
            return State.ok(State.map("years", new ArrayList<>(years), "season", new ArrayList<>(seasons)));
        });

        // ---- banners ----
        final ApiServer.Method earlierGetad = api.method("getad");
        api.on("getad", r -> {
            String page = r.get("page", "");
            String pos = r.get("relation_pos_id", "");
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> b : banners) {
                if (!page.equals(text(b.get("page")))) continue;
                String bPos = text(b.get("relation_pos_id"));
                if (pos.isEmpty() ? !bPos.isEmpty() : !pos.equals(bPos)) continue;
                ads.add(State.map("id", text(b.get("id")), "img", url(api, b.get("img")), "link", text(b.get("link"))));
            }
            if (ads.isEmpty() && earlierGetad != null) return earlierGetad.answer(r);
            return State.ok(State.map("banner", State.map("ad_list", ads)));
        });

        // ---- goods lists ----
        api.on("goodsList", r -> {
            int pageNow = Math.max(0, r.getInt("pageNow", 0));
            int pageSize = r.getInt("pageSize", 20);
            if (pageSize <= 0) pageSize = 20;
            String userId = state.userOf(r);
            if ("1".equals(r.get("zg_flag"))) {
                String cate = r.get("cate_id", "");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> g : visibleGoods(state, true)) {
                    if (!cate.isEmpty() && !cate.equals(text(g.get("fast_cate_id")))) continue;
                    list.add(fastItem(api, state, g, userId));
                }
                return State.ok(State.map("goodslist", State.page(list, pageNow + 1, pageSize)));
            }
            String price = r.get("price_section", "");
            if (!price.isEmpty() && !validSections(price)) return State.fail(1, "价格区间有误");
            List<Map<String, Object>> found = filter(api, categories, brands, visibleGoods(state, false), r, true);
            String sort = r.get("sort", "");
            boolean up = "1".equals(r.get("sort_type"));
            if ("price".equals(sort)) {
                found.sort(Comparator.comparingDouble(g -> decimal(g.get("price"))));
                if (!up) Collections.reverse(found);
            } else if ("1".equals(r.get("is_new"))) {
                found.sort(Comparator.comparing((Map<String, Object> g) -> text(g.get("add_time"))).reversed());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : State.page(found, pageNow + 1, pageSize)) {
                list.add(State.map("id", text(g.get("id")), "goods_name", g.get("goods_name"),
                        "brand_name", g.get("brand_name"), "img_thumb", url(api, g.get("img")), "price", g.get("price"),
                        "discount", text(g.get("discount")), "is_license", license(g)));
            }
            return State.ok(State.map("labels", labels(categories, brands, r), "goodslist", list));
        });

        // ---- goods details ----
        api.on("goodsDetail", r -> {
            String id = r.get("goods_id", "");
            if (id.isEmpty()) id = r.get("sku", "");
            Map<String, Object> g = goodsOfSku(api, id);
            if (g == null) return State.fail(2, "商品不存在");
            Map<String, Object> sku = skuOf(g, id);
            String userId = state.userOf(r);
            if ("base".equals(r.get("type"))) {
                return State.ok(State.map("goods_name", g.get("goods_name"), "sub_name", text(g.get("sub_name")),
                        "brand_name", text(g.get("brand_name")), "img_thumb_min", url(api, g.get("img")),
                        "price", g.get("price"), "event_price", g.get("price"),
                        "stock", String.valueOf(sku == null ? stock(g) : (int) number(sku.get("stock"))),
                        "sale_limit", saleLimit(g), "cart_num", String.valueOf(cartCount(state, userId)),
                        "brand_size", text(g.get("brand_size"))));
            }
            Map<String, Object> data = detail(api, state, g, userId);
            Map<String, Object> answer = State.ok(data);
            if (number(g.getOrDefault("on_sale", 1)) == 0) {
                answer.put("code", 10000);
                answer.put("message", "该商品暂未上架");
            }
            return answer;
        });

        api.on("goodsdesc", r -> {
            Map<String, Object> g = goodsOfSku(api, r.get("goods_id", ""));
            if (g == null) return State.fail(2, "商品不存在");
            return State.ok(State.map("goods_id", text(g.get("id")), "brand_name", text(g.get("brand_name")),
                    "content", text(g.get("content")), "brand_size", text(g.get("brand_size")),
                    "factory_info", g.get("factory_info") == null ? null : factory(api, g)));
        });

        // ---- collect, shelf, notice ----
        api.on("goodsCollect", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            Map<String, Object> g = State.byId(state.goods, r.get("goods_id", ""));
            if (g == null) return State.fail(1, "商品不存在");
            List<String> favourites = state.listOf(state.favourites, userId);
            String id = text(g.get("id"));
            synchronized (favourites) {
                if (favourites.contains(id)) return State.fail(1, "已收藏过该商品");
                favourites.add(0, id);
            }
            return message("收藏成功");
        });

        api.on("goodsUnCollect", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            List<String> favourites = state.listOf(state.favourites, userId);
            Map<String, Object> g = State.byId(state.goods, r.get("goods_id", ""));
            if (g == null || !favourites.remove(text(g.get("id")))) return State.fail(1, "未收藏该商品");
            return message("已取消收藏");
        });

        api.on("applyShelf", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            Map<String, Object> g = goodsOfSku(api, r.get("goods_id", ""));
            if (g == null) return State.fail(1, "商品不存在");
            if (number(g.getOrDefault("on_sale", 1)) != 0) return State.fail(1, "该商品已上架");
            if (!shelfRequests.add(userId + "/" + text(g.get("id")))) return State.fail(1, "您已申请过该商品上架");
            return message("已提交上架申请");
        });

        api.on("noticeZg", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            Map<String, Object> g = State.byId(state.goods, r.get("goods_id", ""));
            if (g == null || number(g.get("zg_flag")) != 1) return State.fail(1, "商品不存在");
            if (number(map(g.get("event_info")).get("type")) != 0) return State.fail(1, "该商品已开售，无需提醒");
            if (!notices.add(userId + "/" + text(g.get("id")))) return State.fail(1, "您已设置过开售提醒");
            return message("设置成功，开售时将提醒您");
        });

        // ---- the cart ----
        api.on("joinCart", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            Map<String, Object> user = state.currentUser(r);
            String gid = r.get("gid", "");
            Map<String, Object> g = goodsOfSku(api, gid);
            Map<String, Object> sku = g == null ? null : skuOf(g, gid);
            if (sku == null) return State.fail(1, "请选择商品规格");
            int number;
            try {
                number = Integer.parseInt(r.get("number", "").trim());
            } catch (NumberFormatException e) {
                number = 0;
            }
            if (number < 1) return State.fail(1, "购买数量有误");
            if (number(g.getOrDefault("on_sale", 1)) == 0) return State.fail(1, "该商品暂未上架");
            if ("0".equals(license(g)) && (user == null || !"1".equals(text(user.get("type"))))) {
                return State.fail(1, "该商品仅实体店出售");
            }
            boolean buyNow = "1".equals(r.get("is_pay"));
            List<Map<String, Object>> cart = state.listOf(state.carts, userId);
            synchronized (cart) {
                Map<String, Object> line = null;
                if (buyNow) {
                    cart.removeIf(l -> number(l.get("is_pay")) == 1);
                } else {
                    for (Map<String, Object> l : cart) {
                        if (number(l.get("is_pay")) != 1 && text(l.get("goods_id")).equals(text(sku.get("id")))) line = l;
                    }
                }
                int total = number + (line == null ? 0 : (int) number(line.get("num")));
                if (total > number(sku.get("stock"))) return State.fail(1, "库存不足");
                int limit = Integer.parseInt(saleLimit(g));
                if (limit > 0 && total > limit) return State.fail(1, "该商品限购" + limit + "件");
                if (line != null) {
                    line.put("num", total);
                    line.put("checked", true);
                } else {
                    line = new LinkedHashMap<>();
                    line.put("id", String.valueOf(nextLineId(state)));
                    line.put("goods_id", text(sku.get("id")));
                    line.put("parent_id", text(g.get("id")));
                    line.put("goods_name", g.get("goods_name"));
                    line.put("img", g.get("img"));
                    line.put("price", g.get("price"));
                    line.put("market_price", g.get("market_price"));
                    line.put("spec", specText(g, sku));
                    line.put("colour", text(sku.get("colour")));
                    line.put("size", text(sku.get("size")));
                    line.put("num", number);
                    line.put("checked", true);
                    line.put("zg_flag", number(g.get("zg_flag")) == 1 ? 1 : 0);
                    line.put("is_pay", buyNow ? 1 : 0);
                    cart.add(line);
                }
            }
            return message(buyNow ? "请确认订单" : "加入购物车成功");
        });

        // ---- best shots ----
        api.on("bestshot", r -> {
            String start = r.get("stime", "");
            String end = r.get("etime", "");
            if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
                return State.fail(1, "开始时间不能晚于结束时间");
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map<String, Object> d : bestshots) {
                String day = text(d.get("add_day"));
                if (!start.isEmpty() && day.compareTo(start) < 0) continue;
                if (!end.isEmpty() && day.compareTo(end) > 0) continue;
                days.add(State.map("add_day", day, "img_icon", url(api, d.get("img_icon"))));
            }
            days.sort(Comparator.comparing((Map<String, Object> d) -> text(d.get("add_day"))).reversed());
            int pageSize = r.getInt("pageSize", 20);
            return State.ok(State.map("beauty_h5", url(api, beautyH5),
                    "list", State.page(days, Math.max(0, r.getInt("pageNow", 0)) + 1, pageSize <= 0 ? 20 : pageSize)));
        });

        api.on("shotlist", r -> {
            String day = r.get("eday", "");
            List<Map<String, Object>> shots = new ArrayList<>();
            for (Map<String, Object> d : bestshots) {
                if (!day.equals(text(d.get("add_day")))) continue;
                for (Map<String, Object> s : list(d.get("shots"))) {
                    List<String> imgs = new ArrayList<>();
                    for (Object img : (List<?>) s.get("img_list")) imgs.add(url(api, img));
                    shots.add(State.map("title", s.get("title"), "img_list", imgs));
                }
            }
            int pageSize = r.getInt("pageSize", 20);
            return State.ok(State.page(shots, Math.max(0, r.getInt("pageNow", 0)) + 1, pageSize <= 0 ? 20 : pageSize));
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** A path of the data ("/img/...") as a URL of this server; full URLs and "" stay as they are. */
    static String url(ApiServer api, Object path) {
        String p = path == null ? "" : String.valueOf(path);
        return p.startsWith("/") ? api.baseUrl() + p : p;
    }

    /** The goods whose id, one of whose sku ids, or whose barcode is the given id; null when none. */
    static Map<String, Object> goodsOfSku(ApiServer api, String id) {
        if (id == null || id.trim().isEmpty()) return null;
        String key = id.trim();
        synchronized (api.state.goods) {
            for (Map<String, Object> g : api.state.goods) {
                if (key.equals(text(g.get("id"))) || key.equals(text(g.get("barcode")))) return g;
                for (Map<String, Object> sku : list(g.get("skus"))) {
                    if (key.equals(text(sku.get("id")))) return g;
                }
            }
        }
        return null;
    }

    /** The sku of the goods named by the id: the sku itself, or the only sku when the id is the goods' own. */
    static Map<String, Object> skuOf(Map<String, Object> g, String id) {
        List<Map<String, Object>> skus = list(g.get("skus"));
        for (Map<String, Object> sku : skus) {
            if (text(sku.get("id")).equals(id.trim())) return sku;
        }
        return skus.size() == 1 && list(g.get("spec_item")).isEmpty() ? skus.get(0) : null;
    }

    private static Map<String, Object> detail(ApiServer api, State state, Map<String, Object> g, String userId) {
        boolean fast = number(g.get("zg_flag")) == 1;
        String id = text(g.get("id"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("type", fast ? "1" : "0");
        d.put("goods_name", g.get("goods_name"));
        d.put("sub_name", text(g.get("sub_name")));
        d.put("brand_name", text(g.get("brand_name")));
        d.put("brand_id", text(g.get("brand_id")));
        d.put("cate_id", text(g.get("cate_id")));
        d.put("barcode", text(g.get("barcode")));
        d.put("img_thumb", url(api, g.get("img")));
        d.put("img_thumb_min", url(api, g.get("img")));
        d.put("share_url", api.baseUrl() + "/h5/share/goods/" + id);
        d.put("price", g.get("price"));
        d.put("market_price", g.get("market_price"));
        d.put("event_price", g.get("price"));
        d.put("stock", String.valueOf(stock(g)));
        d.put("sale_limit", saleLimit(g));
        d.put("cart_num", String.valueOf(cartCount(state, userId)));
        d.put("brand_size", text(g.get("brand_size")));
        d.put("content", text(g.get("content")));
        d.put("is_collect", userId != null && state.listOf(state.favourites, userId).contains(id) ? 1 : 0);
        d.put("is_license", license(g));
        d.put("event_start_date", "");
        d.put("event_end_date", "");
        d.put("itry_url", api.baseUrl() + "/h5/itry/" + id);
        List<Object> album = new ArrayList<>();
        for (Object img : list0(g.get("album"))) album.add(State.map("img", url(api, img)));
        d.put("goods_album", album);
        d.put("tips", g.get("tips") == null ? new ArrayList<>() : g.get("tips"));
        d.put("tab_info", java.util.Arrays.asList(
                State.map("name", "商品详情", "url", api.baseUrl() + "/h5/goods/" + id + "/detail"),
                State.map("name", "尺码参考", "url", api.baseUrl() + "/h5/goods/" + id + "/size")));
        List<String> specItem = new ArrayList<>();
        List<List<Map<String, Object>>> spec = new ArrayList<>();
        for (Object name : list0(g.get("spec_item"))) {
            String field = COLOUR.equals(name) ? "colour" : "size";
            List<Map<String, Object>> values = new ArrayList<>();
            for (Map<String, Object> sku : list(g.get("skus"))) {
                // A value has a picture only where the goods' spec_img gives it one (value -> picture).
                values.add(State.map("goods_id", text(sku.get("id")), "spec_value", text(sku.get(field)),
                        "spec_img", url(api, map(g.get("spec_img")).get(text(sku.get(field))))));
            }
            specItem.add(String.valueOf(name));
            spec.add(values);
        }
        d.put("spec_item", specItem);
        d.put("spec", spec);
        // The fast-buy part (a plain goods scanned in the fast-buy screen gets an ordinary sale).
        d.put("cycle", text(g.get("cycle")));
        d.put("batch", text(g.get("batch")));
        int expect = (int) number(g.get("expect_num"));
        int sold = (int) number(g.get("sale_num"));
        d.put("expect_num", expect);
        d.put("sale_num", String.valueOf(sold));
        d.put("finish_rate", expect == 0 ? 0.0 : Math.round(sold * 1000.0 / expect) / 10.0);
        Map<String, Object> event = g.get("event_info") == null
                ? State.map("type", 2, "time", 0, "desc", "", "desc_button", "立即购买") : map(g.get("event_info"));
        d.put("event_info", State.map("type", (int) number(event.get("type")), "time", (long) number(event.get("time")),
                "desc", text(event.get("desc")), "desc_button", text(event.get("desc_button"))));
        d.put("factory_info", g.get("factory_info") == null ? null : factory(api, g));
        d.put("status_info", g.get("status_info") == null ? new ArrayList<>() : g.get("status_info"));
        return d;
    }

    private static Map<String, Object> factory(ApiServer api, Map<String, Object> g) {
        Map<String, Object> f = map(g.get("factory_info"));
        return State.map("title", text(f.get("title")), "subtitle", text(f.get("subtitle")), "desc", text(f.get("desc")),
                "h5_url", url(api, f.get("h5_url")));
    }

    private static Map<String, Object> fastItem(ApiServer api, State state, Map<String, Object> g, String userId) {
        String id = text(g.get("id"));
        int collectors = 0;
        for (List<String> favourites : state.favourites.values()) {
            if (favourites.contains(id)) collectors++;
        }
        int expect = (int) number(g.get("expect_num"));
        int sold = (int) number(g.get("sale_num"));
        int type = (int) number(map(g.get("event_info")).get("type"));
        return State.map("id", id, "goods_name", g.get("goods_name"), "sub_name", text(g.get("sub_name")),
                "img", url(api, g.get("img")), "price", g.get("price"), "market_price", g.get("market_price"),
                "collect_num", String.valueOf((int) number(g.get("collect_num")) + collectors),
                "is_collected", userId != null && state.listOf(state.favourites, userId).contains(id) ? "1" : "0",
                "batch", text(g.get("batch")), "schedule", (expect == 0 ? 0 : sold * 100 / expect) + "%",
                "button_color", type == 2 ? 1 : 0);
    }

    /** The goods on sale: the fast-buy ones, or the others. */
    private static List<Map<String, Object>> visibleGoods(State state, boolean fast) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state.goods) {
            for (Map<String, Object> g : state.goods) {
                if ((number(g.get("zg_flag")) == 1) != fast) continue;
                if (number(g.getOrDefault("on_sale", 1)) == 0) continue;
                list.add(g);
            }
        }
        return list;
    }

    /**
     * The goods that pass the request's filters: keywords, cate_id / cate_id_sx (a category and what lies under it),
     * brand_id / brand_id_sx, is_new / is_hot "1", season / years (comma lists), and, when withSizeAndPrice,
     * size / size_sx and price_section / price_section_sx ("min,max", "min-max", "min-", sections joined by "|").
     */
    private static List<Map<String, Object>> filter(ApiServer api, List<Map<String, Object>> categories,
            List<Map<String, Object>> brands, List<Map<String, Object>> goods, ApiServer.Request r, boolean withSizeAndPrice) {
        String keywords = r.get("keywords", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (!keywords.isEmpty()) {
                Map<String, Object> cate = findCategory(categories, text(g.get("cate_id")));
                String text = (text(g.get("goods_name")) + " " + text(g.get("sub_name")) + " " + text(g.get("brand_name"))
                        + " " + (cate == null ? "" : text(cate.get("name")))).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : keywords.split("\\s+")) {
                    if (!text.contains(word)) all = false;
                }
                if (!all) continue;
            }
            if (!inCategory(categories, g, r.get("cate_id", ""))) continue;
            if (!inCategory(categories, g, r.get("cate_id_sx", ""))) continue;
            if (!r.get("brand_id", "").isEmpty() && !r.get("brand_id").equals(text(g.get("brand_id")))) continue;
            if (!r.get("brand_id_sx", "").isEmpty() && !r.get("brand_id_sx").equals(text(g.get("brand_id")))) continue;
            if ("1".equals(r.get("is_new")) && number(g.get("is_new")) != 1) continue;
            if ("1".equals(r.get("is_hot")) && number(g.get("is_hot")) != 1) continue;
            if (!oneOf(r.get("season", ""), text(g.get("season")))) continue;
            if (!oneOf(r.get("years", ""), text(g.get("year")))) continue;
            if (withSizeAndPrice) {
                if (!hasSize(g, r.get("size", "")) || !hasSize(g, r.get("size_sx", ""))) continue;
                double price = decimal(g.get("price"));
                if (!inSections(price, r.get("price_section", ""))) continue;
                if (!inSections(price, r.get("price_section_sx", ""))) continue;
            }
            out.add(g);
        }
        return out;
    }

    private static List<String> labels(List<Map<String, Object>> categories, List<Map<String, Object>> brands,
            ApiServer.Request r) {
        List<String> labels = new ArrayList<>();
        for (String key : new String[]{"brand_id", "brand_id_sx"}) {
            Map<String, Object> b = State.byId(brands, r.get(key, ""));
            if (b != null && !labels.contains(text(b.get("brand_name")))) labels.add(text(b.get("brand_name")));
        }
        for (String key : new String[]{"cate_id", "cate_id_sx"}) {
            Map<String, Object> c = findCategory(categories, r.get(key, ""));
            if (c != null && !labels.contains(text(c.get("name")))) labels.add(text(c.get("name")));
        }
        for (String key : new String[]{"keywords", "season", "years", "size", "size_sx"}) {
            for (String value : r.get(key, "").split(",")) {
                if (!value.trim().isEmpty() && !labels.contains(value.trim())) labels.add(value.trim());
            }
        }
        return labels;
    }

    private static boolean oneOf(String commaList, String value) {
        if (commaList.trim().isEmpty()) return true;
        for (String v : commaList.split(",")) {
            if (v.trim().equals(value)) return true;
        }
        return false;
    }

    private static boolean hasSize(Map<String, Object> g, String size) {
        if (size.trim().isEmpty()) return true;
        for (Map<String, Object> sku : list(g.get("skus"))) {
            if (size.trim().equalsIgnoreCase(text(sku.get("size")))) return true;
        }
        return false;
    }

    /** Whether every section of the text has the form min,max / min-max / min- / -max / min (numbers or empty). */
    private static boolean validSections(String sections) {
        for (String s : sections.split("\\|")) {
            if (bounds(s) == null) return false;
        }
        return true;
    }

    private static boolean inSections(double price, String sections) {
        if (sections.trim().isEmpty()) return true;
        for (String s : sections.split("\\|")) {
            double[] b = bounds(s);
            if (b != null && price >= b[0] && price <= b[1]) return true;
        }
        return false;
    }

    /** The lower and upper bound of one section, or null when it can't be read (a lone number is a minimum). */
    private static double[] bounds(String section) {
        String s = section.trim();
        String[] parts = s.split("[,-]", -1);
        if (parts.length > 2) return null;
        try {
            double min = parts[0].trim().isEmpty() ? 0 : Double.parseDouble(parts[0].trim());
            double max = parts.length < 2 || parts[1].trim().isEmpty() ? Double.MAX_VALUE : Double.parseDouble(parts[1].trim());
            if (min < 0 || max < min) return null;
            return new double[]{min, max};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int compareSizes(String a, String b) {
        int ia = SIZES.indexOf(a.toUpperCase(Locale.ROOT));
        int ib = SIZES.indexOf(b.toUpperCase(Locale.ROOT));
        if (ia >= 0 && ib >= 0) return ia - ib;
        if (ia >= 0 != ib >= 0) return ia >= 0 ? -1 : 1;
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static List<Map<String, Object>> categoryTree(ApiServer api, List<Map<String, Object>> level) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> c : level) {
            List<Map<String, Object>> second = new ArrayList<>();
            for (Map<String, Object> s : list(c.get("list"))) {
                second.add(State.map("id", text(s.get("id")), "name", s.get("name"), "logo", url(api, s.get("logo")),
                        "list", idNames(list(s.get("list")))));
            }
            data.add(State.map("id", text(c.get("id")), "name", c.get("name"), "logo", url(api, c.get("logo")),
                    "list", second));
        }
        return data;
    }

    private static List<Map<String, Object>> idNames(List<Map<String, Object>> items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : items) out.add(State.map("id", text(i.get("id")), "name", i.get("name")));
        return out;
    }

    /** The category of any level with the id, or null. */
    static Map<String, Object> findCategory(List<Map<String, Object>> level, String id) {
        if (id == null || id.isEmpty()) return null;
        for (Map<String, Object> c : level) {
            if (id.equals(text(c.get("id")))) return c;
            Map<String, Object> found = findCategory(list(c.get("list")), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the goods' category is the given one or lies under it ("" = any). */
    private static boolean inCategory(List<Map<String, Object>> categories, Map<String, Object> g, String cateId) {
        if (cateId == null || cateId.trim().isEmpty()) return true;
        Map<String, Object> c = findCategory(categories, cateId.trim());
        return c != null && findCategory(Collections.singletonList(c), text(g.get("cate_id"))) != null;
    }

    private static int countIn(List<Map<String, Object>> categories, List<Map<String, Object>> goods, String cateId) {
        int n = 0;
        for (Map<String, Object> g : goods) {
            if (inCategory(categories, g, cateId)) n++;
        }
        return n;
    }

    private static int stock(Map<String, Object> g) {
        int n = 0;
        for (Map<String, Object> sku : list(g.get("skus"))) n += (int) number(sku.get("stock"));
        return n;
    }

    private static String saleLimit(Map<String, Object> g) {
        return String.valueOf((int) number(g.get("sale_limit")));
    }

    private static String license(Map<String, Object> g) {
        return g.get("is_license") == null ? "1" : text(g.get("is_license"));
    }

    private static int cartCount(State state, String userId) {
        if (userId == null) return 0;
        int n = 0;
        List<Map<String, Object>> cart = state.listOf(state.carts, userId);
        synchronized (cart) {
            for (Map<String, Object> line : cart) {
                if (number(line.get("is_pay")) != 1) n++;
            }
        }
        return n;
    }

    private static long nextLineId(State state) {
        long max = 0;
        for (List<Map<String, Object>> cart : state.carts.values()) {
            synchronized (cart) {
                for (Map<String, Object> line : cart) {
                    try {
                        max = Math.max(max, Long.parseLong(text(line.get("id"))));
                    } catch (NumberFormatException ignored) {
                        // a line another group added with its own id
                    }
                }
            }
        }
        return max + 1;
    }

    private static String specText(Map<String, Object> g, Map<String, Object> sku) {
        StringBuilder spec = new StringBuilder();
        for (Object name : list0(g.get("spec_item"))) {
            String value = text(sku.get(COLOUR.equals(name) ? "colour" : "size"));
            if (spec.length() > 0) spec.append(' ');
            spec.append(name).append(':').append(value);
        }
        return spec.toString();
    }

    private static String letterOf(String name) {
        char c = name.trim().isEmpty() ? '#' : Character.toUpperCase(name.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> answer = State.ok(null);
        answer.put("message", message);
        return answer;
    }

    static String text(Object value) {
        return value == null ? "" : State.idText(value);
    }

    static double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(Object value) {
        return number(value);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    private static List<?> list0(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }
}
