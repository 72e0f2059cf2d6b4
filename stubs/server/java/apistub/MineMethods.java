// Part of the API server replacement (see ApiServer): personal centre, favourites, customers, profit, coupons, rankings, reports.
// `upload` is answered here; stage() decides an order's list. Seed: data/mine.json.
package apistub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

final class MineMethods {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Months of revenue per page of `revenueList`. */
    static final int REVENUE_MONTHS_PER_PAGE = 2;

    private MineMethods() {
    }

    static void register(ApiServer api) {
        final State state = api.state;
        final List<Map<String, Object>> staff = state.seedList("staff");
        final List<Map<String, Object>> revenue = state.seedList("revenue");
        final String revenueTip = state.seed.has("revenue_tip") ? state.seed.get("revenue_tip").getAsString() : "";
        final List<Map<String, Object>> coupons = state.seedList("coupons");
        final List<Map<String, Object>> customers = Collections.synchronizedList(state.seedList("customers"));
        final List<Map<String, Object>> reasons = state.seedList("report_reasons");
        // Reports and suggestions received: user_id, type, order_id, range, content, imgs.
        final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
        final AtomicLong ids = new AtomicLong(1000);

        Map<String, Object> seededFavourites = state.seedObject("favourites");
        for (Map.Entry<String, Object> e : seededFavourites.entrySet()) {
            List<String> list = state.listOf(state.favourites, e.getKey());
            if (list.isEmpty() && e.getValue() instanceof List) {
                for (Object id : (List<?>) e.getValue()) list.add(GoodsMethods.text(id));
            }
        }

        // ---- personal centre ----
        api.on("getUserInfo", r -> {
            Map<String, Object> user = state.currentUser(r);
            if (user == null) return State.loginExpired();
            String userId = text(user.get("id"));
            int wfk = 0, dfh = 0, dsh = 0;
            synchronized (state.orders) {
                for (Map<String, Object> o : state.orders) {
                    if (!userId.equals(text(o.get("user_id")))) continue;
                    switch (stage(o)) {
                        case 1: wfk++; break;
                        case 2: dfh++; break;
                        case 3: dsh++; break;
                        default: break;
                    }
                }
            }
            Map<String, Object> card = user.get("card") instanceof Map ? asMap(user.get("card")) : null;
            boolean hasCard = card != null && !text(card.get("card_num")).isEmpty();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", userId);
            d.put("phone", text(user.get("phone")));
            d.put("nichen", text(user.get("nichen")));
            d.put("header_thumb", GoodsMethods.url(api, text(user.get("header_thumb"))));
            d.put("sex", (int) GoodsMethods.number(user.get("sex")));
            d.put("type", text(user.get("type")).isEmpty() ? "0" : text(user.get("type")));
            d.put("is_store", (int) GoodsMethods.number(user.get("is_store")));
            d.put("is_tuidan", (int) GoodsMethods.number(user.get("is_tuidan")));
            d.put("revenue", money(total(revenueOf(revenue, userId))));
            d.put("service_desk", api.baseUrl() + "/h5/service_desk?user_id=" + userId);
            d.put("order_wfk", String.valueOf(wfk));
            d.put("order_dfh", String.valueOf(dfh));
            d.put("order_dsh", String.valueOf(dsh));
            d.put("has_card", hasCard ? 1 : 0);
            d.put("card_info_list", hasCard ? State.map("name", text(card.get("name")),
                    "card_num", text(card.get("card_num")), "score_xf", text(card.get("score_xf")),
                    "score_use", text(card.get("score_use")), "score_sy", text(card.get("score_sy")),
                    "qrimg", text(card.get("qrimg"))) : null);
            return State.ok(d);
        });

        // ---- favourites and try-on ----
        api.on("myCollect", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            List<Map<String, Object>> all = new ArrayList<>();
            List<String> favourites = state.listOf(state.favourites, userId);
            synchronized (favourites) {
                for (String id : favourites) {
                    Map<String, Object> g = State.byId(state.goods, id);
                    if (g == null) continue;
                    all.add(State.map("id", text(g.get("id")), "goods_name", text(g.get("goods_name")),
                            "img_thumb", GoodsMethods.url(api, g.get("img")), "price", text(g.get("price")),
                            "is_zg", isZg(g) ? 1 : 0));
                }
            }
            // The favourites screen counts its pages from 1.
            int pageSize = Math.max(1, r.getInt("pageSize", 10));
            return State.ok(State.page(all, r.getInt("pageNow", 1), pageSize));
        });

        api.on("additry", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            Map<String, Object> g = State.byId(state.goods, r.get("goods_id", "").trim());
            if (g == null) return State.fail(1, "商品不存在");
            String goodsId = text(g.get("id"));
            List<Map<String, Object>> lines = state.listOf(state.tryOn, userId);
            synchronized (lines) {
                for (Map<String, Object> line : lines) {
                    if (goodsId.equals(text(line.get("goods_id")))) {
                        return State.fail(1, "「" + g.get("goods_name") + "」已在试衣间");
                    }
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("id", String.valueOf(nextTryOnId(state)));
                line.put("goods_id", goodsId);
                line.put("goods_name", text(g.get("goods_name")));
                line.put("img", GoodsMethods.url(api, g.get("img")));
                line.put("price", text(g.get("price")));
                line.put("add_time", now());
                lines.add(line);
            }
            Map<String, Object> answer = State.ok(null);
            answer.put("message", "已加入试衣间");
            return answer;
        });

        // ---- browsing history ----
        api.on("myHistory", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            List<ApiServer.Request> log = api.requests();
            Set<String> seen = new LinkedHashSet<>();
            for (int i = log.size() - 1; i >= 0 && seen.size() < 20; i--) {
                ApiServer.Request q = log.get(i);
                if (!"goodsDetail".equals(q.get("method")) || "base".equals(q.get("type"))) continue;
                if (!userId.equals(state.userOf(q))) continue;
                Map<String, Object> g = GoodsMethods.goodsOfSku(api, q.get("goods_id", q.get("sku", "")));
                if (g != null) seen.add(text(g.get("id")));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (String id : seen) {
                Map<String, Object> g = State.byId(state.goods, id);
                data.add(State.map("id", id, "goods_name", text(g.get("goods_name")),
                        "brand_name", text(g.get("brand_name")), "img_thumb", GoodsMethods.url(api, g.get("img")),
                        "price", text(g.get("price")),
                        "market_price", String.valueOf((long) GoodsMethods.number(g.get("market_price"))),
                        "is_zg", isZg(g) ? "1" : "0"));
            }
            return State.ok(data);
        });

        // ---- profit and coupons ----
        api.on("revenueList", r -> {
            Map<String, Object> user = state.currentUser(r);
            if (user == null) return State.loginExpired();
            List<Map<String, Object>> mine = revenueOf(revenue, text(user.get("id")));
            // Newest first, grouped by month.
            mine.sort((a, b) -> text(b.get("add_time")).compareTo(text(a.get("add_time"))));
            Map<String, List<Map<String, Object>>> byMonth = new LinkedHashMap<>();
            for (Map<String, Object> rec : mine) {
                String t = text(rec.get("add_time"));
                String month = t.length() >= 7 ? t.substring(0, 4) + "年" + t.substring(5, 7) + "月" : t;
                byMonth.computeIfAbsent(month, k -> new ArrayList<>()).add(rec);
            }
            List<Map<String, Object>> stream = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byMonth.entrySet()) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> rec : e.getValue()) {
                    list.add(State.map("id", text(rec.get("order_id")), "add_time", text(rec.get("add_time")),
                            "order_price", money(GoodsMethods.number(rec.get("order_price")))));
                }
                stream.add(State.map("month", e.getKey(), "monthtotal", money(total(e.getValue())), "list", list));
            }
            // The profit screen counts its pages from 0.
            int page = Math.max(0, r.getInt("pageNow", 0));
            return State.ok(State.map("total", money(total(mine)), "tip", revenueTip,
                    "stream", State.page(stream, page + 1, REVENUE_MONTHS_PER_PAGE)));
        });

        api.on("myCoupon", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            int type = r.getInt("type", 0);
            if (type < 0 || type > 3) return State.fail(1, "优惠券类型不正确");
            int[] counts = new int[4];
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : coupons) {
                if (!userId.equals(text(c.get("user_id")))) continue;
                int status = couponStatus(c, state.orders);
                counts[status]++;
                // Type 0 asks for the counts; its list holds the usable coupons.
                if (status == (type == 0 ? 1 : type)) {
                    list.add(State.map("id", text(c.get("id")), "name", text(c.get("name")),
                            "remark", text(c.get("remark")), "money", text(c.get("money")),
                            "min_price", text(c.get("min_price")), "use_start_date", text(c.get("use_start_date")),
                            "use_end_date", text(c.get("use_end_date"))));
                }
            }
            int pageSize = Math.max(1, r.getInt("pageSize", 20));
            // The coupon lists count their pages from 0.
            int page = Math.max(0, r.getInt("pageNow", 0));
            return State.ok(State.map("list", State.page(list, page + 1, pageSize),
                    "unuse_num", String.valueOf(counts[1]), "expire_num", String.valueOf(counts[2]),
                    "use_num", String.valueOf(counts[3])));
        });

        // ---- customers ----
        api.on("customerList", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            List<Map<String, Object>> data = new ArrayList<>();
            synchronized (customers) {
                for (Map<String, Object> c : customers) {
                    if (userId.equals(text(c.get("user_id")))) data.add(customerItem(c));
                }
            }
            return State.ok(data);
        });

        api.on("customerAdd", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            String name = r.get("name", "").trim();
            String phone = mobile(r.get("phone", ""));
            String wrong = checkCustomer(name, phone);
            if (wrong != null) return State.fail(1, wrong);
            synchronized (customers) {
                if (customerByPhone(customers, userId, phone, null) != null) return State.fail(1, "该手机号的客户已存在");
                Map<String, Object> c = State.map("id", String.valueOf(ids.incrementAndGet()), "user_id", userId,
                        "customer_name", name, "customer_phone", phone);
                customers.add(c);
            }
            return message("添加成功");
        });

        api.on("customerEdit", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            String name = r.get("name", "").trim();
            String phone = mobile(r.get("phone", ""));
            synchronized (customers) {
                Map<String, Object> c = customerOf(customers, userId, r.get("id", ""));
                if (c == null) return State.fail(1, "客户不存在");
                String wrong = checkCustomer(name, phone);
                if (wrong != null) return State.fail(1, wrong);
                if (customerByPhone(customers, userId, phone, c) != null) return State.fail(1, "该手机号的客户已存在");
                c.put("customer_name", name);
                c.put("customer_phone", phone);
            }
            return message("修改成功");
        });

        api.on("customerDel", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            synchronized (customers) {
                Map<String, Object> c = customerOf(customers, userId, r.get("id", ""));
                if (c == null) return State.fail(1, "客户不存在");
                customers.remove(c);
            }
            return message("删除成功");
        });

        // ---- rankings ----
        api.on("rankList", r -> {
            Map<String, Object> user = state.currentUser(r);
            if (user == null) return State.loginExpired();
            int type = r.getInt("type", 0);
            if (type != 0 && type != 1) return State.fail(1, "排行榜类型不正确");
            // The sellers: staff users and the other sellers of the seed, with their sales.
            List<Map<String, Object>> sellers = new ArrayList<>();
            synchronized (state.users) {
                for (Map<String, Object> u : state.users) {
                    if ("1".equals(text(u.get("type")))) sellers.add(u);
                }
            }
            sellers.addAll(staff);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : sellers) {
                List<Map<String, Object>> sales = revenueOf(revenue, text(s.get("id")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", text(s.get("id")));
                row.put("user_name", text(s.get("nichen")));
                row.put("store_name", text(s.get("store_name")));
                row.put("num", String.valueOf(sales.size()));
                row.put("total", total(sales));
                row.put("header_thumb", GoodsMethods.url(api, text(s.get("header_thumb"))));
                rows.add(row);
            }
            rows.sort((a, b) -> Double.compare((Double) b.get("total"), (Double) a.get("total")));
            Map<String, Integer> inStore = new LinkedHashMap<>();
            for (int i = 0; i < rows.size(); i++) {
                Map<String, Object> row = rows.get(i);
                int rank = inStore.merge(text(row.get("store_name")), 1, Integer::sum);
                row.put("sort_order", String.valueOf(i + 1));
                row.put("sort_order_in", String.valueOf(rank));
            }
            String userId = text(user.get("id"));
            String store = text(user.get("store_name"));
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> self = null;
            for (Map<String, Object> row : rows) {
                Map<String, Object> item = State.map("sort_order", row.get("sort_order"),
                        "sort_order_in", row.get("sort_order_in"), "user_name", row.get("user_name"),
                        "store_name", row.get("store_name"), "num", row.get("num"),
                        "total_price", money((Double) row.get("total")), "header_thumb", row.get("header_thumb"));
                if (userId.equals(row.get("user_id"))) self = item;
                // The store ranking holds the sellers of the user's own store.
                if (type == 0 || (!store.isEmpty() && store.equals(row.get("store_name")))) list.add(item);
            }
            return State.ok(State.map("list", list, "self", self));
        });

        // ---- reports, suggestions, uploads ----
        api.on("reportRange", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> reason : reasons) {
                data.add(State.map("id", (int) GoodsMethods.number(reason.get("id")), "desc", text(reason.get("desc"))));
            }
            return State.ok(data);
        });

        api.on("report", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            int type = r.getInt("type", 0);
            String content = r.get("content", "").trim();
            Map<String, Object> report = State.map("id", String.valueOf(ids.incrementAndGet()), "user_id", userId,
                    "type", type, "content", content, "add_time", now());
            if (type == 1) {
                // A report of an order: one of the user's orders, a listed reason, 10 characters at least.
                Map<String, Object> order = State.byId(state.orders, r.get("order_id", ""));
                if (order == null || !userId.equals(text(order.get("user_id")))) return State.fail(1, "订单不存在");
                if (State.byId(reasons, r.get("range", "")) == null) return State.fail(1, "请选择举报理由");
                if (content.length() < 10) return State.fail(1, "问题描述不得少于10字");
                report.put("order_id", text(order.get("id")));
                report.put("range", r.getInt("range", 0));
            } else if (type == 0) {
                // A suggestion: 15 characters at least.
                if (content.length() < 15) return State.fail(1, "问题描述不得少于15字");
            } else {
                return State.fail(1, "类型不正确");
            }
            List<String> imgs = new ArrayList<>();
            for (String img : r.get("imgs", "").split(",")) {
                if (img.trim().isEmpty()) continue;
                if (!img.trim().startsWith(api.baseUrl() + "/files/")) return State.fail(1, "图片未上传");
                imgs.add(img.trim());
            }
            if (imgs.size() > 4) return State.fail(1, "最多上传4张图片");
            report.put("imgs", imgs);
            reports.add(report);
            return message(type == 1 ? "举报成功" : "反馈成功");
        });

        api.on("upload", r -> {
            Map<String, Object> user = state.currentUser(r);
            if (user == null) return State.loginExpired();
            byte[] file = r.files.get("imgFile");
            if (file == null || file.length == 0) return State.fail(1, "请选择要上传的图片");
            String name = r.fileNames.get("imgFile");
            return State.ok(State.map("path", api.keepUpload(name == null ? "image.jpg" : name, file)));
        });
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Where an order stands for the personal centre's counts: 1 waiting for payment, 2 paid and waiting
     * to be shipped, 3 shipped and waiting to be received, 0 anything else (cancelled, received, refunded).
     * Reads the order's pay_status ("0" unpaid), ship_status ("0" not shipped, "1" shipped, "2" received)
     * and status ("0" going on, "1" finished, "2" cancelled, "3" invalid, "4" refunded), as CartMethods' submit
     * writes them.
     */
    static int stage(Map<String, Object> order) {
        String status = text(order.get("status"));
        if (status.equals("2") || status.equals("3") || status.equals("4")) return 0;
        if (!text(order.get("refund_status")).isEmpty() && !text(order.get("refund_status")).equals("0")) return 0;
        String pay = text(order.get("pay_status"));
        String ship = text(order.get("ship_status"));
        if (pay.isEmpty() || pay.equals("0")) return 1;
        if (ship.isEmpty() || ship.equals("0")) return 2;
        if (ship.equals("1")) return 3;
        return 0;
    }

    /** 1 usable, 2 expired, 3 used (so marked, or carried by an order that is not cancelled: see CartMethods). */
    private static int couponStatus(Map<String, Object> c, List<Map<String, Object>> orders) {
        if ("1".equals(text(c.get("used")))) return 3;
        String id = text(c.get("id"));
        synchronized (orders) {
            for (Map<String, Object> o : orders) {
                if (id.equals(text(o.get("coupon_id"))) && !"2".equals(text(o.get("status")))) return 3;
            }
        }
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text(c.get("use_end_date")));
            if (end.before(new Date())) return 2;
        } catch (ParseException e) {
            return 2;
        }
        return 1;
    }

    /** A phone number as typed or taken from the contacts ("+86 138-0013-8000") as its 11 digits. */
    private static String mobile(String phone) {
        String p = phone.replaceAll("[\\s-]", "");
        if (p.startsWith("+86")) p = p.substring(3);
        else if (p.startsWith("86") && p.length() == 13) p = p.substring(2);
        return p;
    }

    private static String checkCustomer(String name, String phone) {
        if (name.isEmpty()) return "请输入客户姓名";
        if (phone.isEmpty()) return "请输入客户电话";
        if (!MOBILE.matcher(phone).matches()) return "请输入正确的手机号";
        return null;
    }

    private static Map<String, Object> customerOf(List<Map<String, Object>> customers, String userId, String id) {
        for (Map<String, Object> c : customers) {
            if (userId.equals(text(c.get("user_id"))) && text(c.get("id")).equals(id.trim())) return c;
        }
        return null;
    }

    private static Map<String, Object> customerByPhone(List<Map<String, Object>> customers, String userId, String phone,
                                                       Map<String, Object> except) {
        for (Map<String, Object> c : customers) {
            if (c != except && userId.equals(text(c.get("user_id"))) && phone.equals(text(c.get("customer_phone")))) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> customerItem(Map<String, Object> c) {
        return State.map("id", text(c.get("id")), "customer_name", text(c.get("customer_name")),
                "customer_phone", text(c.get("customer_phone")));
    }

    private static List<Map<String, Object>> revenueOf(List<Map<String, Object>> revenue, String userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> rec : revenue) {
            if (userId.equals(text(rec.get("user_id")))) mine.add(rec);
        }
        return mine;
    }

    private static double total(List<Map<String, Object>> records) {
        double sum = 0;
        for (Map<String, Object> rec : records) sum += GoodsMethods.number(rec.get("order_price"));
        return sum;
    }

    private static boolean isZg(Map<String, Object> g) {
        return GoodsMethods.number(g.get("zg_flag")) == 1;
    }

    private static long nextTryOnId(State state) {
        long max = 0;
        for (List<Map<String, Object>> lines : state.tryOn.values()) {
            synchronized (lines) {
                for (Map<String, Object> line : lines) {
                    max = Math.max(max, (long) GoodsMethods.number(line.get("id")));
                }
            }
        }
        return max + 1;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> answer = State.ok(null);
        answer.put("message", message);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    private static String text(Object value) {
        return GoodsMethods.text(value);
    }
}
