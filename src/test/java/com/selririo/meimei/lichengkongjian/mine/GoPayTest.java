/*
 * Tests paying an unpaid order from the mine tab's pending-payment list. goPay logs in, opens
 * GoPay, waits until its adapter holds the expected number of orders, and finds the pay radio
 * button inside one row's view. From there the tests follow either to OrderFormActivity, for an
 * order pushed to a customer, or to ActivityShowGoPay, where paying fails while a newly chosen pay
 * method is stored on the server.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.ModePaySelectActivity;
import com.selririo.meimei.lichengkongjian.classify.OrderFormActivity;
import com.selririo.meimei.lichengkongjian.shoppingbag.CartTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apistub.State;

/** Paying an order that waits for it: GoPay (the mine tab's "待付款"), its "去支付" (GoPayRequest) and ActivityShowGoPay. */
public class GoPayTest extends CartTestBase {

    /**
     * Searches the view tree depth first for a RadioButton whose text equals label. It returns the
     * first match in child order, or null when there is none.
     */
    private static RadioButton button(View view, String label) {
        if (view instanceof RadioButton && label.contentEquals(((RadioButton) view).getText())) return (RadioButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton b = button(((ViewGroup) view).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** The user logs in and opens the mine tab's "待付款" (GoPay), which lists `count` orders; gives the row's "去支付". */
    private RadioButton goPay(String phone, String password, int count, int row) {
        MainActivity main = logIn(phone, password);
        tap(main.findViewById(R.id.rb_mine));
        waitForRequest("getUserInfo");
        tap(main.mineFragment.getView().findViewById(R.id.rl_1));
        GoPay list = follow(GoPay.class);
        waitFor("the orders to pay", () -> list.showUtils.orderListAdapter != null
                && list.showUtils.orderListAdapter.getCount() == count);
        RadioButton goPay = button(list.showUtils.orderListAdapter.getView(row, null, new FrameLayout(list)), "去支付");
        assertNotNull(goPay);
        return goPay;
    }

    @Test
    public void aCustomerPicksTheDeliveryOfAnOrderPushedToHer() {
        // her own order 507 first, then 510, which a seller pushed to her: its pay opens the order form
        tap(goPay(CUSTOMER, "654321", 2, 1));
        OrderFormActivity form = follow(OrderFormActivity.class);
        assertEquals("510", form.getIntent().getStringExtra("oderId"));
        pickDelivery(form, 1);
        assertEquals("门店自提", text(form.getWindow().getDecorView(), R.id.tv_send_content));
        // she has no address yet: the form asks for one before the order is paid
        tap(form.findViewById(R.id.tv_verify));
        assertEquals("请完善收件人信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderToPayIsPaidThroughTheStandInsAndStaysUnpaid() {
        // The seller has exactly one order, 501. Tapping pay sends goPay with that order_id, and
        // ActivityShowGoPay then shows the number, the amount and the default method.
        tap(goPay(SELLER, "123456", 1, 0));
        assertEquals("501", waitForRequest("goPay").get("order_id"));

        ActivityShowGoPay pay = follow(ActivityShowGoPay.class);
        assertEquals("订单编号:  501", pay.orderNumber.getText().toString());
        assertEquals("应付金额:  ¥ 598.00", pay.tvOrderPrice.getText().toString());
        assertEquals("微信支付", pay.tv_pay_content.getText().toString());
        tap(pay.btCommit);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // another pay method, which the server keeps for the order
        tap(pay.rl_mode_pay);
        ModePaySelectActivity methods = follow(ModePaySelectActivity.class);
        waitFor("the pay methods", () -> methods.findViewById(R.id.list_payment) != null
                && ((android.widget.ListView) methods.findViewById(R.id.list_payment)).getCount() == 3);
        tap(rows((android.widget.ListView) methods.findViewById(R.id.list_payment)).get(1));
        tap(methods.findViewById(R.id.tv_verify));
        returnResult(methods, pay);
        waitForRequest("goPay");
        idleABit();
        Map<String, Object> order = State.byId(server().state.orders, "501");
        assertEquals("alipay", order.get("pay_code"));
        assertEquals("支付宝支付", pay.tv_pay_content.getText().toString());
        // Committing fails again and the order's pay_status stays "0". String.valueOf lets the
        // comparison work whatever type the state stores.
        tap(pay.btCommit);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", String.valueOf(order.get("pay_status")));
    }
}
