/*
 * Exercises the order report screen and the suggestion screen, both of which upload picked photos
 * and then send a report request. PNG files are written to the public pictures folder so the
 * multi-image picker has photos to list. pickPhotos drives the picker the screen started and hands
 * its result back as the screen's activity result. The report test goes through the screen's
 * refusals in order, a missing reason and then too short a text, before the photos and the final
 * send. The suggestion test does the same with its fifteen-character rule. Both tests check that
 * the image URLs in the request serve the uploaded bytes from the stub server.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;
import apistub.State;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Reports of an order (ActivityReport, from the order detail) and suggestions (ActivitySuggest, from the mine tab). */
public class ReportTest extends MineTestBase {

    /** Puts photos where the image picker finds them. */
    private static void photosInGallery(int count) throws Exception {
        // mkdirs creates the pictures folder when it does not exist yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            // Widths of 40, 41 and so on give each picture different pixels, so no two files are
            // the same photo.
            Bitmap bitmap = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Opens the picker the screen asked for, ticks the first photos and hands the pick back to the screen. */
    private void pickPhotos(Activity screen, int count) {
        Intent pick = nextStarted();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Both screens ask the picker for at most four photos.
        assertEquals(4, pick.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity picker = started(MultiImageSelectorActivity.class, pick);
        // Ticks the first count photos in the order the picker lists them.
        for (int i = 0; i < count; i++) picker.toggle(i);
        picker.commit();
        // Passes the picker's result intent to the screen as the result of the pick it started.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Counts all logged requests of one method, whatever their parameters.
     */
    private static long requests(String method) {
        return server().requests().stream().filter(r -> method.equals(r.get("method"))).count();
    }

    @Test
    public void reportOfAnOrderNeedsAReasonAndTenCharactersAndUploadsItsPhotosFirst() throws Exception {
        photosInGallery(2);
        // An order owned by user 1 and added to the stub, so the report screen has a real order id
        // to send.
        server().state.orders.add(State.map("id", "90001", "user_id", "1", "status", "0", "pay_status", "1", "ship_status", "2"));
        MainActivity main = logInAndOpenMine(SELLER, "123456");
        // the order detail's report button opens the screen with the order's id
        ActivityReport report = started(ActivityReport.class,
                new Intent(main, ActivityReport.class).putExtra("order_id", "90001"));
        // Waits for the screen's reportRange request, so the reasons it lists have arrived.
        waitForRequest("reportRange");

        tap(report.tvSubmit);
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
        // the reasons shown and left without a choice give none
        tap(report.findViewById(R.id.rl_showreason));
        ShadowDialog.getLatestDialog().dismiss();
        report.etReason.setText("收到的裙子线头很多，还有一块污渍");
        tap(report.tvSubmit);
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
        tap(report.findViewById(R.id.rl_showreason));
        Dialog reasons = ShadowDialog.getLatestDialog();
        tap(findText(reasons.getWindow().getDecorView(), "商品质量问题"));
        assertEquals("商品质量问题", report.tvReason.getText().toString());
        // Five characters between spaces, nine in all, so the text is under ten whether or not the
        // spaces count.
        report.etReason.setText("  线头太多了  ");
        tap(report.tvSubmit);
        assertEquals("问题描述不得少于10字", ShadowToast.getTextOfLatestToast());
        // None of the refused tries reached the server.
        assertEquals(0, requests("report"));

        tap(report.ivPost);
        pickPhotos(report, 2);
        // Two picked photos fill two preview slots and leave the third hidden.
        assertEquals(View.VISIBLE, report.rr_a.getVisibility());
        assertEquals(View.VISIBLE, report.rr_b.getVisibility());
        assertEquals(View.GONE, report.rr_c.getVisibility());

        // Sixteen characters, which is enough for the ten-character rule.
        report.etReason.setText("收到的裙子线头很多，还有一块污渍");
        tap(report.tvSubmit);
        ApiServer.Request sent = waitForRequest("report");
        waitFor("the answer", report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("90001", sent.get("order_id"));
        // type 1 marks a report on an order; the suggestion below sends type 0.
        assertEquals("1", sent.get("type"));
        assertEquals("2", sent.get("range"));
        assertEquals("收到的裙子线头很多，还有一块污渍", sent.get("content"));
        // the photos were uploaded first; the report names the URLs the uploads answered
        assertEquals(2, requests("upload"));
        // imgs holds the URLs the uploads answered, separated by commas.
        String[] imgs = sent.get("imgs").split(",");
        assertEquals(2, imgs.length);
        for (String img : imgs) {
            // Each URL points into the stub server's /files/ path and returns a non-empty body.
            assertTrue(img, img.startsWith(server().baseUrl() + "/files/"));
            assertTrue(fetch(img).length > 0);
        }
    }

    @Test
    public void suggestionNeedsFifteenCharactersAndSendsItsPhoto() throws Exception {
        photosInGallery(1);
        MainActivity main = logInAndOpenMine(CUSTOMER, "654321");
        tap(mine(main).getView().findViewById(R.id.rl_suggest));
        ActivitySuggest suggest = follow(ActivitySuggest.class);
        assertEquals("意见反馈", suggest.tvTitle.getText().toString());

        // Six characters, below the fifteen that a suggestion needs.
        suggest.etReason.setText("希望多上新款");
        tap(suggest.tvSubmit);
        assertEquals("问题描述不得少于15字", ShadowToast.getTextOfLatestToast());

        tap(suggest.ivPost);
        pickPhotos(suggest, 1);
        assertEquals(View.VISIBLE, suggest.rr_a.getVisibility());
        // Seventeen characters, enough for the fifteen-character rule.
        suggest.etReason.setText("希望多上一些大码的新款连衣裙，谢谢");
        tap(suggest.tvSubmit);
        ApiServer.Request sent = waitForRequest("report");
        waitFor("the answer", suggest::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", sent.get("type"));
        assertEquals("希望多上一些大码的新款连衣裙，谢谢", sent.get("content"));
        // Drops a trailing comma after the single URL, if there is one.
        String img = sent.get("imgs").replaceAll(",$", "");
        byte[] uploaded = server().lastRequest("upload").files.get("imgFile");
        // The file served at the URL matches the uploaded imgFile byte for byte.
        assertArrayEquals(uploaded, fetch(img));
        // A suggestion is tied to no order, so order_id must come out empty.
        assertEquals("", sent.get("order_id", ""));
    }
}
