// Part of the API server replacement (see ApiServer): cart, checkout, addresses, pay methods, shop orders.
// `submit` turns the checked cart (or the buy-now line) into an order of api.state.orders; seed: data/cart.json.
package apistub;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

final class CartMethods {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[0-9Xx]");
    private static final String SHOP = "美美商城";

    private final ApiServer api;
    private final State state;
    private final List<Map<String, Object>> regions;
    private final List<Map<String, Object>> addresses;
    private final List<Map<String, Object>> payments;
    private final List<Map<String, Object>> deliveryModes;
    private final List<Map<String, Object>> coupons;
    private final Map<String, Object> rules;

    private CartMethods(ApiServer api) {
        this.api = api;
        this.state = api.state;
        regions = state.seedList("regions");
        addresses = java.util.Collections.synchronizedList(state.seedList("addresses"));
        payments = state.seedList("payments");
        deliveryModes = state.seedList("delivery_modes");
        coupons = state.seedList("coupons");
        rules = state.seedObject("checkout");
    }

    static void register(ApiServer api) {
        CartMethods group = new CartMethods(api);
        api.on("myCartList", group::cartList);
        api.on("editCart", group::editCart);
        api.on("selectAllCart", group::selectAll);
        api.on("clearCart", group::clearCart);
        api.on("prepare", group::prepare);
        api.on("submit", group::submit);
        api.on("getPayment", group::payments);
        api.on("goPay", group::goPay);
        api.on("allPcaList", r -> State.ok(group.regions));
        api.on("addressList", group::addressList);
        api.on("defaultAddress", group::defaultAddress);
        api.on("setDefaultAddress", group::setDefaultAddress);
        api.on("clearAddress", group::clearAddress);
        api.on("createAddress", r -> group.saveAddress(r, false));
        api.on("editAddress", r -> group.saveAddress(r, true));
    }

    // ---- the cart ------------------------------------------------------------------------------

    /** The cart of the signed-in user; a guest has an empty one (only a signed-in user can join goods). */
    private Object cartList(ApiServer.Request r) {
        String userId = state.userOf(r);
        List<Map<String, Object>> list = new ArrayList<>();
        if (userId != null) {
            boolean coupon = !usableCoupons(userId, Double.MAX_VALUE, null).isEmpty();
            for (Map<String, Object> line : cartLines(userId)) {
                boolean fast = num(line.get("zg_flag")) == 1;
                list.add(State.map("id", text(line.get("id")), "goods_id", text(fast ? line.get("parent_id") : line.get("goods_id")),
                        "name", text(line.get("goods_name")), "spec", text(line.get("spec")),
                        "img_thumb", url(line.get("img")), "price", money(num(line.get("price"))),
                        "market_price", money(num(line.get("market_price"))), "num", String.valueOf((int) num(line.get("num"))),
                        "type", fast ? 1 : 0, "is_row", checked(line) ? "1" : "0",
                        // lines a coupon can be used for come first in the app's list
                        "is_coupon", coupon && !fast ? 1 : 0));
            }
        }
        Map<String, Object> data = totals(userId);
        data.put("list", list);
        return State.ok(data);
    }

    /** Checks (status 1) or unchecks (status 0) one line. */
    private Object editCart(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> line = State.byId(cartLines(userId), r.get("cid", ""));
        if (line == null) return State.fail(1, "购物车中没有该商品");
        int status = r.getInt("status", -1);
        if (status != 0 && status != 1) return State.fail(1, "参数错误");
        line.put("checked", status == 1);
        return State.ok(totals(userId));
    }

    /** Checks (type 1) or unchecks (type 0) every line. */
    private Object selectAll(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        int type = r.getInt("type", -1);
        if (type != 0 && type != 1) return State.fail(1, "参数错误");
        for (Map<String, Object> line : cartLines(userId)) line.put("checked", type == 1);
        return State.ok(totals(userId));
    }

    /** Removes the lines whose ids are given ("11,15"). */
    private Object clearCart(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        List<Map<String, Object>> lines = new ArrayList<>();
        for (String id : r.get("cid", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> line = State.byId(cartLines(userId), id.trim());
            if (line == null) return State.fail(1, "购物车中没有该商品");
            lines.add(line);
        }
        if (lines.isEmpty()) return State.fail(1, "您还没有选择商品");
        List<Map<String, Object>> cart = state.listOf(state.carts, userId);
        synchronized (cart) {
            cart.removeAll(lines);
        }
        Map<String, Object> answer = State.ok(totals(userId));
        answer.put("message", "删除成功");
        return answer;
    }

    // ---- checkout --------------------------------------------------------------------------------

    /** What the order form shows: the goods that would be ordered, delivery modes, usable coupons and the totals. */
    private Object prepare(ApiServer.Request r) {
        Map<String, Object> user = state.currentUser(r);
        if (user == null) return State.loginExpired();
        String userId = text(user.get("id"));
        String orderId = r.get("order_id", "");
        boolean buyNow = r.getInt("zg_flag", 0) == 1;
        Source source = source(userId, orderId, buyNow);
        // The delivery-mode screen asks with zg_flag 1 and no order (also for a pushed order): it gets the modes
        // when there is nothing to buy too.
        if (source.error != null && !(buyNow && orderId.isEmpty() && source.lines.isEmpty())) return source.error;
        double goodsPrice = goodsPrice(source.goods, "price");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : source.goods) {
            goods.add(State.map("name", text(g.get("goods_name")), "spec", text(g.get("spec_name")),
                    "img_thumb", text(g.get("img_thumb_min")), "price", money(num(g.get("price"))),
                    "num", String.valueOf((int) num(g.get("num")))));
        }
        List<Map<String, Object>> couponList = new ArrayList<>();
        for (Map<String, Object> c : usableCoupons(userId, couponBase(source.goods), source.order)) {
            couponList.add(State.map("id", text(c.get("id")), "name", text(c.get("name")), "remark", text(c.get("remark")),
                    "money", text(c.get("money")), "min_price", text(c.get("min_price")),
                    "use_start_date", text(c.get("use_start_date")), "use_end_date", text(c.get("use_end_date"))));
        }
        int score = availableScore(user, goodsPrice);
        double scorePrice = scorePrice(score);
        Map<String, Object> scoreDetail = State.map("available_score", score, "available_score_price", money(scorePrice),
                "content", score == 0 ? "无可用积分" : "可用" + score + "积分抵扣" + money(scorePrice) + "元");
        Map<String, Object> other = State.map("goods_total_price", round(goodsPrice), "shipping_price", freight(goodsPrice),
                "dis_price", 0.0, "score_detail", scoreDetail);
        return State.ok(State.map("goods_list", goods, "delivery_list", deliveryModes, "coupon_list", couponList,
                "other_list", other));
    }

    /**
     * Places an order. type "" (the order form, from the checked cart lines), "3" (the order form of a "buy now"),
     * "2" with order_id (the customer completes a pushed order): address, pay and delivery mode, invoice, coupon and
     * points. type "1": a shop order paid in the store (cash_info, cash_img). type "2" without order_id: a seller
     * pushes the checked cart lines to the customer with the phone (name, push_msg).
     */
    private Object submit(ApiServer.Request r) {
        Map<String, Object> user = state.currentUser(r);
        if (user == null) return State.loginExpired();
        String type = r.get("type", "");
        if ("1".equals(type)) return shopOrder(r, user);
        if ("2".equals(type) && r.get("order_id", "").isEmpty()) return pushOrder(r, user);
        String userId = text(user.get("id"));
        Source source = source(userId, "2".equals(type) ? r.get("order_id", "") : "", "3".equals(type));
        if (source.error != null) return source.error;

        Map<String, Object> address = State.byId(addressesOf(userId), r.get("ship_id", ""));
        if (address == null) return State.fail(1, "请选择收货地址");
        Map<String, Object> pay = payment(r.get("pay_code", ""), "online");
        if (pay == null) return State.fail(1, "请选择支付方式");
        Map<String, Object> mode = null;
        for (Map<String, Object> m : deliveryModes) {
            if (text(m.get("ship_code")).equals(r.get("ship_code", ""))) mode = m;
        }
        if (mode == null) return State.fail(1, "请选择配送方式");
        int invoiceType = r.getInt("invoice_type", 0);
        if (invoiceType < 0 || invoiceType > 2) return State.fail(1, "发票类型不正确");
        String invoice = invoiceType == 2 ? r.get("invoice", "").trim() : "";
        if (invoiceType == 2 && invoice.isEmpty()) return State.fail(1, "请填写发票抬头");

        double goodsPrice = goodsPrice(source.goods, "price");
        String couponId = r.get("coupou_id", "");
        double couponPrice = 0;
        if (!couponId.isEmpty()) {
            Map<String, Object> coupon = State.byId(usableCoupons(userId, couponBase(source.goods), source.order), couponId);
            if (coupon == null) return State.fail(1, "该优惠券不可用");
            couponPrice = num(coupon.get("money"));
        }
        int score = "1".equals(r.get("is_use_score")) ? availableScore(user, goodsPrice) : 0;

        Map<String, Object> order = source.order != null ? source.order : newOrder(user, source.fast ? "3" : "0", SHOP, source.goods);
        order.put("address", view(address));
        order.put("pay_code", text(pay.get("pay_code")));
        order.put("pay_name", text(pay.get("pay_name")));
        order.put("ship_code", text(mode.get("ship_code")));
        order.put("ship_name", text(mode.get("name")));
        order.put("invoice_type", invoiceType);
        order.put("invoice", invoice);
        order.put("coupon_id", couponId);
        order.put("zg_flag", source.fast ? 1 : 0);
        price(order, goodsPrice, freight(goodsPrice), couponPrice, scorePrice(score));
        order.put("score_used", score);
        if (score > 0) spendScore(user, score);
        if (source.order == null) {
            state.orders.add(order);
            List<Map<String, Object>> cart = state.listOf(state.carts, userId);
            synchronized (cart) {
                cart.removeAll(source.lines);
            }
            takeStock(source.lines);
        }
        Map<String, Object> data = payData(order);
        data.put("tip", text(rules.get("tip")));
        Map<String, Object> answer = State.ok(data);
        answer.put("message", "订单提交成功");
        return answer;
    }

    /** A shop order: the checked lines at their counter (market) price, paid in the store with a voucher photo. */
    private Object shopOrder(ApiServer.Request r, Map<String, Object> user) {
        if (!"1".equals(text(user.get("is_store")))) return State.fail(1, "仅门店账号可以店铺下单");
        String userId = text(user.get("id"));
        Source source = source(userId, "", false);
        if (source.error != null) return source.error;
        Map<String, Object> pay = payment(r.get("pay_code", ""), "unline");
        if (pay == null) return State.fail(1, "请选择支付方式");
        Map<String, Object> info;
        try {
            info = ApiServer.GSON.fromJson(r.get("cash_info", "{}"), LinkedHashMap.class);
        } catch (RuntimeException e) {
            return State.fail(1, "凭证信息格式不正确");
        }
        for (Map<String, Object> ext : list(pay.get("ext_info"))) {
            Object value = info == null ? null : info.get(text(ext.get("key")));
            if (value == null || text(value).trim().isEmpty()) return State.fail(1, "请填写" + text(ext.get("name")));
        }
        String img = r.get("cash_img", "");
        if (!img.startsWith(api.baseUrl() + "/files/")) return State.fail(1, "请上传取货凭证");

        Map<String, Object> order = newOrder(user, "1", text(user.get("store_name")), source.goods);
        double price = goodsPrice(source.goods, "market_price");
        price(order, price, 0, 0, 0);
        order.put("pay_code", text(pay.get("pay_code")));
        order.put("pay_name", text(pay.get("pay_name")));
        order.put("pay_status", "1");
        order.put("pay_time", order.get("add_time"));
        order.put("cash_info", ApiServer.GSON.toJson(info));
        order.put("cash_img", img);
        state.orders.add(order);
        List<Map<String, Object>> cart = state.listOf(state.carts, userId);
        synchronized (cart) {
            cart.removeAll(source.lines);
        }
        takeStock(source.lines);
        Map<String, Object> answer = State.ok(payData(order));
        answer.put("message", "订单提交成功");
        return answer;
    }

    /** A seller pushes the checked lines to a customer, who finds the order among the orders to pay. */
    private Object pushOrder(ApiServer.Request r, Map<String, Object> seller) {
        if (!"1".equals(text(seller.get("is_tuidan"))) && !"1".equals(text(seller.get("is_store")))) {
            return State.fail(1, "您没有推单权限");
        }
        String phone = r.get("phone", "").trim();
        if (!PHONE.matcher(phone).matches()) return State.fail(1, "请输入正确的手机号码");
        Map<String, Object> customer = null;
        synchronized (state.users) {
            for (Map<String, Object> u : state.users) {
                if (phone.equals(text(u.get("phone")))) customer = u;
            }
        }
        if (customer == null) return State.fail(1, "该手机号还没有注册美美账号");
        if (text(customer.get("id")).equals(text(seller.get("id")))) return State.fail(1, "不能给自己推单");
        String sellerId = text(seller.get("id"));
        Source source = source(sellerId, "", false);
        if (source.error != null) return source.error;
        Map<String, Object> order = newOrder(customer, "2", text(seller.get("store_name")), source.goods);
        price(order, goodsPrice(source.goods, "price"), 0, 0, 0);
        order.put("push_user_id", sellerId);
        order.put("push_msg", r.get("push_msg", ""));
        order.put("push_name", r.get("name", ""));
        order.put("push_phone", phone);
        state.orders.add(order);
        List<Map<String, Object>> cart = state.listOf(state.carts, sellerId);
        synchronized (cart) {
            cart.removeAll(source.lines);
        }
        takeStock(source.lines);
        Map<String, Object> answer = State.ok(payData(order));
        answer.put("message", "推单成功");
        return answer;
    }

    // ---- pay ----------------------------------------------------------------------------------------

    /** The pay methods: the online ones, or those paid in a store (platform "unline") with their voucher fields. */
    private Object payments(ApiServer.Request r) {
        String platform = "unline".equals(r.get("platform")) ? "unline" : "online";
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : payments) {
            if (!platform.equals(text(p.get("platform")))) continue;
            list.add(State.map("pay_code", text(p.get("pay_code")), "pay_name", text(p.get("pay_name")),
                    "img", url(p.get("img")), "ext_info", p.get("ext_info")));
        }
        return State.ok(list);
    }

    /** The pay data of one of the user's unpaid orders, with the pay method chosen now (or its own). */
    private Object goPay(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> order = State.byId(state.orders, r.get("order_id", ""));
        if (order == null || !userId.equals(text(order.get("user_id")))) return State.fail(1, "订单不存在");
        if ("1".equals(text(order.get("pay_status")))) return State.fail(1, "该订单已支付");
        if (!"0".equals(text(order.get("status")))) return State.fail(1, "该订单已取消");
        if (order.get("address") == null) return State.fail(1, "请先完善订单信息");
        Map<String, Object> pay = payment(r.get("pay_code", text(order.get("pay_code"))), "online");
        if (pay == null) return State.fail(1, "不支持的支付方式");
        order.put("pay_code", text(pay.get("pay_code")));
        order.put("pay_name", text(pay.get("pay_name")));
        return State.ok(payData(order));
    }

    /** What the pay screens and PayUtils read: the order's amount and the parameters for its pay method. */
    private Map<String, Object> payData(Map<String, Object> order) {
        String sn = text(order.get("order_sn"));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder body = new StringBuilder();
        for (Map<String, Object> g : list(order.get("order_goods"))) {
            if (body.length() > 0) body.append(',');
            body.append(text(g.get("goods_name")));
        }
        String payCode = text(order.get("pay_code"));
        String price = text(order.get("order_price"));
        String ext1 = "";
        String payUrl = "";
        if ("wxpay".equals(payCode)) {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "wx_meimei_app");
            wx.put("partnerid", "1900000109");
            wx.put("prepayid", "wx" + sn);
            wx.put("noncestr", md5(sn + timestamp).substring(0, 16));
            wx.put("timestamp", timestamp);
            wx.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> e : new java.util.TreeMap<>(wx).entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            wx.put("sign", md5(signed + "key=meimei").toUpperCase(Locale.ROOT));
            ext1 = ApiServer.GSON.toJson(wx);
        } else if ("alipay".equals(payCode)) {
            ext1 = "out_trade_no=" + sn + "&total_fee=" + price + "&subject=" + "美美订单";
        } else if ("xingwang".equals(payCode)) {
            payUrl = api.baseUrl() + "/pay/xingwang?order_sn=" + sn + "&amount=" + price;
        }
        return State.map("order_id", text(order.get("id")), "order_price", price, "pay_code", payCode,
                "pay_name", text(order.get("pay_name")), "title", "美美订单" + sn, "body", body.toString(),
                "timestamp", timestamp, "notify_url", api.baseUrl() + "/pay/notify", "pay_url", payUrl, "ext1", ext1,
                "gift_score", text(order.get("gift_score")));
    }

    // ---- addresses ----------------------------------------------------------------------------------

    private Object addressList(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : addressesOf(userId)) {
            Map<String, Object> item = view(a);
            item.put("province_id", text(a.get("province_id")));
            item.put("city_id", text(a.get("city_id")));
            item.put("area_id", text(a.get("area_id")));
            item.put("id_card", text(a.get("id_card")));
            item.put("is_default", "1".equals(text(a.get("is_default"))) ? "1" : "0");
            list.add(item);
        }
        return State.ok(list);
    }

    private Object defaultAddress(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        for (Map<String, Object> a : addressesOf(userId)) {
            if ("1".equals(text(a.get("is_default")))) return State.ok(view(a));
        }
        return State.ok(null);
    }

    private Object setDefaultAddress(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> address = State.byId(addressesOf(userId), r.get("aid", ""));
        if (address == null) return State.fail(1, "地址不存在");
        for (Map<String, Object> a : addressesOf(userId)) a.put("is_default", a == address ? "1" : "0");
        Map<String, Object> answer = State.ok(null);
        answer.put("message", "设置成功");
        return answer;
    }

    private Object clearAddress(ApiServer.Request r) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> address = State.byId(addressesOf(userId), r.get("aid", ""));
        if (address == null) return State.fail(1, "地址不存在");
        addresses.remove(address);
        // the first one left becomes the default when the default went
        List<Map<String, Object>> left = addressesOf(userId);
        if ("1".equals(text(address.get("is_default"))) && !left.isEmpty()) left.get(0).put("is_default", "1");
        Map<String, Object> answer = State.ok(null);
        answer.put("message", "删除成功");
        return answer;
    }

    /** createAddress, or editAddress of the address aid: the first address of a user is the default. */
    private Object saveAddress(ApiServer.Request r, boolean edit) {
        String userId = state.userOf(r);
        if (userId == null) return State.loginExpired();
        Map<String, Object> address = null;
        if (edit) {
            address = State.byId(addressesOf(userId), r.get("aid", ""));
            if (address == null) return State.fail(1, "地址不存在");
        }
        String contactor = r.get("contactor", "").trim();
        String phone = r.get("phone", "").trim();
        String street = r.get("address", "").trim();
        String idCard = r.get("id_card", "").trim();
        if (contactor.isEmpty()) return State.fail(1, "请输入收货人姓名");
        if (!PHONE.matcher(phone).matches()) return State.fail(1, "请输入正确的手机号码");
        Map<String, Object> province = region(r.get("province_id", ""), "province", "0");
        Map<String, Object> city = province == null ? null : region(r.get("city_id", ""), "city", text(province.get("cid")));
        Map<String, Object> area = city == null ? null : region(r.get("area_id", ""), "area", text(city.get("cid")));
        if (area == null) return State.fail(1, "请选择正确的省/市/区");
        if (street.isEmpty()) return State.fail(1, "请输入详细地址");
        if (!idCard.isEmpty() && !ID_CARD.matcher(idCard).matches()) return State.fail(1, "身份证号码格式不正确");
        if (address == null) {
            address = new LinkedHashMap<>();
            address.put("id", String.valueOf(nextId(addresses, 300)));
            address.put("user_id", userId);
            boolean first = addressesOf(userId).isEmpty();
            address.put("is_default", first || r.getInt("is_default", 0) == 1 ? "1" : "0");
            if (!first && "1".equals(address.get("is_default"))) {
                for (Map<String, Object> a : addressesOf(userId)) a.put("is_default", "0");
            }
            addresses.add(address);
        }
        address.put("contactor", contactor);
        address.put("phone", phone);
        address.put("province_id", text(province.get("cid")));
        address.put("city_id", text(city.get("cid")));
        address.put("area_id", text(area.get("cid")));
        address.put("address", street);
        address.put("id_card", idCard);
        Map<String, Object> answer = State.ok(null);
        answer.put("message", edit ? "修改成功" : "添加成功");
        return answer;
    }

    private List<Map<String, Object>> addressesOf(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (addresses) {
            for (Map<String, Object> a : addresses) {
                if (userId.equals(text(a.get("user_id")))) list.add(a);
            }
        }
        return list;
    }

    /** An address as the order form and the orders show it (names of its regions). */
    private Map<String, Object> view(Map<String, Object> a) {
        return State.map("id", text(a.get("id")), "contactor", text(a.get("contactor")), "phone", text(a.get("phone")),
                "province_name", regionName(a.get("province_id")), "city_name", regionName(a.get("city_id")),
                "area_name", regionName(a.get("area_id")), "address", text(a.get("address")));
    }

    private Map<String, Object> region(String cid, String type, String parentId) {
        for (Map<String, Object> g : regions) {
            if (text(g.get("cid")).equals(cid.trim()) && type.equals(text(g.get("type")))
                    && text(g.get("parentId")).equals(parentId)) return g;
        }
        return null;
    }

    private String regionName(Object cid) {
        for (Map<String, Object> g : regions) {
            if (text(g.get("cid")).equals(text(cid))) return text(g.get("name"));
        }
        return "";
    }

    // ---- helpers -------------------------------------------------------------------------------------

    /** What an order is made of: cart lines (and their order goods), or the goods of an existing pushed order. */
    private static final class Source {
        List<Map<String, Object>> lines = new ArrayList<>();
        List<Map<String, Object>> goods = new ArrayList<>();
        Map<String, Object> order;
        boolean fast;
        Object error;
    }

    /**
     * The goods to order: those of the pushed order orderId, or the "buy now" line (buyNow, when there is one), or
     * the checked cart lines.
     */
    private Source source(String userId, String orderId, boolean buyNow) {
        Source source = new Source();
        if (!orderId.isEmpty()) {
            Map<String, Object> order = State.byId(state.orders, orderId);
            if (order == null || !userId.equals(text(order.get("user_id")))) {
                source.error = State.fail(1, "订单不存在");
            } else if (!"0".equals(text(order.get("status"))) || "1".equals(text(order.get("pay_status")))) {
                source.error = State.fail(1, "该订单已处理");
            } else {
                source.order = order;
                source.goods = list(order.get("order_goods"));
                source.fast = num(order.get("zg_flag")) == 1;
            }
            return source;
        }
        List<Map<String, Object>> cart = state.listOf(state.carts, userId);
        synchronized (cart) {
            if (buyNow) {
                for (Map<String, Object> line : cart) {
                    if (num(line.get("is_pay")) == 1) source.lines.add(line);
                }
            }
            if (source.lines.isEmpty()) {
                for (Map<String, Object> line : cart) {
                    if (num(line.get("is_pay")) != 1 && checked(line)) source.lines.add(line);
                }
            }
        }
        if (source.lines.isEmpty()) {
            source.error = State.fail(1, "您还没有选择商品");
            return source;
        }
        for (Map<String, Object> line : source.lines) {
            Map<String, Object> g = State.byId(state.goods, line.get("parent_id"));
            Map<String, Object> sku = sku(g, text(line.get("goods_id")));
            if (sku != null && num(sku.get("stock")) < num(line.get("num"))) {
                source.error = State.fail(1, text(line.get("goods_name")) + "库存不足");
                return source;
            }
            if (num(line.get("zg_flag")) == 1) source.fast = true;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goods_id", text(line.get("goods_id")));
            item.put("parent_id", text(line.get("parent_id")));
            item.put("goods_name", text(line.get("goods_name")));
            item.put("sub_name", g == null ? "" : text(g.get("sub_name")));
            item.put("barcode", g == null ? "" : text(g.get("barcode")));
            item.put("spec_name", text(line.get("spec")));
            item.put("img_thumb_min", url(line.get("img")));
            item.put("price", money(num(line.get("price"))));
            item.put("market_price", money(num(line.get("market_price"))));
            item.put("num", (int) num(line.get("num")));
            item.put("zg_flag", num(line.get("zg_flag")) == 1 ? 1 : 0);
            source.goods.add(item);
        }
        return source;
    }

    /** The sku of the goods with the id (null when the goods or the sku is unknown). */
    private static Map<String, Object> sku(Map<String, Object> g, String skuId) {
        if (g == null) return null;
        for (Map<String, Object> sku : list(g.get("skus"))) {
            if (text(sku.get("id")).equals(skuId)) return sku;
        }
        return null;
    }

    /** The ordered lines leave the stock of their skus. */
    private void takeStock(List<Map<String, Object>> lines) {
        for (Map<String, Object> line : lines) {
            Map<String, Object> sku = sku(State.byId(state.goods, line.get("parent_id")), text(line.get("goods_id")));
            if (sku != null) sku.put("stock", (int) (num(sku.get("stock")) - num(line.get("num"))));
        }
    }

    private Map<String, Object> newOrder(Map<String, Object> buyer, String type, String storeName,
                                         List<Map<String, Object>> goods) {
        long id;
        synchronized (state.orders) {
            id = nextId(state.orders, 1000);
        }
        Date now = new Date();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", String.valueOf(id));
        order.put("order_sn", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + String.format(Locale.US, "%06d", id));
        order.put("user_id", text(buyer.get("id")));
        order.put("type", type);
        order.put("status", "0");
        order.put("pay_status", "0");
        order.put("ship_status", "0");
        order.put("refund_status", "0");
        order.put("pay_code", "");
        order.put("pay_name", "");
        order.put("ship_code", "");
        order.put("ship_name", "");
        order.put("address", null);
        order.put("invoice_type", 0);
        order.put("invoice", "");
        order.put("coupon_id", "");
        order.put("score_used", 0);
        order.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        order.put("pay_time", "");
        order.put("ship_time", "");
        order.put("confirm_time", "");
        order.put("store_name", storeName.isEmpty() ? SHOP : storeName);
        order.put("zg_flag", 0);
        int n = 0;
        for (Map<String, Object> g : goods) g.put("id", String.valueOf(id * 100 + ++n));
        order.put("order_goods", goods);
        order.put("push_user_id", "");
        order.put("push_msg", "");
        order.put("push_name", "");
        order.put("push_phone", "");
        order.put("cash_info", "");
        order.put("cash_img", "");
        return order;
    }

    private static void price(Map<String, Object> order, double goods, double freight, double coupon, double score) {
        double total = Math.max(0, goods + freight - coupon - score);
        order.put("goods_price", money(goods));
        order.put("freight_price", money(freight));
        order.put("coupon_price", money(coupon));
        order.put("score_price", money(score));
        order.put("discount_price", money(0));
        order.put("order_price", money(total));
        order.put("gift_score", String.valueOf((long) Math.floor(total)));
    }

    private List<Map<String, Object>> cartLines(String userId) {
        List<Map<String, Object>> lines = new ArrayList<>();
        List<Map<String, Object>> cart = state.listOf(state.carts, userId);
        synchronized (cart) {
            for (Map<String, Object> line : cart) {
                if (num(line.get("is_pay")) != 1) lines.add(line);
            }
        }
        return lines;
    }

    /** total_price and total_price_market of the checked lines. */
    private Map<String, Object> totals(String userId) {
        double price = 0;
        double market = 0;
        if (userId != null) {
            for (Map<String, Object> line : cartLines(userId)) {
                if (!checked(line)) continue;
                price += num(line.get("price")) * num(line.get("num"));
                market += num(line.get("market_price")) * num(line.get("num"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_price", money(price));
        data.put("total_price_market", money(market));
        return data;
    }

    private static boolean checked(Map<String, Object> line) {
        Object c = line.get("checked");
        return c instanceof Boolean ? (Boolean) c : num(c) == 1 || "true".equals(text(c));
    }

    /** What coupons apply to: the goods other than fast-buy ones. */
    private static double couponBase(List<Map<String, Object>> goods) {
        double sum = 0;
        for (Map<String, Object> g : goods) {
            if (num(g.get("zg_flag")) != 1) sum += num(g.get("price")) * num(g.get("num"));
        }
        return round(sum);
    }

    private static double goodsPrice(List<Map<String, Object>> goods, String key) {
        double sum = 0;
        for (Map<String, Object> g : goods) sum += num(g.get(key)) * num(g.get("num"));
        return round(sum);
    }

    private double freight(double goodsPrice) {
        return goodsPrice >= num(rules.get("free_shipping_from")) ? 0 : round(num(rules.get("shipping_price")));
    }

    /**
     * The user's coupons that an order whose goods (other than fast-buy ones) cost goodsPrice can use: not used (in
     * mine.json, or by an order that is not cancelled, other than the order being completed), within their dates, and
     * min_price reached.
     */
    private List<Map<String, Object>> usableCoupons(String userId, double goodsPrice, Map<String, Object> completing) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : coupons) {
            if (!userId.equals(text(c.get("user_id"))) || "1".equals(text(c.get("used")))) continue;
            if (now.compareTo(text(c.get("use_start_date"))) < 0 || now.compareTo(text(c.get("use_end_date"))) > 0) continue;
            if (num(c.get("min_price")) > goodsPrice) continue;
            if (usedByOrder(text(c.get("id")), completing)) continue;
            list.add(c);
        }
        return list;
    }

    private boolean usedByOrder(String couponId, Map<String, Object> completing) {
        synchronized (state.orders) {
            for (Map<String, Object> o : state.orders) {
                if (o != completing && couponId.equals(text(o.get("coupon_id"))) && !"2".equals(text(o.get("status")))) return true;
            }
        }
        return false;
    }

    /** The points of the user's VIP card (score_sy) that an order may spend: worth half the goods at most. */
    private int availableScore(Map<String, Object> user, double goodsPrice) {
        Object card = user.get("card");
        if (!(card instanceof Map)) return 0;
        int perYuan = (int) num(rules.get("score_per_yuan"));
        int points = (int) num(((Map<?, ?>) card).get("score_sy"));
        int cap = (int) Math.floor(goodsPrice / 2) * perYuan;
        return Math.max(0, Math.min(points, cap) / perYuan * perYuan);
    }

    private double scorePrice(int score) {
        return round(score / num(rules.get("score_per_yuan")));
    }

    @SuppressWarnings("unchecked")
    private static void spendScore(Map<String, Object> user, int score) {
        Map<String, Object> card = (Map<String, Object>) user.get("card");
        card.put("score_sy", String.valueOf((long) num(card.get("score_sy")) - score));
        card.put("score_use", String.valueOf((long) num(card.get("score_use")) + score));
    }

    private Map<String, Object> payment(String code, String platform) {
        for (Map<String, Object> p : payments) {
            if (text(p.get("pay_code")).equals(code) && platform.equals(text(p.get("platform")))) return p;
        }
        return null;
    }

    private static long nextId(List<Map<String, Object>> list, long floor) {
        long max = floor;
        synchronized (list) {
            for (Map<String, Object> item : list) {
                try {
                    max = Math.max(max, Long.parseLong(State.idText(item.get("id"))));
                } catch (NumberFormatException ignored) {
                    // an id that is no number
                }
            }
        }
        return max + 1;
    }

    private String url(Object path) {
        String p = text(path);
        return p.startsWith("/") ? api.baseUrl() + p : p;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o instanceof Map) list.add((Map<String, Object>) o);
            }
        }
        return list;
    }

    private static String text(Object value) {
        return value == null ? "" : value instanceof Number ? State.idText(value) : String.valueOf(value);
    }

    private static double num(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        try {
            return Double.parseDouble(text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", round(value));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
