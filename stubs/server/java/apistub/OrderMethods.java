// Part of the API server replacement (see ApiServer): orders, logistics and after-sale.
// Reads and changes api.state.orders (seed: data/orders.json); an order's stage (MineMethods.stage) sets its buttons.
package apistub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OrderMethods {
    private final ApiServer api;
    private final State state;

    private OrderMethods(ApiServer api) {
        this.api = api;
        this.state = api.state;
    }

    static void register(ApiServer api) {
        OrderMethods group = new OrderMethods(api);
        api.on("orderList", group::orderList);
        api.on("order/orderlist", group::orderList);
        api.on("orderDetail", group::orderDetail);
        api.on("cancelOrder", group::cancel);
        api.on("confirmOrder", group::confirm);
        api.on("deleteOrder", group::delete);
        api.on("refund", group::refund);
        api.on("logistics_trace", group::trace);
        api.on("refundlist", group::refundList);
        api.on("RefundList", group::refundList);
        api.on("refundDetail", group::refundDetail);
        api.on("getGoodsinfo", group::goodsInfo);
        api.on("sale_after", r -> group.saleAfter(r, false));
        api.on("exchange", r -> group.saleAfter(r, true));
    }

    // ---- lists and detail ----

    /** type 0 all, 1 waiting for payment, 2 for shipping, 3 for receipt; order_type 1 shop orders, 2 pushed orders. */
    private Object orderList(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        int type = r.getInt("type", 0);
        int orderType = r.getInt("order_type", 0);
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (state.orders) {
            for (Map<String, Object> o : state.orders) {
                boolean own = userId.equals(text(o.get("user_id")));
                if (orderType == 1) {
                    if (!own || !"1".equals(text(o.get("type")))) continue;
                } else if (orderType == 2) {
                    if (!"2".equals(text(o.get("type")))
                            || !(own || userId.equals(text(o.get("push_user_id"))))) continue;
                } else {
                    if (!own || (type > 0 && MineMethods.stage(o) != type)) continue;
                }
                mine.add(o);
            }
        }
        Collections.sort(mine, (a, b) -> {
            int t = text(b.get("add_time")).compareTo(text(a.get("add_time")));
            return t != 0 ? t : Long.compare(num(b.get("id")), num(a.get("id")));
        });
        // The app counts pages from 0.
        int pageSize = r.getInt("pageSize", 10);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> o : State.page(mine, r.getInt("pageNow", 0) + 1, pageSize <= 0 ? 10 : pageSize)) {
            data.add(listItem(o));
        }
        return State.ok(data);
    }

    private Map<String, Object> listItem(Map<String, Object> o) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"id", "type", "store_name", "status", "pay_status", "ship_status", "refund_status",
                "order_price", "gift_score", "pay_code", "confirm_time", "push_user_id", "push_msg", "add_time"}) {
            d.put(k, text(o.get(k)));
        }
        d.put("order_msg", text(o.get("order_msg")));
        d.put("has_comment", "0");
        d.put("status_msg", statusMsg(o));
        d.put("oper", oper(o));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : lines(o)) {
            Map<String, Object> line = goodsLine(g);
            line.put("goods_sn", text(g.get("barcode")));
            line.put("sku", text(g.get("goods_id")));
            line.put("sub_name", text(g.get("sub_name")));
            line.put("barcode", text(g.get("barcode")));
            line.put("comment_id", "");
            goods.add(line);
        }
        d.put("order_goods", goods);
        d.put("suborder", new ArrayList<>());
        return d;
    }

    private Object orderDetail(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> o = visibleOrder(userId, r.get("order_id", ""));
        if (o == null) return State.fail(1, "订单不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", text(o.get("id")));
        d.put("type", text(o.get("type")).isEmpty() ? "0" : text(o.get("type")));
        d.put("tip", MineMethods.stage(o) == 2 ? "商品发货前可申请退款" : "");
        d.put("status_msg", statusMsg(o));
        for (String k : new String[]{"pay_code", "order_price", "goods_price", "freight_price", "discount_price",
                "coupon_price", "score_price", "gift_score", "add_time", "pay_time", "ship_time", "confirm_time", "push_msg"}) {
            d.put(k, text(o.get(k)));
        }
        // Who made the order for the buyer: the pushing seller, or the store for shop orders.
        Map<String, Object> seller = State.byId(state.users, text(o.get("push_user_id")));
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("id", seller == null ? text(o.get("push_user_id")) : text(seller.get("id")));
        push.put("name", seller == null ? text(o.get("store_name")) : text(seller.get("store_name")));
        push.put("tname", seller == null ? text(o.get("push_name")) : text(seller.get("nichen")));
        push.put("phone", seller == null ? text(o.get("push_phone")) : text(seller.get("phone")));
        push.put("header_thumb", seller == null ? "" : GoodsMethods.url(api, text(seller.get("header_thumb"))));
        d.put("push_user_info", push);
        Map<String, Object> address = o.get("address") instanceof Map ? asMap(o.get("address")) : null;
        d.put("ordermail", address == null ? null : State.map(
                "buyer_name", text(address.get("contactor")), "buyer_phone", text(address.get("phone")),
                "region_name", text(address.get("province_name")) + text(address.get("city_name"))
                        + text(address.get("area_name")) + text(address.get("address"))));
        d.put("oper", oper(o));
        List<Map<String, Object>> goods = new ArrayList<>();
        boolean finished = "1".equals(text(o.get("status")));
        for (Map<String, Object> g : lines(o)) {
            Map<String, Object> line = goodsLine(g);
            line.put("id", text(g.get("id")));
            Map<String, Object> flags = flags();
            if (finished && !(g.get("sale_after") instanceof Map)) flags.put("sale_after", 1);
            line.put("oper", flags);
            goods.add(line);
        }
        d.put("order_goods", goods);
        d.put("suborder", new ArrayList<>());
        return State.ok(d);
    }

    // ---- actions ----

    private Object cancel(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> o = ownOrder(userId, r.get("order_id", ""));
        if (o == null) return State.fail(1, "订单不存在");
        if (MineMethods.stage(o) != 1) return State.fail(1, "该订单不能取消");
        String reason = r.get("reason", "").trim();
        if (reason.isEmpty()) return State.fail(1, "请选择取消原因");
        o.put("status", "2");
        o.put("cancel_reason", reason);
        // The goods go back to stock.
        for (Map<String, Object> g : lines(o)) {
            Map<String, Object> goods = State.byId(state.goods, text(g.get("parent_id")));
            if (goods == null || !(goods.get("skus") instanceof List)) continue;
            for (Object s : (List<?>) goods.get("skus")) {
                Map<String, Object> sku = asMap(s);
                if (text(sku.get("id")).equals(text(g.get("goods_id")))) {
                    sku.put("stock", (int) (num(sku.get("stock")) + num(g.get("num"))));
                }
            }
        }
        return State.ok(null);
    }

    private Object confirm(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> o = ownOrder(userId, r.get("order_id", ""));
        if (o == null) return State.fail(1, "订单不存在");
        if (MineMethods.stage(o) != 3) return State.fail(1, "订单尚未发货，不能确认收货");
        o.put("ship_status", "2");
        o.put("status", "1");
        o.put("confirm_time", now());
        return State.ok(null);
    }

    private Object delete(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> o = ownOrder(userId, r.get("order_id", ""));
        if (o == null) return State.fail(1, "订单不存在");
        if ("0".equals(text(o.get("status")))) return State.fail(1, "进行中的订单不能删除");
        state.orders.remove(o);
        return State.ok(null);
    }

    private Object refund(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> o = ownOrder(userId, r.get("order_id", ""));
        if (o == null) return State.fail(1, "订单不存在");
        if (MineMethods.stage(o) != 2) return State.fail(1, "该订单不能申请退款");
        String reason = r.get("reason", "").trim();
        if (reason.isEmpty()) return State.fail(1, "请选择退款原因");
        o.put("refund_status", "1");
        o.put("refund_reason", reason);
        o.put("refund_time", now());
        return State.ok(null);
    }

    // ---- logistics ----

    private Object trace(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> o = visibleOrder(userId, r.get("order_id", ""));
        if (o == null) return State.fail(1, "订单不存在");
        String ship = text(o.get("ship_status"));
        if (ship.isEmpty() || "0".equals(ship)) return State.fail(1, "订单尚未发货，暂无物流信息");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : lines(o)) {
            Map<String, Object> line = goodsLine(g);
            line.remove("num");
            line.remove("goods_id");
            line.put("send_number", text(g.get("num")));
            goods.add(line);
        }
        String invoice = text(o.get("invoice_no"));
        if (invoice.isEmpty()) {
            invoice = "SF10" + String.format(Locale.US, "%08d", num(o.get("id")));
            o.put("invoice_no", invoice);
        }
        // Newest step first.
        List<Map<String, Object>> trace = new ArrayList<>();
        if (!text(o.get("confirm_time")).isEmpty()) {
            trace.add(State.map("desc", "已签收，感谢使用顺丰速运", "add_time", text(o.get("confirm_time"))));
        }
        trace.add(State.map("desc", "快件已从" + text(o.get("store_name")) + "发出，运单号 " + invoice,
                "add_time", text(o.get("ship_time"))));
        if (!text(o.get("pay_time")).isEmpty()) {
            trace.add(State.map("desc", "订单已支付，等待仓库出库", "add_time", text(o.get("pay_time"))));
        }
        trace.add(State.map("desc", "订单已提交", "add_time", text(o.get("add_time"))));
        Map<String, Object> parcel = new LinkedHashMap<>();
        parcel.put("invoice_no", invoice);
        parcel.put("shipping_name", "顺丰速运");
        parcel.put("goods_list", goods);
        parcel.put("trace", trace);
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(parcel);
        return State.ok(data);
    }

    // ---- refunds and after-sale ----

    private Object refundList(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        List<Map<String, Object>> refunds = new ArrayList<>();
        synchronized (state.orders) {
            for (Map<String, Object> o : state.orders) {
                if (userId.equals(text(o.get("user_id"))) && !text(o.get("refund_time")).isEmpty()) refunds.add(o);
            }
        }
        Collections.sort(refunds, (a, b) -> text(b.get("refund_time")).compareTo(text(a.get("refund_time"))));
        int pageSize = r.getInt("pageSize", 10);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> o : State.page(refunds, r.getInt("pageNow", 0) + 1, pageSize <= 0 ? 10 : pageSize)) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", text(o.get("id")));
            d.put("refund_msg", refundMsg(o));
            d.put("order_price", text(o.get("order_price")));
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : lines(o)) {
                Map<String, Object> line = goodsLine(g);
                line.put("goods_sn", text(g.get("barcode")));
                goods.add(line);
            }
            d.put("order_goods", goods);
            data.add(d);
        }
        return State.ok(data);
    }

    private Object refundDetail(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> o = ownOrder(userId, r.get("order_id", ""));
        if (o == null || text(o.get("refund_time")).isEmpty()) return State.fail(1, "退款申请不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_price", text(o.get("order_price")));
        d.put("refund_price", text(o.get("order_price")));
        d.put("refund_reason", text(o.get("refund_reason")));
        d.put("refund_remark", "4".equals(text(o.get("status"))) ? "退款已原路退回"
                : "商家将在1-3个工作日内处理您的退款申请");
        d.put("add_time", text(o.get("refund_time")));
        d.put("status_msg", refundMsg(o));
        return State.ok(d);
    }

    /** The goods line of an order of the user, by its id (the after-sale form's order_goods_id). */
    private Object goodsInfo(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> g = ownLine(userId, r.get("order_goods_id", ""));
        if (g == null) return State.fail(1, "订单商品不存在");
        Map<String, Object> d = goodsLine(g);
        d.put("num", text(g.get("num")));
        return State.ok(d);
    }

    /** A return (sale_after: order_id, order_goods_id, num, desc, imgs) or an exchange (order_goods_id, goodsinfo, desc, imgs). */
    private Object saleAfter(ApiServer.Request r, boolean exchange) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        String lineId = r.get("order_goods_id", "");
        Map<String, Object> g = ownLine(userId, lineId);
        Map<String, Object> o = g == null ? null : orderOfLine(lineId);
        if (g == null || (!exchange && !text(o.get("id")).equals(r.get("order_id", "")))) {
            return State.fail(1, "订单商品不存在");
        }
        if (!"1".equals(text(o.get("status")))) return State.fail(1, "确认收货后才能申请售后");
        if (g.get("sale_after") instanceof Map) return State.fail(1, "该商品已申请过售后");
        String desc = r.get("desc", "").trim();
        if (desc.isEmpty()) return State.fail(1, "请描述详细问题");
        Map<String, Object> after = new LinkedHashMap<>();
        after.put("type", exchange ? "1" : "0");
        if (exchange) {
            String goodsinfo = r.get("goodsinfo", "").trim();
            if (goodsinfo.isEmpty()) return State.fail(1, "请选择换货物品");
            after.put("goodsinfo", goodsinfo);
        } else {
            int n = r.getInt("num", 0);
            if (n < 1 || n > num(g.get("num"))) return State.fail(1, "退货数量不正确");
            after.put("num", n);
        }
        after.put("desc", desc);
        List<String> imgs = new ArrayList<>();
        for (String s : r.get("imgs", "").split(",")) if (!s.trim().isEmpty()) imgs.add(s.trim());
        after.put("imgs", imgs);
        after.put("add_time", now());
        g.put("sale_after", after);
        return State.ok(null);
    }

    // ---- helpers ----

    private static Map<String, Object> flags() {
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : new String[]{"cancel", "go_pay", "refund", "logistics_trace", "confirm", "comment",
                "delete_order", "sale_after", "buy_again"}) {
            f.put(k, 0);
        }
        return f;
    }

    /** The order-level buttons its state allows. */
    static Map<String, Object> oper(Map<String, Object> o) {
        Map<String, Object> f = flags();
        String status = text(o.get("status"));
        switch (MineMethods.stage(o)) {
            case 1:
                f.put("cancel", 1);
                f.put("go_pay", 1);
                break;
            case 2:
                f.put("refund", 1);
                break;
            case 3:
                f.put("confirm", 1);
                f.put("logistics_trace", 1);
                break;
            default:
                if ("1".equals(status)) f.put("logistics_trace", 1);
                if (!"0".equals(status)) f.put("delete_order", 1);
                break;
        }
        return f;
    }

    static String statusMsg(Map<String, Object> o) {
        switch (text(o.get("status"))) {
            case "1": return "已完成";
            case "2": return "已取消";
            case "3": return "已失效";
            case "4": return "已退款";
            default: break;
        }
        if (!"0".equals(text(o.get("refund_status"))) && !text(o.get("refund_status")).isEmpty()) return "退款中";
        switch (MineMethods.stage(o)) {
            case 1: return "待付款";
            case 2: return "待发货";
            case 3: return "待收货";
            default: return "已完成";
        }
    }

    private static String refundMsg(Map<String, Object> o) {
        return "4".equals(text(o.get("status"))) ? "退款成功" : "退款审核中";
    }

    private Map<String, Object> goodsLine(Map<String, Object> g) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("goods_id", text(g.get("goods_id")));
        line.put("goods_name", text(g.get("goods_name")));
        line.put("spec_name", text(g.get("spec_name")));
        line.put("img_thumb_min", GoodsMethods.url(api, text(g.get("img_thumb_min"))));
        line.put("price", text(g.get("price")));
        line.put("num", text(g.get("num")));
        return line;
    }

    private Map<String, Object> ownOrder(String userId, String orderId) {
        Map<String, Object> o = State.byId(state.orders, orderId);
        return o != null && userId.equals(text(o.get("user_id"))) ? o : null;
    }

    /** The user's order, or one the user pushed to a customer. */
    private Map<String, Object> visibleOrder(String userId, String orderId) {
        Map<String, Object> o = State.byId(state.orders, orderId);
        if (o == null) return null;
        return userId.equals(text(o.get("user_id"))) || userId.equals(text(o.get("push_user_id"))) ? o : null;
    }

    private Map<String, Object> orderOfLine(String lineId) {
        synchronized (state.orders) {
            for (Map<String, Object> o : state.orders) {
                for (Map<String, Object> g : lines(o)) if (text(g.get("id")).equals(lineId)) return o;
            }
        }
        return null;
    }

    private Map<String, Object> ownLine(String userId, String lineId) {
        Map<String, Object> o = orderOfLine(lineId);
        if (o == null || !userId.equals(text(o.get("user_id")))) return null;
        for (Map<String, Object> g : lines(o)) if (text(g.get("id")).equals(lineId)) return g;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> o) {
        Object goods = o.get("order_goods");
        return goods instanceof List ? (List<Map<String, Object>>) goods : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static long num(Object value) {
        try {
            return (long) Double.parseDouble(State.idText(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(Object value) {
        return value == null ? "" : State.idText(value);
    }
}
