/*
 * Tests what a seller can do with the bag. The first path places a shop order paid in the store
 * through PayTypeActivity and ShopOrderActivity. The second pushes the bag to a customer through
 * PromoteActivity, then opens that customer's order form for the pushed order. sellersBag sets a
 * seller flag on the server's user record, signs in, joins goods 10201 twice, opens the bag and
 * its seller buttons. lastOrder reads the newest order the server holds, and each test checks its
 * fields after submitting. Both paths end with the seller's cart emptied on the server.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.OrderFormActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** What sellers do with their bag: a shop order paid in the store (PayTypeActivity, ShopOrderActivity) and a push to a customer (PromoteActivity). */
public class ShopOrderTest extends CartTestBase {

    /** The seller's bag with one line, its seller buttons opened ("更多"). */
    private ShoppingBagFragment sellersBag(String flag) {
        // The flag is put on the server's user map before logIn, so that the sign-in happens with
        // the flag already set.
        user(SELLER).put(flag, "1");
        MainActivity main = logIn(SELLER, "123456");
        join(main, "10201", 2);
        ShoppingCartActivity screen = started(ShoppingCartActivity.class, new Intent(main, ShoppingCartActivity.class));
        ShoppingBagFragment bag = (ShoppingBagFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_shoppingbag);
        // Two units of the same goods make one line, so the bag is ready at a count of 1.
        waitFor("the bag", () -> bag.adapter != null && bag.adapter.getCount() == 1);
        idleABit();
        assertEquals(View.VISIBLE, bag.dragLayout.getVisibility());
        // The seller buttons, such as iv_shop, only show after the "更多" button is tapped.
        tap(bag.iv_more);
        assertEquals(View.VISIBLE, bag.iv_shop.getVisibility());
        return bag;
    }

    private Map<String, Object> lastOrder() {
        // The last element of the server's order list. On an empty list, size() - 1 is -1 and get
        // throws.
        return server().state.orders.get(server().state.orders.size() - 1);
    }

    @Test
    public void aStoreSellerPlacesAShopOrderWithTheVoucherPhoto() throws IOException {
        ShoppingBagFragment bag = sellersBag("is_store");
        tap(bag.iv_shop);
        PayTypeActivity payType = follow(PayTypeActivity.class);
        assertEquals("798.00", payType.tvMoney.getText().toString());
        waitFor("the store's pay methods", () -> payType.containerList.getCount() == 2);
        // The payment methods are fetched with platform "unline".
        assertEquals("unline", server().lastRequest("getPayment").get("platform"));
        tap(payType.tvNext);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // With no method picked, Next only toasts. Row 0 is the method the order screen then shows
        // as "现金支付", and the server records it as pay_code "cash".
        tap(rows(payType.containerList).get(0));
        tap(payType.tvNext);

        ShopOrderActivity order = follow(ShopOrderActivity.class);
        assertEquals("现金支付", order.mTvPayType.getText().toString());
        assertEquals("798.00", order.tv_orderPrice.getText().toString());
        // The first row of the form's field list is the receipt-number field, filled here with
        // "A0001".
        View field = rows(order.mContainerList).get(0);
        assertEquals("收银小票号", text(field, R.id.tv_info_name));
        ((EditText) field.findViewById(R.id.et_input)).setText("A0001");

        // the photo is needed first
        tap(order.mTvDone);
        // Done is refused until a photo exists.
        assertEquals("请拍照", ShadowToast.getTextOfLatestToast());

        // the camera (not rebuilt) writes its photo where the screen asked and answers OK
        tap(order.mIvPhoto);
        // Item 0 of the photo dialog starts the capture Intent for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen chose imgSavedPath. The test writes a 50x40 red JPEG there, making the parent
        // folders first, so the upload has bytes to send.
        File photo = new File(order.imgSavedPath);
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with null data, so the photo is found through the saved path.
        shadowOf(order).receiveResult(camera, Activity.RESULT_OK, null);

        rows(order.mContainerList);
        tap(order.mTvDone);
        waitFor("the shop order", () -> order.isFinishing());
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        // The upload request carried a non-empty imgFile.
        assertTrue(server().lastRequest("upload").files.get("imgFile").length > 0);
        Map<String, Object> placed = lastOrder();
        assertEquals("1", placed.get("type"));
        assertEquals("1", placed.get("pay_status"));
        assertEquals("cash", placed.get("pay_code"));
        // The typed receipt number is stored as JSON under "receipt_no".
        assertEquals("{\"receipt_no\":\"A0001\"}", placed.get("cash_info"));
        // The order keeps the cash_img value sent in the submit request.
        assertEquals(server().lastRequest("submit").get("cash_img"), placed.get("cash_img"));
        assertEquals("798.00", placed.get("order_price"));
        assertTrue(cart(SELLER).isEmpty());
    }

    @Test
    public void aSellerPushesTheBagToACustomerWhoCompletesTheOrder() {
        ShoppingBagFragment bag = sellersBag("is_tuidan");
        tap(bag.iv_promote);
        PromoteActivity promote = follow(PromoteActivity.class);
        promote.edtName.setText("小丽");
        promote.edtReason.setText("新款到店，尺码合适");
        // a phone that is nobody's account is refused by the server
        promote.edtPhone.setText("13700000000");
        tap(promote.tvSave);
        // The refusal is a server answer, so the test waits for the submit request before reading
        // the toast.
        waitForRequest("submit");
        assertEquals("该手机号还没有注册美美账号", ShadowToast.getTextOfLatestToast());

        promote.edtPhone.setText(CUSTOMER);
        tap(promote.tvSave);
        waitFor("the push", () -> promote.isFinishing());
        assertEquals("推单成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> pushed = lastOrder();
        // A pushed order has type "2", where the shop order above has "1". user_id is the
        // customer, and push_user_id "1" is the seller (user 1).
        assertEquals("2", pushed.get("type"));
        assertEquals(String.valueOf(user(CUSTOMER).get("id")), pushed.get("user_id"));
        assertEquals("1", pushed.get("push_user_id"));
        assertEquals("新款到店，尺码合适", pushed.get("push_msg"));
        assertTrue(cart(SELLER).isEmpty());

        // the customer's "go pay" of a pushed order opens the order form of that order (GoPayRequest's Intent)
        MainActivity customer = logIn(CUSTOMER, "654321");
        // The Intent is built by hand with the extra keys "oderId", spelled as the screen reads
        // it, and "type" 2.
        Intent goPay = new Intent(customer, OrderFormActivity.class)
                .putExtra("oderId", String.valueOf(pushed.get("id"))).putExtra("type", 2);
        OrderFormActivity form = started(OrderFormActivity.class, goPay);
        ListView goods = form.findViewById(R.id.listView);
        waitFor("the pushed goods", () -> goods.getCount() == 1);
        // The form's prepare request carries the pushed order's id.
        assertEquals(String.valueOf(pushed.get("id")), server().lastRequest("prepare").get("order_id"));
        assertEquals("纯棉圆领T恤", text(rows(goods).get(0), R.id.tv_order_name));
    }
}
