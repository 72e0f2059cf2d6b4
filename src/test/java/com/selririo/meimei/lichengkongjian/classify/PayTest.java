package com.selririo.meimei.lichengkongjian.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;
import com.selririo.meimei.lichengkongjian.mine.ShopOrder;
import com.selririo.meimei.lichengkongjian.shoppingbag.CartTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Paying: the submitted order (SubmitSuccessActivity) through the pay stand-ins, which answer unpaid, and the pay screens around it. */
public class PayTest extends CartTestBase {

    /** Submits the checked cart through the order form (express delivery, WeChat pay) and opens the screen that follows. */
    private SubmitSuccessActivity submitOrder() {
        MainActivity main = logIn(SELLER, "123456");
        join(main, "10201", 1);
        // the Intent of the bag's pay button
        OrderFormActivity form = started(OrderFormActivity.class, new Intent(main, OrderFormActivity.class));
        waitFor("the order form", () -> form.listView.getCount() == 1 && form.payments.size() == 3
                && form.sendId != null);
        pickDelivery(form, 0);
        tap(form.findViewById(R.id.tv_verify));
        waitForRequest("submit");
        return follow(SubmitSuccessActivity.class);
    }

    private static String message(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), R.id.tv_message);
    }

    @Test
    public void theSubmittedOrderStaysUnpaidThroughWeChatAndTheBankPage() throws Exception {
        SubmitSuccessActivity submit = submitOrder();
        Map<String, Object> order = server().state.orders.get(server().state.orders.size() - 1);
        assertEquals(order.get("id"), submit.tv_number.getText().toString());
        assertEquals("微信支付", submit.tv_pay_content.getText().toString());
        assertEquals("订单已提交，请在24小时内完成支付，超时订单将自动取消", submit.tv_hintContent.getText().toString());

        // WeChat (its stand-in) is not installed: unpaid
        tap(submit.tv_sub);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("支付失败", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals("0", order.get("pay_status"));

        // another pay method: the server gives the order's pay data for it
        tap(submit.findViewById(R.id.rl_mode_pay));
        ModePaySelectActivity pay = follow(ModePaySelectActivity.class);
        waitFor("the pay methods", () -> pay.list_payment.getCount() == 3);
        tap(rows(pay.list_payment).get(2));
        tap(pay.findViewById(R.id.tv_verify));
        returnResult(pay, submit);
        waitForRequest("goPay");
        assertEquals("银行卡支付", submit.tv_pay_content.getText().toString());
        assertEquals("xingwang", order.get("pay_code"));

        // the bank's page opens; coming back from it leaves the order unpaid
        tap(submit.tv_sub);
        Intent page = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(server().baseUrl() + "/pay/xingwang?order_sn=" + order.get("order_sn")));
        assertTrue(new String(fetch(page.getStringExtra("url"), 200), "UTF-8").contains("应付 ¥309.00"));
        shadowOf(submit).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals("支付失败", message(ShadowAlertDialog.getLatestAlertDialog()));

        // an order paid meanwhile (elsewhere) is refused another pay method
        order.put("pay_status", "1");
        tap(submit.findViewById(R.id.rl_mode_pay));
        ModePaySelectActivity again = follow(ModePaySelectActivity.class);
        waitFor("the pay methods", () -> again.list_payment.getCount() == 3);
        tap(rows(again.list_payment).get(0));
        tap(again.findViewById(R.id.tv_verify));
        returnResult(again, submit);
        waitFor("the refusal", () -> "该订单已支付".equals(ShadowToast.getTextOfLatestToast()));
        // the screen goes on showing the order's own pay method, and can pay again
        assertEquals("银行卡支付", submit.tv_pay_content.getText().toString());
        assertTrue(submit.tv_sub.isEnabled());

        // the result screen the code opens for a paid order shows it
        PayResultActivity result = started(PayResultActivity.class,
                new Intent(submit, PayResultActivity.class).putExtra("order", submit.order));
        waitForRequest("getPayment");
        assertEquals("银行卡支付", result.tvPayMode.getText().toString());
        assertEquals("¥ 309.00", result.tvPayPrice.getText().toString());
        assertEquals("309", result.tv_integral.getText().toString());
        tap(result.tvToInfo);
        Intent detail = nextStarted();
        assertEquals(ActivityOrderDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("id"), detail.getStringExtra("orderId"));
    }

    @Test
    public void theShopOrderScreenListsTheStoresPayMethods() {
        user(SELLER).put("is_store", "1");
        logIn(SELLER, "123456");
        // nothing in the app starts it: its manifest entry does
        ShopOrder shop = started(ShopOrder.class, new Intent(app, ShopOrder.class));
        LinearLayout methods = shop.findViewById(R.id.payMethod);
        waitFor("the store's pay methods", () -> methods.getChildCount() == 2);
        assertEquals("unline", server().lastRequest("getPayment").get("platform"));
        assertEquals("美美旗舰店", ((android.widget.TextView) shop.findViewById(R.id.tv_shopName)).getText().toString());
        assertEquals("现金支付", ((CheckedTextView) methods.getChildAt(0)).getText().toString());
        assertTrue(((CheckedTextView) methods.getChildAt(0)).isChecked());
        tap(methods.getChildAt(1));
        assertTrue(((CheckedTextView) methods.getChildAt(1)).isChecked());
        assertEquals(false, ((CheckedTextView) methods.getChildAt(0)).isChecked());
    }
}
