// Part of the API server replacement (see ApiServer): the in-memory state shared by the method
// groups, seeded from the data file, with the signed-in sessions and the answer envelope.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class State {

    /** The answer's code for "log-in expired", which the app's request core handles itself. */
    public static final int LOGIN_EXPIRED = 300;

    public final ApiServer server;
    public final JsonObject seed;
    /** Signed-in sessions: token -> user id. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();

    // State that more than one method group reads or changes. Each group keeps the rest of its
    // state in the objects it creates when it registers.
    /** Users (data/users.json): id, phone, password, nichen, sex, header_thumb, ... */
    public final List<Map<String, Object>> users;
    /** Goods (data/goods.json): id, goods_name, price, img, brand_id, cate_id, specs, ... */
    public final List<Map<String, Object>> goods;
    /** Each user's cart lines. */
    public final Map<String, List<Map<String, Object>>> carts = new ConcurrentHashMap<>();
    /** Orders (data/orders.json, then what submit adds), each with its user_id and status. */
    public final List<Map<String, Object>> orders;
    /** Each user's collected goods ids, newest first. */
    public final Map<String, List<String>> favourites = new ConcurrentHashMap<>();
    /** Each user's try-on list. */
    public final Map<String, List<Map<String, Object>>> tryOn = new ConcurrentHashMap<>();

    State(ApiServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        users = Collections.synchronizedList(seedList("users"));
        goods = Collections.synchronizedList(seedList("goods"));
        orders = Collections.synchronizedList(seedList("orders"));
    }

    /** The element of the list whose "id" is the given id (compared as text), or null. */
    public static Map<String, Object> byId(List<Map<String, Object>> list, Object id) {
        if (id == null) return null;
        synchronized (list) {
            for (Map<String, Object> item : list) {
                if (String.valueOf(item.get("id")).equals(String.valueOf(id))
                        || idText(item.get("id")).equals(idText(id))) return item;
            }
        }
        return null;
    }

    /** An id as text: 12.0 (how Gson reads JSON numbers into maps) becomes "12". */
    public static String idText(Object id) {
        if (id instanceof Number && ((Number) id).doubleValue() == Math.rint(((Number) id).doubleValue())) {
            return String.valueOf(((Number) id).longValue());
        }
        return String.valueOf(id);
    }

    /** The signed-in user of the request, or null. */
    public Map<String, Object> currentUser(ApiServer.Request request) {
        return byId(users, userOf(request));
    }

    public <T> List<T> listOf(Map<String, List<T>> perUser, String userId) {
        return perUser.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The seed's list under the key, as plain maps (a fresh, mutable copy). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> seedList(String key) {
        JsonArray array = seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : array) list.add(ApiServer.GSON.fromJson(e, LinkedHashMap.class));
        return list;
    }

    /** The seed's object under the key, as a plain map (a fresh, mutable copy). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> seedObject(String key) {
        JsonElement e = seed.get(key);
        return e == null ? new LinkedHashMap<>() : ApiServer.GSON.fromJson(e, LinkedHashMap.class);
    }

    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** The user id of the request's token, or null when the token is missing or unknown. */
    public String userOf(ApiServer.Request request) {
        String token = request.get("token");
        return token == null ? null : sessions.get(token);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "成功");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", null);
        return answer;
    }

    public static Map<String, Object> loginExpired() {
        return fail(LOGIN_EXPIRED, "登录过期，请重新登录");
    }

    /** A map from alternating keys and values. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** One page of a list: page numbers start at 1. */
    public static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
