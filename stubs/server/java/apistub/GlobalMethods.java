// Part of the API server replacement (see ApiServer): the global answer (entry-page URLs, versions, H5 URLs), device,
// baseTips, login. Seed: data/global.json; tests change the live copy with setH5 / setEntryPage / setVersion.
package apistub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GlobalMethods {
    /** The live global data of the current state (see the data file's "global"). */
    private static volatile Map<String, Object> global = new LinkedHashMap<>();
    /** The devices posted since the last reset, oldest first. */
    private static volatile List<Map<String, Object>> devices = new ArrayList<>();

    private GlobalMethods() {
    }

    static void register(ApiServer api) {
        final State state = api.state;
        final Map<String, Object> data = state.seedObject("global");
        final Map<String, Object> tips = state.seedObject("base_tips");
        final List<Map<String, Object>> posted = Collections.synchronizedList(new ArrayList<>());
        global = data;
        devices = posted;

        // The first request of the app (ConfigUtil.fetchBaseUrlFromServer): a POST to the root with nns_tag and
        // version. A request without `method` that reaches an entry page instead names no operation.
        api.on("", r -> {
            if (!r.path.replaceAll("^/+", "").isEmpty()) return State.fail(404, "缺少参数method");
            if (r.get("nns_tag", "").isEmpty()) return State.fail(400, "缺少参数nns_tag");
            synchronized (data) {
                return State.ok(globalAnswer(api, data));
            }
        });

        api.on("device", r -> {
            if (r.get("m", "").isEmpty() || r.get("v", "").isEmpty()) return State.fail(400, "设备信息不完整");
            Map<String, Object> device = new LinkedHashMap<>();
            for (String key : new String[]{"m", "v", "av", "sc", "sr", "shd", "ahd", "bb", "c", "n", "i", "mac",
                    "b", "fc", "bc", "client_id", "version"}) {
                device.put(key, r.get(key, ""));
            }
            device.put("user_id", state.userOf(r));
            posted.add(device);
            return State.ok(State.map("id", String.valueOf(posted.size())));
        });

        api.on("baseTips", r -> State.ok(tips));

        api.on("login", r -> {
            String phone = r.get("phone", "").replace(" ", "");
            String password = r.get("password", "");
            if (phone.isEmpty()) return State.fail(1001, "请输入手机号");
            if (password.isEmpty()) return State.fail(1002, "请输入密码");
            Map<String, Object> user = null;
            synchronized (state.users) {
                for (Map<String, Object> u : state.users) {
                    if (phone.equals(String.valueOf(u.get("phone")))) user = u;
                }
            }
            if (user == null) return State.fail(1003, "该手机号尚未注册");
            if (!password.equals(String.valueOf(user.get("password")))) return State.fail(1004, "密码错误");
            String id = State.idText(user.get("id"));
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("id", id);
            profile.put("token", state.newToken(id));
            for (String key : new String[]{"header_thumb", "nichen", "sex", "store_name", "type", "is_store",
                    "is_tuidan"}) {
                Object value = user.get(key);
                profile.put(key, value == null ? ("type".equals(key) || key.startsWith("is_") ? "0" : "") : value);
            }
            return State.ok(profile);
        });
    }

    /** Sets an H5 page of the global answer: a path on this server, a full URL, or "" for the app's own screen. */
    public static void setH5(String key, String pathOrUrl) {
        Map<String, Object> data = global;
        synchronized (data) {
            section(data, "h5").put(key, pathOrUrl);
        }
    }

    /** Sets an entry page's address (common, n1_a .. n9_a): a path on this server or a full URL. */
    public static void setEntryPage(String key, String pathOrUrl) {
        Map<String, Object> data = global;
        synchronized (data) {
            section(data, "entry_pages").put(key, pathOrUrl);
        }
    }

    /** Sets the newest version (ver_innor) and the lowest usable version (ver_low) the global answer gives. */
    public static void setVersion(int verInnor, int verLow) {
        Map<String, Object> data = global;
        synchronized (data) {
            Map<String, Object> android = section(section(data, "client_version"), "android");
            android.put("ver_innor", verInnor);
            android.put("ver_low", verLow);
        }
    }

    /** The devices posted since the last reset, oldest first. */
    public static List<Map<String, Object>> devices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    /** A path of the data ("/h5/home") as a URL on this server; "" and full URLs stay as they are. */
    public static String url(ApiServer api, Object path) {
        String text = path == null ? "" : String.valueOf(path);
        return text.startsWith("/") ? api.baseUrl() + text : text;
    }

    private static Map<String, Object> globalAnswer(ApiServer api, Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : section(data, "entry_pages").entrySet()) {
            answer.put(e.getKey(), url(api, e.getValue()));
        }
        for (Map.Entry<String, Object> e : section(data, "h5").entrySet()) {
            answer.put(e.getKey(), url(api, e.getValue()));
        }
        answer.put("zg_cate_id", firstId(api.state.seedList("fast_categories")));
        answer.put("hot_words", data.get("hot_words"));
        Map<String, Object> share = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : section(data, "share").entrySet()) {
            share.put(e.getKey(), url(api, e.getValue()));
        }
        answer.put("share", share);

        List<Map<String, Object>> newAdd = new ArrayList<>();
        for (Map<String, Object> tab : api.state.seedList("recommends")) {
            newAdd.add(State.map("id", State.idText(tab.get("id")), "name", tab.get("name"),
                    "type", State.idText(tab.get("type"))));
        }
        answer.put("recommend", State.map("new_add", newAdd));

        Map<String, Object> android = section(section(data, "client_version"), "android");
        Map<String, Object> dialog = new LinkedHashMap<>(section(android, "data"));
        dialog.put("url", url(api, dialog.get("url")));
        Map<String, Object> version = State.map(
                "ver_innor", intOf(android.get("ver_innor")),
                "ver_low", intOf(android.get("ver_low")),
                "data", dialog);
        answer.put("init_data", State.map("client_version", State.map("android", version)));
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Map<String, Object> parent, String key) {
        Object value = parent.get(key);
        if (!(value instanceof Map)) {
            value = new LinkedHashMap<String, Object>();
            parent.put(key, value);
        }
        return (Map<String, Object>) value;
    }

    private static int firstId(List<Map<String, Object>> list) {
        return list.isEmpty() ? 0 : intOf(list.get(0).get("id"));
    }

    private static int intOf(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
