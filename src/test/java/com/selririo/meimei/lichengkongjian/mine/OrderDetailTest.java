/*
 * Drives an order's detail screen and the screens reached from it under Robolectric, against the
 * test server and as user 1. openDetail taps a row on the first page of the all-orders list,
 * follows the activity that starts and waits until it shows the order. When an action in the
 * detail closes it, listFollows hands the detail's result back to the list with receiveResult and
 * waits until the list, asked again, shows the order's new state. The tests check both what each
 * screen shows and what the server's order records hold afterwards.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selririo.businessutils.OrderShowUtils;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** An order's detail, opened from the order list, with its buttons, logistics and after-sale, and the refund list. */
public class OrderDetailTest extends OrderTestBase {

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the order list and taps the order's row: the detail screen opens for it. */
    private ActivityOrderDetail openDetail(AllOrderActivity all, String id) {
        // Only page 0 (all orders) is searched, so the id must be among the rows of its first
        // page.
        OrderShowUtils list = page(all, 0);
        row(list, shownIds(list).indexOf(id)).performClick();
        ActivityOrderDetail detail = follow(ActivityOrderDetail.class);
        waitForRequest("orderDetail");
        // The detail fills in only after the orderDetail answer arrives, so the test waits on the
        // order number text rather than reading it at once.
        waitFor("the detail", () -> text(detail, R.id.tv_orderNumber).contains(id));
        return detail;
    }

    /**
     * Order 503 is shipped, so it shows receipt and logistics buttons but no cancel. Order 501 is
     * unpaid and is cancelled from its detail.
     */
    @Test
    public void detailShowsTheOrderAndItsButtonsAndCancelRefreshesTheList() {
        AllOrderActivity all = openFromMine(R.id.rl_4, AllOrderActivity.class);
        ActivityOrderDetail shipped = openDetail(all, "503");
        assertEquals("订单编号:503", text(shipped, R.id.tv_orderNumber));
        assertEquals("待收货", text(shipped, R.id.tv_orderState));
        assertEquals("¥ 1358.00", text(shipped, R.id.tv_order_price));
        // Order 503 has two goods lines, one row each.
        assertEquals(2, ((ListView) shipped.findViewById(R.id.lv_listView)).getAdapter().getCount());
        View buttons = shipped.mgButtonGroup;
        button(buttons, "确认收货");
        button(buttons, "查看物流");
        assertNull(find(buttons, "取消订单"));
        // Closes the first detail before the second is opened from the same list.
        shipped.finish();

        // cancel from the detail: the screen closes with its result, and the list shows the new state
        ActivityOrderDetail toPay = openDetail(all, "501");
        button(toPay.mgButtonGroup, "取消订单").performClick();
        // The latest dialog is the cancel-reason dialog. Checking a radio button is enough to send
        // cancelOrder, because the test taps no confirm button before waiting for the request.
        RadioGroup reasons = (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_group);
        ((RadioButton) reasons.getChildAt(2)).setChecked(true);
        waitForRequest("cancelOrder");
        // Child 2 of the group is the reason the server received.
        assertEquals("卖家缺货", server().lastRequest("cancelOrder").get("reason"));
        listFollows(all, toPay, "501", "已取消");
        // After the cancel, the server's order record holds status "2".
        assertEquals("2", order("501").get("status"));
    }

    /** The detail closed with its result, which the list gets: it asks again and shows the order's new state. */
    private void listFollows(AllOrderActivity all, ActivityOrderDetail detail, String id, String state) {
        // The detail finishes itself after a successful action and sets RESULT_OK, which is
        // asserted next.
        waitFor("the detail closed", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The list started the detail for a result. Its intent is taken back here so that the
        // result can be delivered to the list against that same request.
        Intent opened = shadowOf(all).getNextStartedActivityForResult().intent;
        shadowOf(all).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        OrderShowUtils list = page(all, 0);
        // The wait ends only when the list is non-empty again and the row for this id carries the
        // expected status text. The list is re-read on each check, so a stale row does not satisfy
        // it.
        waitFor("the list asked again", () -> !list.item.isEmpty()
                && state.equals(list.item.get(shownIds(list).indexOf(id)).getStatus_msg()));
    }

    /**
     * Refund of the paid order 502 uses reason child 1 and leaves it refunding. Confirming receipt
     * of the shipped order 503 leaves it finished. Each action closes the detail, and the list
     * follows the change.
     */
    @Test
    public void refundAndReceiptFromTheDetailCloseItAndRefreshTheList() {
        AllOrderActivity all = openFromMine(R.id.rl_4, AllOrderActivity.class);
        ActivityOrderDetail paid = openDetail(all, "502");
        button(paid.mgButtonGroup, "申请退款").performClick();
        ((RadioButton) ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_group)).getChildAt(1)).setChecked(true);
        waitForRequest("refund");
        listFollows(all, paid, "502", "退款中");

        ActivityOrderDetail shipped = openDetail(all, "503");
        button(shipped.mgButtonGroup, "确认收货").performClick();
        waitForRequest("confirmOrder");
        listFollows(all, shipped, "503", "已完成");
    }

    /**
     * Order 503 has one parcel. Tapping its row opens the trace, which shows the waybill and three
     * steps.
     */
    @Test
    public void logisticsShowTheParcelAndItsTrace() {
        AllOrderActivity all = openFromMine(R.id.rl_4, AllOrderActivity.class);
        ActivityOrderDetail detail = openDetail(all, "503");
        button(detail.mgButtonGroup, "查看物流").performClick();
        LogisticsListActivity parcels = follow(LogisticsListActivity.class);
        waitForRequest("logistics_trace");
        ListView list = (ListView) parcels.findViewById(R.id.lv_shopList);
        waitFor("the parcels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row view is made with a throwaway FrameLayout parent, so performItemClick gets a
        // real row for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, new FrameLayout(parcels)), 0, 0);
        ActivityShopSendTrace trace = follow(ActivityShopSendTrace.class);
        assertEquals("运单号: SF1000000503", text(trace, R.id.tv_sendNumber));
        ListView steps = (ListView) trace.findViewById(R.id.lv_list);
        assertEquals("shipped, paid, ordered", 3, steps.getAdapter().getCount());

        // the shop order 509 went in a parcel of its own
        LogisticsListActivity shop = Robolectric.buildActivity(LogisticsListActivity.class,
                new Intent(app, LogisticsListActivity.class).putExtra("orderId", "509")).setup().get();
        // This instance is built straight from an intent with the orderId extra rather than
        // reached through the detail. The row's waybill text is read from a view the adapter
        // makes.
        ListView shopParcels = (ListView) shop.findViewById(R.id.lv_shopList);
        waitFor("its parcel", () -> shopParcels.getAdapter() != null && shopParcels.getAdapter().getCount() == 1);
        assertEquals("运单号: SF1000000509", ((TextView) shopParcels.getAdapter().getView(0, null, shopParcels)
                .findViewById(R.id.tv_orderNumber)).getText().toString());

        // an order not shipped yet has no trace: the server's reason is shown
        Robolectric.buildActivity(LogisticsListActivity.class,
                new Intent(app, LogisticsListActivity.class).putExtra("orderId", "501")).setup();
        // For unshipped order 501, the server's refusal text is shown as a toast.
        waitFor("the refusal", () -> "订单尚未发货，暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens after-sale on the first goods line of finished order 504 and asks for a return. The
     * server's record must show type "0", the description, the count the form shows and one
     * uploaded image URL.
     */
    @Test
    public void afterSaleOfAFinishedOrdersGoodsAsksAReturn() throws Exception {
        AllOrderActivity all = openFromMine(R.id.rl_4, AllOrderActivity.class);
        ActivityOrderDetail detail = openDetail(all, "504");
        ListView goods = (ListView) detail.findViewById(R.id.lv_listView);
        View line = goods.getAdapter().getView(0, null, goods);
        button(line, "申请售后").performClick();
        ActivityRequestSaleAfter form = follow(ActivityRequestSaleAfter.class);
        waitForRequest("getGoodsinfo");
        // The form asks for the goods line by order_goods_id 50401.
        assertEquals("50401", server().lastRequest("getGoodsinfo").get("order_goods_id"));
        waitFor("the goods", () -> "商务休闲衬衫".equals(form.tvGoodsName.getText().toString()));

        // a return without a description is refused by the form itself
        form.rbTui.setChecked(true);
        form.findViewById(R.id.tv_submit).performClick();
        // The refusal is local, so only a short idle is needed, and no sale_after request may have
        // been made.
        idleABit();
        assertEquals("请描述详细问题", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("sale_after"));

        // a photo of the fault: picked from the gallery, uploaded before the return is asked
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A 60×40 PNG is written to the public pictures folder so that the image picker has one
        // picture to list.
        dir.mkdirs();
        // The stream is closed by try-with-resources, so the file is complete before the picker
        // reads the folder.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "fault.png"))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.iv_post).performClick();
        idle();
        Intent pick = nextStarted();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the intent the form started. toggle(0) selects the one picture
        // and commit sets the picker's result.
        MultiImageSelectorActivity picker = started(MultiImageSelectorActivity.class, pick);
        picker.toggle(0);
        picker.commit();
        // The picker's result is delivered to the form against the same intent, as Android would
        // deliver it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();

        ((EditText) form.findViewById(R.id.et_input)).setText("衣服袖口开线了");
        form.findViewById(R.id.tv_submit).performClick();
        // The photo upload is waited for first, then the sale_after request that follows it.
        waitForRequest("upload");
        waitForRequest("sale_after");
        assertEquals("申请退货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        @SuppressWarnings("unchecked")
        Map<String, Object> asked = (Map<String, Object>) ((java.util.List<Map<String, Object>>) order("504").get("order_goods"))
                .get(0).get("sale_after");
        assertEquals("0", asked.get("type"));
        assertEquals("衣服袖口开线了", asked.get("desc"));
        // The count shown on the form must equal the num stored with the request, compared as an
        // int.
        assertEquals(Integer.parseInt(form.tvRequestCount.getText().toString()), asked.get("num"));
        java.util.List<?> imgs = (java.util.List<?>) asked.get("imgs");
        assertEquals(1, imgs.size());
        // The stored image is a URL under the server's /files/ path, which shows it came from the
        // upload step.
        assertTrue(imgs.get(0).toString().startsWith(server().baseUrl() + "/files/"));
    }

    /** Taps the first value of the exchange dialog's spec row (the rows are rebuilt after each tap). */
    private static void pickFirst(android.app.Dialog dialog, int row) {
        // ll_content holds one child per spec row, and row indexes start at 0. The grid is looked
        // up again on every call.
        android.widget.GridView grid = ((android.view.ViewGroup) dialog.findViewById(R.id.ll_content)).getChildAt(row)
                .findViewById(R.id.grid_selector);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Idling lets the rows rebuild before the next pickFirst looks one up.
        idle();
    }

    /**
     * An exchange opens the product screen for a result, with request code 100. There a full spec
     * must be picked before confirm closes it with result code 200. The chosen product then fills
     * the form's infoList, which is submitted with the exchange.
     */
    @Test
    public void afterSaleExchangePicksTheSpecInTheGoodsDetail() {
        AllOrderActivity all = openFromMine(R.id.rl_4, AllOrderActivity.class);
        ListView goods = (ListView) openDetail(all, "504").findViewById(R.id.lv_listView);
        button(goods.getAdapter().getView(0, null, goods), "申请售后").performClick();
        ActivityRequestSaleAfter form = follow(ActivityRequestSaleAfter.class);
        waitFor("the goods", () -> "商务休闲衬衫".equals(form.tvGoodsName.getText().toString()));
        // the line's spec is its sku's (10501), which the exchange below picks again
        assertEquals("蓝色 L", text(form, R.id.tv_order_specification));
        form.findViewById(R.id.rl_replace).performClick();
        idle();
        com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity product =
                follow(com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity.class);
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(100, ask.requestCode);
        // The product screen asks goodsDetail for the line's sku, 10501.
        assertEquals("10501", waitForRequest("goodsDetail").get("goods_id"));
        waitFor("the spec dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_content) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();

        // a colour alone is not a complete choice: the size is asked for
        pickFirst(dialog, 0);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
        assertTrue(!product.isFinishing());
        pickFirst(dialog, 1);
        // Picking the second value makes the screen ask goodsDetail again with type "base". The
        // short idle lets that answer be applied before confirm is tapped.
        waitFor("the sku's data", () -> "base".equals(server().lastRequest("goodsDetail").get("type")));
        idleABit();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(product.isFinishing());
        assertEquals(200, shadowOf(product).getResultCode());
        // The product screen's result is delivered back to the form against its for-result intent.
        shadowOf(form).receiveResult(ask.intent, 200, shadowOf(product).getResultIntent());
        idle();
        assertEquals(1, form.infoList.size());
        assertEquals("10501", form.infoList.get(0).getProduct_id());
        assertEquals("蓝色 L", form.infoList.get(0).getSpec());
        assertEquals("599.00", form.infoList.get(0).getPrice());

        ((EditText) form.findViewById(R.id.et_input)).setText("换一件新的");
        form.findViewById(R.id.tv_submit).performClick();
        waitForRequest("exchange");
        assertEquals("申请更换成功", ShadowToast.getTextOfLatestToast());
        @SuppressWarnings("unchecked")
        Map<String, Object> asked = (Map<String, Object>) ((java.util.List<Map<String, Object>>) order("504").get("order_goods"))
                .get(0).get("sale_after");
        assertEquals("1", asked.get("type"));
        // The stored goodsinfo starts with the chosen product id 10501.
        assertEquals("10501-1|", asked.get("goodsinfo"));
    }

    @Test
    public void refundListOpensARefundsDetail() {
        // The refunds entry, rl_6, opens the refund list. Order 506 is user 1's only refund.
        WaitRefundActivity refunds = openFromMine(R.id.rl_6, WaitRefundActivity.class);
        waitForRequest("refundlist");
        ListView list = refunds.pullRefreshList.getRefreshableView();
        waitFor("the refunds", () -> refunds.item.size() == 1);
        assertEquals("506", refunds.item.get(0).orderId);
        // The pull-to-refresh list has header views ahead of its data, so the first refund sits at
        // the position given by the header count rather than 0.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        RefunddetailActivity detail = follow(RefunddetailActivity.class);
        waitForRequest("refundDetail");
        // The refund detail fills in after refundDetail answers. The test waits on the reason
        // line, then checks the amount and the review state.
        waitFor("the refund", () -> text(detail, R.id.tv_refundReason).equals("退款原因: 拍错了"));
        assertEquals("¥ 299.00", text(detail, R.id.tv_returnMoney));
        assertEquals("退款审核中", text(detail, R.id.tv_stateFinish));
    }
}
