/*
 * Tests of the order form against the stub server. They cover a checked cart through each row's
 * selection screen to the submitted order, a fast-buy order and its detail, and a customer with no
 * address. openForm logs in the seller, joins one SKU, and follows the bag's pay button. It waits
 * until the form shows its line, three payment methods and a receiver name. Each row screen is
 * followed and used, then its result goes back to the form through returnResult, after which the
 * form's views show the choice. The server's orders and carts are read at the end to check what
 * was sent.
 */
package com.selririo.meimei.lichengkongjian.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;
import com.selririo.meimei.lichengkongjian.mine.DiscountCouponSelectActivity;
import com.selririo.meimei.lichengkongjian.shoppingbag.CartTestBase;
import com.selririo.meimei.lichengkongjian.shoppingbag.ShoppingCartActivity;
import com.selririo.network.responsebean.AddressDetailResponseBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The order form (OrderFormActivity, which the bag's pay button opens) and the screens it opens for its rows. */
public class OrderFormTest extends CartTestBase {

    /** The order form of the checked cart: what the bag's pay button starts. */
    private OrderFormActivity openForm() {
        MainActivity main = logIn(SELLER, "123456");
        // SKU 10201 is put in the seller's cart with num 1, so the form has exactly one line.
        join(main, "10201", 1);
        ShoppingCartActivity bag = started(ShoppingCartActivity.class, new Intent(main, ShoppingCartActivity.class));
        // The wait for the cart list makes the pay button act on a loaded cart.
        waitForRequest("myCartList");
        tap(bag.findViewById(R.id.tv_pay));
        OrderFormActivity form = follow(OrderFormActivity.class);
        // The form counts as ready only once the line, all three payment methods and the
        // receiver's name are shown.
        waitFor("the order form", () -> form.listView.getCount() == 1 && form.payments.size() == 3
                && form.tv_name.getText().length() > 0);
        return form;
    }

    private static String shown(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheFormChoosesItsRowsAndSubmitsTheOrder() {
        OrderFormActivity form = openForm();
        assertEquals("王美美", shown(form.tv_name));
        assertEquals("广东省/广州市/天河区/天河路385号太古汇1座", shown(form.tv_address));
        assertEquals("微信支付", shown(form.tv_pay_content));
        assertEquals("1张优惠券可用", shown(form.tv_ticket_content));
        assertEquals("¥ 299.0", shown(form.tv_botShopCout));
        assertEquals("+ ¥10.0", shown(form.tv_sendMoney));
        // The paid total is goods plus delivery: 299.0 + 10.0 = 309.0.
        assertEquals("实付: ¥309.0", shown(form.tv_finalCount));
        assertEquals("无可用积分", shown(form.tv_score));

        // a delivery mode must be chosen first
        tap(form.findViewById(R.id.tv_verify));
        // Submitting without a delivery mode only shows the toast; no order is sent.
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());

        tap(form.findViewById(R.id.rl_mode_pay));
        ModePaySelectActivity pay = follow(ModePaySelectActivity.class);
        waitFor("the pay methods", () -> pay.list_payment.getCount() == 3);
        // Payment row 2 is the bank card; the form shows its name once the result is back.
        tap(rows(pay.list_payment).get(2));
        tap(pay.findViewById(R.id.tv_verify));
        // returnResult passes the selection screen's result to the form, as its started-for-result
        // screen would return.
        returnResult(pay, form);
        assertEquals("银行卡支付", shown(form.tv_pay_content));

        // Delivery row 1 is store pickup, which the submitted order carries as ship_code "self".
        pickDelivery(form, 1);
        assertEquals("门店自提", shown(form.tv_send_content));

        tap(form.findViewById(R.id.rl_mode_invoice));
        ModeInvoiceSelectActivity invoice = follow(ModeInvoiceSelectActivity.class);
        // The company row opens a name dialog; confirming it checks the company box.
        tap(invoice.findViewById(R.id.rl_company));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_input)).setText("美美服饰");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        assertTrue(invoice.checkbox_company.isChecked());
        // a new name for the chosen company keeps it chosen
        tap(invoice.findViewById(R.id.rl_company));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_input)).setText("美美服饰有限公司");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        assertTrue(invoice.checkbox_company.isChecked());
        tap(invoice.findViewById(R.id.tv_verify));
        returnResult(invoice, form);
        assertEquals("美美服饰有限公司", shown(form.tv_invoice_content));

        tap(form.findViewById(R.id.rl_mode_ticket));
        DiscountCouponSelectActivity coupons = follow(DiscountCouponSelectActivity.class);
        ListView couponList = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                coupons.findViewById(R.id.list_coupon)).getRefreshableView();
        // The count of 2 includes the header, so one coupon is offered.
        waitFor("the coupons", () -> couponList.getCount() == 2);
        // row 0 is the list's header
        couponList.performItemClick(rows(couponList).get(1), 1, 1);
        // Coupon 501 takes 20 off the total: 309.0 − 20 = 289.0.
        returnResult(coupons, form);
        assertEquals("-¥20", shown(form.tv_ticket_content));
        assertEquals("实付: ¥289.0", shown(form.tv_finalCount));

        tap(form.findViewById(R.id.rl_information));
        InformationSelectActivity addresses = follow(InformationSelectActivity.class);
        waitFor("the addresses", () -> addresses.datas.size() == 2);
        // Row 1 is the second of the two addresses, id 302.
        addresses.lv_shopList.performItemClick(rows(addresses.lv_shopList).get(1), 1, 1);
        returnResult(addresses, form);
        assertEquals("王先生", shown(form.tv_name));

        // The count before submitting gives the index of the new order in the server's list.
        int before = server().state.orders.size();
        tap(form.findViewById(R.id.tv_verify));
        waitFor("the order", () -> server().state.orders.size() == before + 1);
        idleABit();
        Map<String, Object> order = server().state.orders.get(before);
        assertEquals("302", ((Map<?, ?>) order.get("address")).get("id"));
        // The bank card is sent as pay_code "xingwang".
        assertEquals("xingwang", order.get("pay_code"));
        assertEquals("self", order.get("ship_code"));
        // A company invoice goes as invoice_type 2, with the last name entered.
        assertEquals(2, order.get("invoice_type"));
        assertEquals("美美服饰有限公司", order.get("invoice"));
        assertEquals("501", order.get("coupon_id"));
        // order_price is a string with two decimals, matching the 289.0 shown.
        assertEquals("289.00", order.get("order_price"));
        // Submitting empties the seller's cart on the server.
        assertTrue(cart(SELLER).isEmpty());

        SubmitSuccessActivity done = follow(SubmitSuccessActivity.class);
        assertEquals(order.get("id"), shown(done.tv_number));
        assertEquals("¥ 289.00", shown(done.tv_price));
        assertEquals("银行卡支付", shown(done.tv_pay_content));
        // The form finishes once it has started the success screen.
        assertTrue(form.isFinishing());

        // the order's information screen (nothing in the app opens it: its manifest entry does)
        AddressDetailResponseBean.DataBean address = JSON.parseObject(JSON.toJSONString(order.get("address")),
                AddressDetailResponseBean.DataBean.class);
        // The server's address map goes through a JSON round trip into the app's bean, the type
        // the "address" extra takes.
        OrderInformationActivity info = started(OrderInformationActivity.class, new Intent(app, OrderInformationActivity.class)
                .putExtra("order", done.submitSuccessOrder).putExtra("modeInvoice", 2)
                .putExtra("companyName", "美美服饰有限公司").putExtra("address", address));
        // The pay method text is filled in after the screen starts, so it is waited for.
        waitFor("its pay method", () -> shown(info.tv_pay_content).length() > 0);
        assertEquals("银行卡支付", shown(info.tv_pay_content));
        assertEquals(order.get("id"), shown(info.tv_order_number));
        assertEquals("北京/北京市/朝阳区/建国路87号", shown(info.tv_address));
        assertEquals("美美服饰有限公司", shown(info.tv_invoice_content));
    }

    @Test
    public void aFastBuyOrderIsMarkedSoAndItsLineOpensTheFastGoods() {
        MainActivity main = logIn(SELLER, "123456");
        // SKU 20101 of fast goods 201 is put in the cart.
        join(main, "20101", 1, 1);
        // the Intent of the fast-buy detail's "buy now"
        OrderFormActivity form = started(OrderFormActivity.class, new Intent(main, OrderFormActivity.class).putExtra("type", 3));
        waitFor("the order form", () -> form.listView.getCount() == 1 && form.payments.size() == 3);
        // Delivery row 0 is picked so the submit is not blocked.
        pickDelivery(form, 0);
        tap(form.findViewById(R.id.tv_verify));
        waitForRequest("submit");
        follow(SubmitSuccessActivity.class);
        Map<String, Object> order = server().state.orders.get(server().state.orders.size() - 1);
        // The order's type is stored as the string "3", the form's type extra.
        assertEquals("3", order.get("type"));

        // its detail (as the order lists open it) shows the 闪电购 mark, and its line opens the fast-buy goods
        ActivityOrderDetail detail = started(ActivityOrderDetail.class,
                new Intent(app, ActivityOrderDetail.class).putExtra("orderId", (String) order.get("id")));
        // The mark is shown only after the detail has loaded, so its visibility is waited for.
        ImageView mark = detail.findViewById(R.id.iv_pushtp);
        waitFor("the order's mark", () -> mark.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_fast, shadowOf(mark.getDrawable()).getCreatedFromResId());
        ListView lines = detail.findViewById(R.id.lv_listView);
        // Tapping the line's first child in mg_itemGroup starts the fast-buy detail.
        tap(((ViewGroup) lines.getAdapter().getView(0, null, lines).findViewById(R.id.mg_itemGroup)).getChildAt(0));
        Intent goods = nextStarted();
        assertEquals(FastGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The id extra is the line's SKU id 20101, not the goods id 201.
        assertEquals("20101", goods.getStringExtra("id"));
    }

    @Test
    public void aCustomerWithoutAddressMustAddOneFirst() {
        MainActivity main = logIn(CUSTOMER, "654321");
        // This customer has no address, so the hint shows after the defaultAddress answer.
        join(main, "10202", 1);
        OrderFormActivity form = started(OrderFormActivity.class, new Intent(main, OrderFormActivity.class));
        waitFor("the order form", () -> form.listView.getCount() == 1 && form.payments.size() == 3);
        waitForRequest("defaultAddress");
        assertEquals(android.view.View.VISIBLE, form.tv_information_hint.getVisibility());
        tap(form.findViewById(R.id.tv_verify));
        assertEquals("请完善收件人信息", ShadowToast.getTextOfLatestToast());

        // with the log-in expired the delivery screen has no modes, and its confirm does nothing
        server().state.sessions.clear();
        // The cleared sessions make the delivery screen's request come back as an expired log-in.
        tap(form.findViewById(R.id.rl_mode_send));
        ModeSendSelectActivity send = follow(ModeSendSelectActivity.class);
        waitFor("the log-in-expired toast", () -> "登录过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        tap(send.findViewById(R.id.tv_verify));
        // With no mode loaded, confirming leaves the screen open.
        assertFalse(send.isFinishing());
    }
}
