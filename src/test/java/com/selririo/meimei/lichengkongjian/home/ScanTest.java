/*
 * Drives the scanner end to end. scan() taps the home tab's scan button, draws a QR image of the
 * given text with ZXing, and starts the capture screen with that image's path as an extra, so the
 * scanner reads a real picture. Each test then checks where the decoded text leads: a goods
 * screen, a browser intent, a fitting-room binding on the server, or the log-in confirmation
 * screen. loginCodeState() asks the server over plain HTTP what it stored for a log-in code, so a
 * test can check both the app's screens and the server's state.
 */
package com.selririo.meimei.lichengkongjian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selririo.meimei.lichengkongjian.ComfirmLoginActivity;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.widget.FastBuyBanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The scanner the home tab opens: goods codes, fitting-room codes and log-in codes. */
public class ScanTest extends ContentTest {

    /** The home tab's scan button opens the scanner, whose camera sees the code (an image of it). */
    private WeChatCaptureActivity scan(MainActivity main, String code) throws Exception {
        // The click only records an intent for the scanner; the screen is built by hand below so
        // the image extra can be added first.
        main.homeFragment.getView().findViewById(R.id.iv_scan).performClick();
        // The recorded intent is taken here and reused with EXTRA_IMAGE_PATH set, and the screen
        // is then built from it, so the scanner reads the code from that file.
        Intent intent = started(WeChatCaptureActivity.class);
        intent.putExtra(BaseCaptureActivity.EXTRA_IMAGE_PATH, codeImage(code).getPath());
        WeChatCaptureActivity scanner = started(WeChatCaptureActivity.class, intent);
        // Handling of the decoded result runs on queued work, so callers can check the next screen
        // as soon as this returns.
        idle();
        return scanner;
    }

    private File codeImage(String code) throws Exception {
        // encode scales the code to 240 by 240, the same size as the bitmap, so each matrix cell
        // maps to exactly one pixel in the loops below.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            // Set modules become opaque black and the rest opaque white, with alpha FF in both
            // cases so no pixel is transparent.
            for (int y = 0; y < 240; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        // The name depends only on the code's hashCode, so scanning the same text again rewrites
        // the same file.
        File file = new File(app.getCacheDir(), "code-" + code.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the scanner sees the exact pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private JsonObject loginCodeState(String code) throws Exception {
        // The server's checkloginqr answer is JSON whose data object holds status and, once the
        // code is confirmed, user_id, as the log-in tests read it.
        URL poll = new URL(url("/common?method=checkloginqr&qrlogin=" + code));
        try (InputStreamReader in = new InputStreamReader(poll.openStream(), StandardCharsets.UTF_8)) {
            // parseReader throws on a body that is not JSON, and getAsJsonObject throws if the top
            // level is not an object, so either case fails the test.
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Test
    public void goodsCodeOpensTheGoodsAndALinkOpensTheBrowser() throws Exception {
        MainActivity main = openMain();
        // A plain number is taken as a goods sku: the app asks goodsDetail for it and opens the
        // product screen with type sku and the scan marker.
        WeChatCaptureActivity scanner = scan(main, "10101");
        asked("goodsDetail", "sku", "10101");
        Intent goods = started(ProductInfoActivity.class);
        assertEquals("10101", goods.getStringExtra("sku"));
        assertEquals("sku", goods.getStringExtra("type"));
        assertEquals("scan", goods.getStringExtra("scan"));
        // The scanner finishes once it has handed the result on.
        assertTrue(scanner.isFinishing());

        // a fast-buy goods code opens the fast-buy detail, whose banner shows the goods' pictures
        scan(main, "20103");
        asked("goodsDetail", "sku", "20103");
        // The inner call takes the intent the app recorded; the outer one builds the fast-buy
        // screen from it so its banner can load.
        FastGoodsDetailActivity fast = started(FastGoodsDetailActivity.class, started(FastGoodsDetailActivity.class));
        ViewPager banner = (ViewPager) ((FastBuyBanner) fast.findViewById(R.id.info_banner)).getChildAt(0);
        // The server's data for 20103 is expected to give two pictures, and the banner's adapter
        // appears only after that answer, hence the wait.
        waitFor("the pictures", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        // A text that is a URL is not looked up; the app hands it to the system as an ACTION_VIEW
        // intent with that URL as data.
        scan(main, url("/h5/act"));
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(url("/h5/act")), link.getData());
    }

    @Test
    public void fittingRoomCodeBindsTheRoomAndAnUnknownOneIsRefused() throws Exception {
        MainActivity main = openMainLoggedIn();
        // Codes with the itryroom_ prefix go to binditry; the server refuses room 9999.
        WeChatCaptureActivity unknown = scan(main, "itryroom_9999");
        asked("binditry", "roomqr", "itryroom_9999");
        waitFor("the refusal", () -> "试衣间二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the scanner stays open, and the user's record on the server keeps no
        // itry_room.
        assertFalse(unknown.isFinishing());
        // user is the server's live map, so the wait below sees the binding as soon as the server
        // stores it.
        Map<String, Object> user = apistub.State.byId(server().state.users, "1");
        assertNull(user.get("itry_room"));

        WeChatCaptureActivity scanner = scan(main, "itryroom_1001");
        waitFor("the binding", () -> "itryroom_1001".equals(user.get("itry_room")));
        waitFor("the message", () -> "已绑定Armani 国贸店 1号试衣间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void logInCodeIsConfirmedOnceByALoggedInUser() throws Exception {
        MainActivity main = openMainLoggedIn();
        // A qrlogin_ code is not sent to the server at scan time; it only opens the confirmation
        // screen with the code, which is why the server still reports waiting.
        WeChatCaptureActivity scanner = scan(main, "qrlogin_8c1f0e");
        Intent confirm = started(ComfirmLoginActivity.class);
        assertEquals("qrlogin_8c1f0e", confirm.getStringExtra("login_code"));
        assertTrue(scanner.isFinishing());
        assertEquals("waiting", loginCodeState("qrlogin_8c1f0e").getAsJsonObject("data").get("status").getAsString());

        // confirm is the recorded intent, reused further down to open a second screen for the same
        // code.
        ComfirmLoginActivity screen = started(ComfirmLoginActivity.class, confirm);
        screen.findViewById(R.id.tv_confirm).performClick();
        asked("confirmloginqr", "qrlogin", "qrlogin_8c1f0e");
        waitFor("the confirmation", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        JsonObject state = loginCodeState("qrlogin_8c1f0e").getAsJsonObject("data");
        assertEquals("confirmed", state.get("status").getAsString());
        // The server ties the code to the user who confirmed it, user 1 of openMainLoggedIn.
        assertEquals("1", state.get("user_id").getAsString());

        // the same code again is no longer valid
        ComfirmLoginActivity again = started(ComfirmLoginActivity.class, confirm);
        // A second confirmation of an already used code gets the expired-code toast, and the
        // screen stays open.
        again.findViewById(R.id.tv_confirm).performClick();
        waitFor("the refusal", () -> "二维码已失效，请重新扫描".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void logInCodeAsksALoggedOutUserToLogInFirst() throws Exception {
        MainActivity main = openMain();
        scan(main, "qrlogin_3b7d21");
        ComfirmLoginActivity screen = started(ComfirmLoginActivity.class, started(ComfirmLoginActivity.class));
        // When logged out, confirming opens the log-in screen instead of asking the server.
        screen.findViewById(R.id.tv_confirm).performClick();
        started(LoginActivity.class);
        // idleABit leaves time for any stray request to arrive before the check that none of them
        // carried this code.
        idleABit();
        assertFalse(server().requests().stream().anyMatch(r -> "qrlogin_3b7d21".equals(r.get("qrlogin"))));
        assertEquals("waiting", loginCodeState("qrlogin_3b7d21").getAsJsonObject("data").get("status").getAsString());
    }
}
