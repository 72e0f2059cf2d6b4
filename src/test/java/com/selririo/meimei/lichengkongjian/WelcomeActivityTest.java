/*
 * Exercises WelcomeActivity, the launcher: the splash animation and the device post, the path
 * taken when a permission is refused, and deep links routed to a goods page, a web page or the
 * main screen. Each test builds the activity with Robolectric and then drives the main looper so
 * the delayed steps run. Before every test, the setup waits until EntryPageName.globalRequestBean
 * holds data. The stub server's recorded requests and GlobalMethods show what the app posted.
 */
package com.selririo.meimei.lichengkongjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import apistub.ApiServer;
import apistub.GlobalMethods;

import com.elranor.httputil.EntryPageName;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** Start and deep links: WelcomeActivity, the launcher activity. */
public class WelcomeActivityTest extends AppTest {

    /**
     * Runs before each test, so every test body starts with the global answer in place.
     */
    @Before
    public void globalAnswerArrived() {
        // the global answer of this start (not only one of an earlier test) has reached the app
        waitFor("this start's global answer", () -> EntryPageName.globalRequestBean.getData() != null);
    }

    /** Lets the splash's delayed steps and its animation run, a little at a time. */
    private Intent runSplash() {
        // Advances the main looper 100 ms at a time, at most 100 times (10 s of looper time). It
        // stops at the first started intent and returns null if none came.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = nextStarted();
        }
        return next;
    }

    @Test
    public void splashPostsTheDeviceAndOpensMain() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The logo's background is an AnimationDrawable, already running right after setup.
        AnimationDrawable logo = (AnimationDrawable) welcome.findViewById(R.id.imageView).getBackground();
        assertTrue("the splash animation runs", logo.isRunning());
        View bottom = welcome.findViewById(R.id.layout);
        // The bottom layout starts invisible and is shown by the splash.
        assertEquals(View.INVISIBLE, bottom.getVisibility());

        ApiServer.Request device = waitForRequest("device");
        // The device post carries the model as m and the app version "1.0" as av. The stub's
        // device list records it too.
        assertEquals(Build.MODEL, device.get("m"));
        assertEquals("1.0", device.get("av"));
        assertEquals(Build.MODEL, GlobalMethods.devices().get(0).get("m"));

        Intent next = runSplash();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.bottom_image).getVisibility());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // After this start, appNo in SharedPreferences is 1.
        assertEquals(1, SPUtils.get(app, "appNo", 0));
    }

    @Test
    public void refusedPermissionsAreToldAndNoDeviceIsPosted() {
        // Denied before the build, so onCreate finds the permission missing and asks for it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Robolectric records the permission request as a started ACTION_REQUEST_PERMISSIONS
        // intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // The denial is delivered by hand, with request code 101.
        welcome.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许相应权限", ShadowToast.getTextOfLatestToast());
        // the app still goes on to the main screen, without posting the device
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        assertNull(server().lastRequest("device"));
    }

    private Intent openLink(String link) {
        // A VIEW intent carries the link; the welcome screen finishes at once and the screen it
        // started is returned.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, view).setup().get();
        assertTrue(welcome.isFinishing());
        return nextStarted();
    }

    @Test
    public void deepLinksOpenGoodsPagesAndTheMainScreen() throws Exception {
        // A goods_id query opens the goods page with long_id 101 and type "replace".
        Intent goods = openLink("https://a.mlinks.cc/U2FsdGVkX18JfW3xrxjOBmfKXCnp0QG?goods_id=101");
        assertEquals(ProductInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("long_id"));
        assertEquals("replace", goods.getStringExtra("type"));
        // the goods page shows the goods alone, without the exchange choice of an after-sale
        ProductInfoActivity shown = started(ProductInfoActivity.class, goods);
        assertEquals("101", waitForRequest("goodsDetail").get("goods_id"));
        waitFor("the goods page", () -> shadowOf((android.webkit.WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        // The goods page opens without any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(shown.isFinishing());

        String page = server().baseUrl() + "/h5/notice?id=3&from=link";
        // The url parameter is encoded twice, for example "/" becomes %2F and then %252F. The
        // extra must come back as the plain page address.
        String twice = URLEncoder.encode(URLEncoder.encode(page, "utf-8"), "utf-8");
        Intent web = openLink("https://a.mlinks.cc/H5FsdGVkX18JfW3xrxjOBmfKXCnp0QG?url=" + twice);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        // a key the app registered nothing for goes to the default: the main screen
        Intent other = openLink("https://a.mlinks.cc/NoSuchKey?goods_id=101");
        // A key the app registered nothing for falls back to the main screen.
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
    }
}
