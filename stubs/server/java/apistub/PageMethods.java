// Part of the API server replacement (see ApiServer): a GET of an address it hands out that is no API call. H5 pages
// answer a small HTML page, pictures (/img/) a small PNG, the download a small file, all from the data; others a 404.
package apistub;

import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PageMethods {
    /** The pages of a goods: its detail and size tabs, its share link, try-on and factory pages. */
    private static final Pattern GOODS_PAGE = Pattern.compile("/h5/(?:goods/(\\w+)/(detail|size)|(share/goods|itry|factory)/(\\w+))");

    private PageMethods() {
    }

    static void register(ApiServer api) {
        final State state = api.state;
        // The addresses the data hands out: pages with their titles (the name beside them, or the data's
        // page_titles), and pictures and files (title null).
        final Map<String, String> known = new HashMap<>();
        index(state.seed, "", known);
        for (Map.Entry<String, Object> e : state.seedObject("page_titles").entrySet()) {
            known.put(e.getKey(), String.valueOf(e.getValue()));
        }

        api.on(ApiServer.PAGE, r -> {
            Matcher goods = GOODS_PAGE.matcher(r.path);
            if (goods.matches()) {
                Map<String, Object> g = State.byId(state.goods, goods.group(1) != null ? goods.group(1) : goods.group(4));
                String kind = goods.group(2) != null ? goods.group(2) : goods.group(3);
                Object factory = g == null ? null : g.get("factory_info");
                if (g == null || "factory".equals(kind) && !(factory instanceof Map)) return notFound();
                Object more = "size".equals(kind) ? g.get("brand_size")
                        : "factory".equals(kind) ? ((Map<?, ?>) factory).get("desc") : g.get("content");
                return page(GoodsMethods.text(g.get("goods_name")), "<p>¥" + g.get("price") + "</p>" + GoodsMethods.text(more));
            }
            if (r.path.startsWith("/pay/")) {
                // The bank's pay page of an order (goPay's pay_url): the pay method's name, the order and its amount.
                for (Map<String, Object> p : state.seedList("payments")) {
                    if (!r.path.equals("/pay/" + p.get("pay_code"))) continue;
                    synchronized (state.orders) {
                        for (Map<String, Object> o : state.orders) {
                            if (r.get("order_sn", "").equals(o.get("order_sn"))) {
                                return page(String.valueOf(p.get("pay_name")), "<p>订单 " + o.get("order_sn") + " 应付 ¥"
                                        + o.get("order_price") + "</p>");
                            }
                        }
                    }
                }
                return notFound();
            }
            if (!known.containsKey(r.path)) return notFound();
            if (known.get(r.path) != null) return page(known.get(r.path), "");
            if (r.path.startsWith("/img/")) return new ApiServer.Reply(200, "image/png", png(r.path));
            return new ApiServer.Reply(200, "application/octet-stream", ("美美 " + r.path).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Adds the page, picture and file addresses under the element, a page with its object's title or name. */
    private static void index(JsonElement e, String title, Map<String, String> known) {
        if (e.isJsonObject()) {
            String own = "";
            for (String key : new String[]{"name", "title"}) {
                JsonElement t = e.getAsJsonObject().get(key);
                if (t != null && t.isJsonPrimitive()) own = t.getAsString();
            }
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) index(child.getValue(), own, known);
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) index(child, "", known);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("/(h5|img|download)/.*")) {
            known.put(e.getAsString(), e.getAsString().startsWith("/h5/") ? title : null);
        }
    }

    private static ApiServer.Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new ApiServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static ApiServer.Reply notFound() {
        return new ApiServer.Reply(404, "text/plain", new byte[0]);
    }

    /** An 8x8 PNG of one colour, which the address decides. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, path.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
