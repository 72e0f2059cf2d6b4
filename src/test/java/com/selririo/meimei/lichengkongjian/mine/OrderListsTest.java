/*
 * Exercises the order lists and their row actions under Robolectric as user 1. The lists checked
 * are the four pages of AllOrderActivity, the to-ship and to-receive lists of the mine tab, and
 * the seller's two pages. Orders can be added to the server's state directly, or through post(),
 * which sends form requests with user 1's session token as the checkout would. The tests drive
 * paging by calling the list's pull listeners, tap row buttons and answer dialogs. Rows are then
 * checked through shownIds, and the server's order records are read to confirm each change.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import apistub.State;

import com.selririo.businessutils.OrderShowUtils;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The order lists (AllOrderActivity's four pages, the mine tab's own lists, the seller's lists) and the actions of their rows. */
public class OrderListsTest extends OrderTestBase {

    /** Posts a request to the server as the signed-in user 1 (as the app's checkout does). */
    private static String post(String... params) throws Exception {
        // User 1's token is found by scanning sessions for the value "1". If several match, the
        // last one seen wins. If none matches, the body carries "token=null" through string
        // concatenation.
        String token = null;
        for (Map.Entry<String, String> e : server().state.sessions.entrySet()) if ("1".equals(e.getValue())) token = e.getKey();
        StringBuilder body = new StringBuilder("token=" + token);
        // Params are read as name, value pairs, and a trailing odd name is dropped. Only values
        // are URL-encoded.
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole response body. An empty body makes
            // Scanner throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * User 1 ends up with 19 orders: seven from the seed, eleven unpaid copies and one new order
     * from checkout. With ten rows a page, the first page holds ten, the second nine and the third
     * none, as traced below.
     */
    @Test
    public void eachListShowsItsOrdersNewestFirstWithPaging() throws Exception {
        // eleven more orders waiting for payment, older than the seed's, and one made by checkout now
        for (int i = 1; i <= 11; i++) {
            // Each copy starts from order 501, so it is unpaid like 501, and only the id and time
            // change.
            Map<String, Object> copy = new LinkedHashMap<>(order("501"));
            copy.put("id", String.valueOf(600 + i));
            // The day goes down as i rises, so copy 601 is the newest copy and 611 the oldest.
            // That fixes their order as 601 … 611 at the end of the list.
            copy.put("add_time", String.format("2018-03-%02d 10:00:00", 30 - i));
            server().state.orders.add(copy);
        }
        // The log-in comes before post(), because post() needs user 1's session token.
        main = logInAndOpenMine(SELLER, "123456");
        String joined = post("method", "joinCart", "gid", "10501", "number", "1");
        // The answer body is the assertion message, so a failing checkout shows what the server
        // said.
        assertTrue(joined, joined.contains("\"code\":0"));
        String submitted = post("method", "submit", "ship_id", "301", "pay_code", "wxpay", "ship_code", "express");
        assertTrue(submitted, submitted.contains("\"code\":0"));
        // The order that submit created is read back as the last entry of the server's order list.
        String newId = State.idText(server().state.orders.get(server().state.orders.size() - 1).get("id"));

        AllOrderActivity all = openFromMine(R.id.rl_4, AllOrderActivity.class);
        OrderShowUtils allList = page(all, 0);
        // Ten rows: the new order, the seven seed orders in the test's expected order, then 601
        // and 602.
        List<String> firstPage = Arrays.asList(newId, "503", "502", "501", "506", "504", "509", "505", "601", "602");
        assertEquals("first page of ten", firstPage, shownIds(allList));
        assertEquals("待付款", ((android.widget.TextView) row(allList, 0).findViewById(R.id.tv_orderState)).getText().toString());
        // pulling up asks the next page, which is appended
        allList.pullUtils.myRefreshListener.onPullUpToRefresh(null);
        waitForRequest("orderList");
        // The second page adds the nine remaining copies, 603 to 611, for 19 rows. 611 is last.
        assertEquals(19, shownIds(allList).size());
        assertEquals("611", shownIds(allList).get(18));
        allList.pullUtils.myRefreshListener.onPullUpToRefresh(null);
        idleABit();
        assertEquals("an empty last page adds nothing", 19, shownIds(allList).size());
        // a row cancelled, then a pull-down: the first page, each order once; pulling up goes on from it
        button(row(allList, 0), "取消订单").performClick();
        ((RadioButton) ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_group)).getChildAt(0)).setChecked(true);
        // Checking the reason alone sends the cancel. The row is then dropped from the list's
        // items, leaving 18.
        waitFor("the row removed", () -> allList.item.size() == 18);
        allList.pullUtils.myRefreshListener.onPullDownToRefresh(null);
        // The pull-down restarts at page one with ten rows and no leftovers from before. The
        // cancelled order stays in the all-orders list with its new status.
        assertEquals(firstPage, shownIds(allList));
        assertEquals("已取消", allList.item.get(0).getStatus_msg());
        allList.pullUtils.myRefreshListener.onPullUpToRefresh(null);
        List<String> both = shownIds(allList);
        // A pull-up after the reset fetches page two again, making 19 rows with no duplicates.
        assertEquals(19, both.size());
        assertEquals("611", both.get(18));

        // the tabs: waiting for payment (paged too), for shipping (not the refunding 506), for receipt
        all.findViewById(R.id.rb_1).performClick();
        List<String> toPay = shownIds(page(all, 1));
        // The to-pay page is paged too, so only ten of its orders show on the first page.
        assertEquals(10, toPay.size());
        assertEquals(Arrays.asList(newId, "501", "601"), toPay.subList(0, 3));
        all.findViewById(R.id.rb_2).performClick();
        // The to-ship page holds only 502. The list expectation does not include 506, which is
        // asking for a refund.
        assertEquals(Arrays.asList("502"), shownIds(page(all, 2)));
        all.findViewById(R.id.rb_3).performClick();
        assertEquals(Arrays.asList("503"), shownIds(page(all, 3)));
        // Tapping rb_3 also moves the pager to page 3.
        assertEquals(3, all.vpViewPager.getCurrentItem());

        // the mine tab's own lists, and the seller's: shop orders and orders pushed to customers
        all.finish();
        assertEquals(Arrays.asList("502"), shownIds(openFromMine(R.id.rl_2, WaitSendshopActivity.class).showUtils));
        assertEquals(Arrays.asList("503"), shownIds(openFromMine(R.id.rl_3, WaitReceivedActivity.class).showUtils));
        AllSellerActivity seller = openFromMine(R.id.rl_11, AllSellerActivity.class);
        assertEquals(Arrays.asList("510"), shownIds(page2(seller, 1)));
        View pushed = row(page2(seller, 1), 0);
        assertEquals(View.VISIBLE, pushed.findViewById(R.id.ll_push).getVisibility());
        seller.findViewById(R.id.rb_0).performClick();
        assertEquals(Arrays.asList("509"), shownIds(page2(seller, 0)));
    }

    private static OrderShowUtils page2(AllSellerActivity activity, int page) {
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) activity.vpViewPager.getAdapter()).getItem(page);
        // Page 0 of the seller's pager is the shop-orders fragment. Any other page is cast to
        // RecommerOrderFragment, so a different fragment type throws ClassCastException.
        return f instanceof ShopOrderFragment ? ((ShopOrderFragment) f).showUtils : ((RecommerOrderFragment) f).showUtils;
    }

    /**
     * Order 501 is the only row on the to-pay page. Its pay button opens the pay screen, and its
     * cancel button asks for a reason before any request is sent.
     */
    @Test
    public void cancelAndPayAgainFromTheListToPay() {
        AllOrderActivity all = openFromMine(R.id.rl_4, AllOrderActivity.class);
        all.findViewById(R.id.rb_1).performClick();
        OrderShowUtils toPay = page(all, 1);
        assertEquals(Arrays.asList("501"), shownIds(toPay));

        // pay again: the pay screen opens with what goPay answered
        button(row(toPay, 0), "去支付").performClick();
        waitForRequest("goPay");
        Intent pay = nextStarted();
        assertEquals(ActivityShowGoPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("501", pay.getStringExtra("order_id"));
        // The pay screen gets the order id and price from goPay's answer.
        assertEquals("598.00", pay.getStringExtra("order_price"));

        // cancel: a reason is asked first, then the row goes and the order is cancelled
        button(row(toPay, 0), "取消订单").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Opening the dialog alone must send nothing. Only picking a reason does.
        assertNull(server().lastRequest("cancelOrder"));
        RadioGroup reasons = (RadioGroup) dialog.findViewById(R.id.rg_group);
        RadioButton reason = (RadioButton) reasons.getChildAt(0);
        reason.setChecked(true);
        assertEquals(reason.getText().toString(), waitForRequest("cancelOrder").get("reason"));
        assertFalse(dialog.isShowing());
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // After a cancel the row is gone from the to-pay adapter, and the server has set status
        // "2".
        assertEquals(0, toPay.orderListAdapter.getCount());
        assertEquals("2", order("501").get("status"));
    }

    /**
     * Each action's result is checked both in the row or list and in the server's order record.
     */
    @Test
    public void confirmRefundAndDeleteFollowTheNewState() {
        // confirm receipt: the button then says so and the order is finished
        WaitReceivedActivity toReceive = openFromMine(R.id.rl_3, WaitReceivedActivity.class);
        // Called for its wait on the first answer; the ids are not used.
        shownIds(toReceive.showUtils);
        RadioButton confirm = button(row(toReceive.showUtils, 0), "确认收货");
        confirm.performClick();
        waitForRequest("confirmOrder");
        // The button's label changes in place after confirmOrder. The server now has status "1"
        // and ship_status "2".
        assertEquals("已收货", confirm.getText().toString());
        assertEquals("1", order("503").get("status"));
        assertEquals("2", order("503").get("ship_status"));
        // a pull-down whose answer is empty empties the list and shows the no-data view
        toReceive.showUtils.pullUtils.myRefreshListener.onPullDownToRefresh(null);
        // The no-data view is only found once the list adds it after the empty answer.
        waitFor("the no-data view", () -> toReceive.findViewById(R.id.tv_no_data_message) != null);
        assertEquals(0, toReceive.showUtils.orderListAdapter.getCount());
        toReceive.finish();

        // refund of a paid order: a reason first, then the list is asked again and the order leaves it
        WaitSendshopActivity toShip = openFromMine(R.id.rl_2, WaitSendshopActivity.class);
        assertEquals(Arrays.asList("502"), shownIds(toShip.showUtils));
        button(row(toShip.showUtils, 0), "申请退款").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.rg_group)).getChildAt(1)).setChecked(true);
        waitForRequest("refund");
        assertEquals("退款申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order("502").get("refund_status"));
        // After the refund the list is asked again, and 502, now refunding, leaves the to-ship
        // list.
        waitFor("the list asked again", () -> toShip.showUtils.item.isEmpty());
        toShip.finish();

        // delete a cancelled order: "cancel" in the dialog keeps it, "ok" deletes it
        AllOrderActivity all = openFromMine(R.id.rl_4, AllOrderActivity.class);
        OrderShowUtils allList = page(all, 0);
        // The row index is taken once and reused, because the first, kept, attempt does not change
        // the list.
        int at = shownIds(allList).indexOf("505");
        button(row(allList, at), "删除订单").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        idleABit();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tapping bt_cancel only closes the dialog and sends no deleteOrder.
        assertNull(server().lastRequest("deleteOrder"));
        button(row(allList, at), "删除订单").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        waitForRequest("deleteOrder");
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the order from the server's state, so looking it up by id gives null,
        // and its row leaves the list.
        assertNull(order("505"));
        assertFalse(shownIds(allList).contains("505"));
    }
}
