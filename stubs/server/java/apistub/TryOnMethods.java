// Part of the API server replacement (see ApiServer): try-on room and purchase records.
// Seed: data/tryon.json; purchase records are per user, pages counted from 0.
package apistub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TryOnMethods {
    /** Hours of the day in which a fitting can be booked: 13:00 to 19:59. */
    static final int FIRST_HOUR = 13, LAST_HOUR = 19;
    static final int MAX_PHOTOS = 4;

    private TryOnMethods() {
    }

    static void register(ApiServer api) {
        final State state = api.state;
        final Map<String, List<Map<String, Object>>> noown = perUser(state, "noown");
        final Map<String, List<Map<String, Object>>> own = perUser(state, "own");
        final Map<String, List<Map<String, Object>>> bids = perUser(state, "bids");

        Map<String, Object> seeded = state.seedObject("tryon");
        long lineId = 0;
        for (Map.Entry<String, Object> e : seeded.entrySet()) {
            List<Map<String, Object>> lines = state.listOf(state.tryOn, e.getKey());
            if (!lines.isEmpty() || !(e.getValue() instanceof List)) continue;
            for (Object goodsId : (List<?>) e.getValue()) {
                Map<String, Object> g = State.byId(state.goods, goodsId);
                if (g == null) continue;
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("id", String.valueOf(++lineId));
                line.put("goods_id", text(g.get("id")));
                line.put("goods_name", text(g.get("goods_name")));
                line.put("img", GoodsMethods.url(api, g.get("img")));
                line.put("price", text(g.get("price")));
                line.put("add_time", now());
                lines.add(line);
            }
        }

        // ---- try-on room ----
        api.on("itrylist", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            List<Map<String, Object>> lines = state.listOf(state.tryOn, userId);
            synchronized (lines) {
                List<Map<String, Object>> newestFirst = new ArrayList<>(lines);
                Collections.reverse(newestFirst);
                return State.ok(newestFirst);
            }
        });

        api.on("checkitrybind", r -> {
            Map<String, Object> user = state.currentUser(r);
            if (user == null) return State.loginExpired();
            String room = text(user.get("itry_room_name"));
            if (room.isEmpty()) return State.fail(1, "您还未绑定试衣间，到店后请扫描试衣间二维码");
            return message("已绑定" + room);
        });

        api.on("itryready", r -> {
            Map<String, Object> user = state.currentUser(r);
            if (user == null) return State.loginExpired();
            String room = text(user.get("itry_room_name"));
            if (room.isEmpty()) return State.fail(1, "请先扫描试衣间二维码绑定试衣间");
            List<Map<String, Object>> lines = state.listOf(state.tryOn, text(user.get("id")));
            List<Map<String, Object>> picked = new ArrayList<>();
            for (String id : r.get("item_id", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                Map<String, Object> line = State.byId(lines, id.trim());
                if (line == null) return State.fail(1, "商品不在试衣间");
                picked.add(line);
            }
            if (picked.isEmpty()) return State.fail(1, "试衣间还没有商品");
            for (Map<String, Object> line : picked) line.put("ready", room);
            return message("已通知" + room + "为您准备" + picked.size() + "件商品");
        });

        api.on("delitry", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            List<Map<String, Object>> lines = state.listOf(state.tryOn, userId);
            Map<String, Object> line = State.byId(lines, r.get("item_id", "").trim());
            if (line == null) return State.fail(1, "商品不在试衣间");
            lines.remove(line);
            return message("已从试衣间删除");
        });

        api.on("itryreserve", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            List<Map<String, Object>> lines = state.listOf(state.tryOn, userId);
            if (lines.isEmpty()) return State.fail(1, "试衣间还没有商品");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:mm", Locale.US);
            format.setLenient(false);
            Date time;
            try {
                time = format.parse(r.get("time", "").trim());
            } catch (ParseException e) {
                return State.fail(1, "预约时间格式不正确");
            }
            if (!time.after(new Date())) return State.fail(1, "预约时间已过，请重新选择");
            int hour = Integer.parseInt(new SimpleDateFormat("H", Locale.US).format(time));
            if (hour < FIRST_HOUR || hour > LAST_HOUR) return State.fail(1, "试衣时间:13:00到19:00,请重新选择");
            String when = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(time);
            synchronized (lines) {
                for (Map<String, Object> line : lines) line.put("reserve_time", when);
            }
            return message("预约成功，请于" + when + "到店试衣");
        });

        // ---- purchase records ----
        api.on("noown", r -> {
            String userId = state.userOf(r);
            if (userId == null) return State.loginExpired();
            String brand = r.get("brand_name", "").trim();
            String size = r.get("size", "").trim();
            String price = r.get("price", "").trim();
            if (brand.isEmpty()) return State.fail(1, "请输入品牌");
            if (size.isEmpty()) return State.fail(1, "请输入尺码");
            double hoped;
            try {
                hoped = Double.parseDouble(price);
            } catch (NumberFormatException e) {
                hoped = -1;
            }
            if (!(hoped > 0)) return State.fail(1, "请输入正确的价格");
            List<Map<String, Object>> album = new ArrayList<>();
            for (String img : r.get("imgs", "").split(",")) {
                if (!img.trim().isEmpty()) album.add(State.map("img", img.trim()));
            }
            if (album.size() > MAX_PHOTOS) return State.fail(1, "最多上传4张图片");
            Map<String, Object> record = State.map("ubname", brand, "usize", size, "unum", "1", "hope_price", price,
                    "add_time", now(), "is_apply", "未回复", "sysnote", "", "album", album);
            state.listOf(noown, userId).add(0, record);
            return message("提交成功");
        });

        api.on("listnoown", r -> list(state, noown, r));
        api.on("listown", r -> list(state, own, r));
        api.on("listbid", r -> list(state, bids, r));
    }

    // ---------------------------------------------------------------------------------------------

    /** The user's records, one page of them: pageNow counts from 0 (the record screens start there). */
    private static Map<String, Object> list(State state, Map<String, List<Map<String, Object>>> records,
                                            ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        List<Map<String, Object>> mine = state.listOf(records, userId);
        List<Map<String, Object>> all;
        synchronized (mine) {
            all = new ArrayList<>(mine);
        }
        int pageSize = Math.max(1, r.getInt("pageSize", 20));
        return State.ok(State.page(all, Math.max(0, r.getInt("pageNow", 0)) + 1, pageSize));
    }

    /** The seed's records under the key, per user id, with their photo paths as URLs of this server. */
    @SuppressWarnings("unchecked")
    private static Map<String, List<Map<String, Object>>> perUser(State state, String key) {
        Map<String, List<Map<String, Object>>> perUser = new ConcurrentHashMap<>();
        for (Map.Entry<String, Object> e : state.seedObject(key).entrySet()) {
            List<Map<String, Object>> list = state.listOf(perUser, e.getKey());
            if (!(e.getValue() instanceof List)) continue;
            for (Object o : (List<?>) e.getValue()) {
                Map<String, Object> record = new LinkedHashMap<>((Map<String, Object>) o);
                List<Map<String, Object>> album = new ArrayList<>();
                if (record.get("album") instanceof List) {
                    for (Object img : (List<?>) record.get("album")) {
                        album.add(State.map("img", GoodsMethods.url(state.server, ((Map<String, Object>) img).get("img"))));
                    }
                }
                record.put("album", album);
                list.add(record);
            }
        }
        return perUser;
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> answer = State.ok(null);
        answer.put("message", message);
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String text(Object value) {
        return GoodsMethods.text(value);
    }
}
