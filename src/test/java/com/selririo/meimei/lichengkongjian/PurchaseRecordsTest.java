/*
 * Drives the purchase-record screens reached from the mine tab against the stub API server. Each
 * test logs the seeded seller in, opens the mine tab, waits for getUserInfo, taps one record
 * button and follows the screen it started. Rows are checked by asking the screen's own adapter
 * for a row view, so the assertions read what the list would display. The purchase test goes
 * through the list, the entry form, the image picker, the uploads and the list opened afterwards,
 * in that order. The price test stops at the server's refusal, and the last test reads the bid
 * list and the own-record list.
 */
package com.selririo.meimei.lichengkongjian;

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
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Purchase records, opened from the mine tab: 我购 (WGActivity, with WgEditeActivity to enter one), 我拍, 我订. */
public class PurchaseRecordsTest extends AppTest {

    /** Logs user 1 in, opens the mine tab and taps one of its record buttons; the screen it opens is started. */
    private MainActivity mine;

    /**
     * The tap happens only after the getUserInfo request has been seen. follow(type) then hands
     * back the screen the tap started, typed as the caller asks.
     */
    private <T extends Activity> T openFromMine(int button, Class<T> type) {
        // Kept in the field so listsTheBidsAndTheOwnRecords can tap a second button on the same
        // main screen.
        mine = TryOnTest.logIn(TryOnTest.SELLER, "123456");
        mine.findViewById(R.id.rb_mine).performClick();
        waitForRequest("getUserInfo");
        TryOnTest.tap(mine.mineFragment.getView().findViewById(button));
        return follow(type);
    }

    /** The row the list shows for the record (the screen's own adapter makes it). */
    private static View row(android.widget.BaseAdapter adapter, View list, int position) {
        // A null convertView makes the adapter build a fresh row. The list's inner refreshable
        // ListView is the parent, as it would be on screen.
        return adapter.getView(position, null, ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void enteringAPurchaseUploadsThePhotosAndListsIt() throws Exception {
        WGActivity list = openFromMine(R.id.wg, WGActivity.class);
        // The seed holds exactly one purchase record for user 1.
        waitFor("the records", () -> list.datas.size() == 1);
        // pageNow "0" shows the list asked for its first page.
        assertEquals("0", server().lastRequest("listnoown").get("pageNow"));
        View seeded = row(list.adapter, list.pullToRefreshListView, 0);
        assertEquals("Gucci", text(seeded, R.id.ys_s));
        assertEquals("可以代购，约7天到店", text(seeded, R.id.msg));

        // iv_set opens the entry form.
        TryOnTest.tap(list.iv_set);
        WgEditeActivity edit = follow(WgEditeActivity.class);
        // the brand is asked for first
        TryOnTest.tap(edit.findViewById(R.id.tv_submit));
        assertEquals("请输入品牌", ShadowToast.getTextOfLatestToast());
        // Gives any request time to go out, so the null check below proves the empty brand stopped
        // the submit before the server was asked.
        idleABit();
        assertNull(server().lastRequest("noown"));

        ((EditText) edit.findViewById(R.id.pp)).setText("Dior");
        ((EditText) edit.findViewById(R.id.cm)).setText("XL");
        ((EditText) edit.findViewById(R.id.jg)).setText("4200");
        // two photos from the gallery
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Makes sure the public pictures folder exists, so the two PNG files can be written into
        // it.
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            // Widths 40 and 42, so the two images are not identical.
            Bitmap bitmap = Bitmap.createBitmap(40 + 2 * i, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "wg" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        TryOnTest.tap(edit.findViewById(R.id.iv_post));
        Intent pick = nextStarted();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The form lets at most four photos be picked.
        assertEquals(4, pick.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity picker = started(MultiImageSelectorActivity.class, pick);
        picker.toggle(0);
        picker.toggle(1);
        picker.commit();
        // Hands the picker's result to the form as if the picker had returned. The request intent
        // is passed along with RESULT_OK and the picker's result intent.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // rr_b turns visible once photos have been chosen.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rr_b).getVisibility());

        TryOnTest.tap(edit.findViewById(R.id.tv_submit));
        // The form finishes only after the record has been sent.
        waitFor("the record", edit::isFinishing);
        // each photo was uploaded, then the record sent with the uploaded paths
        assertEquals(2, server().requests().stream().filter(r -> "upload".equals(r.get("method"))).count());
        apistub.ApiServer.Request sent = server().lastRequest("noown");
        assertEquals("Dior", sent.get("brand_name"));
        assertEquals("XL", sent.get("size"));
        assertEquals("4200", sent.get("price"));
        // imgs is the comma-joined list of uploaded paths. Two photos give two entries, each under
        // the server's /files/.
        String[] paths = sent.get("imgs").split(",");
        assertEquals(2, paths.length);
        assertTrue(paths[0].startsWith(server().baseUrl() + "/files/"));

        // the list opened next shows it on top, unanswered
        WGActivity after = follow(WGActivity.class);
        // Two rows: the seeded record plus the new one.
        waitFor("the new list", () -> after.datas.size() == 2);
        View top = row(after.adapter, after.pullToRefreshListView, 0);
        assertEquals("Dior", text(top, R.id.ys_s));
        assertEquals("XL", text(top, R.id.cm_s));
        assertEquals("4200", text(top, R.id.pj_s));
        assertEquals("未回复", text(top, R.id.status));
        // msg is hidden for a record without a reply, unlike the seeded record whose reply was
        // shown.
        assertEquals(View.GONE, top.findViewById(R.id.msg).getVisibility());
        assertEquals(2, after.datas.get(0).getAlbum().size());
    }

    @Test
    public void theServerRefusesAPriceThatIsNoNumber() {
        WGActivity list = openFromMine(R.id.wg, WGActivity.class);
        waitFor("the records", () -> list.datas.size() == 1);
        TryOnTest.tap(list.iv_set);
        WgEditeActivity edit = follow(WgEditeActivity.class);
        ((EditText) edit.findViewById(R.id.pp)).setText("Dior");
        ((EditText) edit.findViewById(R.id.cm)).setText("XL");
        ((EditText) edit.findViewById(R.id.jg)).setText("面议");
        TryOnTest.tap(edit.findViewById(R.id.tv_submit));
        // The price passes the form's own checks and is refused only in the server's answer, so
        // the toast can be read only after the noown request.
        waitForRequest("noown");
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        // The form stays open and no other screen is started.
        assertNull(nextStarted());
    }

    @Test
    public void listsTheBidsAndTheOwnRecords() {
        WPActivity bids = openFromMine(R.id.wp, WPActivity.class);
        waitFor("the bids", () -> bids.datas.size() == 1);
        View bid = row(bids.adapter, bids.pullToRefreshListView, 0);
        assertEquals("真丝连衣裙", text(bid, R.id.name));
        assertEquals("黑色", text(bid, R.id.ys_s));
        assertEquals("1500", text(bid, R.id.pj_s));

        // Uses the main screen kept by openFromMine, without logging in again.
        TryOnTest.tap(mine.mineFragment.getView().findViewById(R.id.wd));
        WDActivity own = follow(WDActivity.class);
        waitFor("the own records", () -> own.datas.size() == 2);
        assertEquals("Armani", text(row(own.adapter, own.pullToRefreshListView, 0), R.id.ys_s));
        View answered = row(own.adapter, own.pullToRefreshListView, 1);
        assertEquals("已到货，请到店取", text(answered, R.id.msg));
        // A record with a reply shows its msg row.
        assertEquals(View.VISIBLE, answered.findViewById(R.id.msg).getVisibility());
    }
}
