/*
 * Tests the home tab of the main screen against the server's global answer and the local notice
 * store in DBUtils. One test follows a push notice through the app's receiver onto the unread
 * badge, then the notices and scan buttons; another drives the web page's file input through the
 * WebChromeClient, the picture dialog that choose finds, and the camera and gallery results; the
 * last empties home_h5 in the global answer before the main screen opens. Chooser gives
 * onShowFileChooser the parameters of an image input.
 */
package com.selririo.meimei.lichengkongjian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import apistub.GlobalMethods;

import com.elranor.ConfigUtil;
import com.elranor.httputil.EntryPageName;
import com.elranor.requestbean.GlobalRequestBean;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selririo.meimei.dialog.ImgClickDialog;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.utils.DBUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home tab: its H5 page, the page's file input, the unread notice count, notices and scan buttons. */
public class HomeFragmentTest extends ContentTest {

    @Test
    public void homeShowsItsPageAndUnreadNoticesAndOpensNoticesAndTheScanner() {
        MainActivity main = openMain();
        View home = main.homeFragment.getView();
        BridgeWebView web = home.findViewById(R.id.webview);
        assertEquals(url("/h5/home"), shadowOf(web).getLastLoadedUrl());
        // The app adds its own suffix to the web view's user agent.
        assertTrue(web.getSettings().getUserAgentString().endsWith("mmlc.meiqi"));

        // a push notice is kept and counted on the badge at once
        TextView badge = home.findViewById(R.id.notify_num);
        // Count taken first so the check holds whatever notices are already stored.
        long unread = DBUtils.getCount();
        pushNotice("上新通知", "本周新品已上架", 1, url("/h5/notice/1"));
        // The receiver stores the notice, and the badge shows the new total at once, without the
        // screen being left.
        assertEquals(unread + 1, DBUtils.getCount());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(unread + 1), badge.getText().toString());

        home.findViewById(R.id.notify).performClick();
        assertEquals(url("/h5/notice"), started(WebViewActivity.class).getStringExtra("url"));

        // the scanner borrows the main screen for its requests
        home.findViewById(R.id.iv_scan).performClick();
        // started(Class) fails if no capture screen was started.
        started(WeChatCaptureActivity.class);
        // App.activity still points to the main screen after the scanner starts, for the scanner's
        // requests.
        assertSame(main, App.activity);

        // with no global answer yet (a first start without network) the notices button opens nothing
        EntryPageName.globalRequestBean = new GlobalRequestBean();
        // An empty GlobalRequestBean holds no notices address, so the click must start nothing.
        home.findViewById(R.id.notify).performClick();
        // The earlier starts were taken by started(Class), so null here means this click started
        // nothing.
        assertNull(nextStarted());
    }

    @Test
    public void pageFileInputTakesAPhotoOrPicksOne() {
        MainActivity main = openMain();
        BridgeWebView web = main.homeFragment.getView().findViewById(R.id.webview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();

        // Returning true means the app has taken the callback and will answer it later; the
        // picture dialog opens.
        assertTrue(chrome.onShowFileChooser(web, answers::add, new Chooser()));
        choose(main, R.id.tv_img_camera);
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to a new file under DCIM, named IMG_ then 8 digits, an underscore and 6
        // digits.
        assertTrue(photo.getPath().matches(".*/DCIM/IMG_\\d{8}_\\d{6}\\.jpg"));
        // the camera answers without data: the page gets the photo's file
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(1, answers.get(0).length);
        // With no data in the camera's answer, the page gets the EXTRA_OUTPUT file as the only
        // element.
        assertEquals(photo, answers.get(0)[0]);

        // the gallery's chooser, which the user leaves: the page hears that nothing was chosen
        chrome.onShowFileChooser(web, answers::add, new Chooser());
        // Each onShowFileChooser call gets exactly one answer, so this second one is
        // answers.get(1).
        choose(main, R.id.tv_img_album);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick answers with an empty array, not null.
        assertEquals(0, answers.get(1).length);
    }

    @Test
    public void noHomeAddressInTheGlobalAnswerIsToldAndNoticesReadHideTheBadge() {
        // The global answer is changed on the server and fetched again, so the main screen opens
        // with an empty home address.
        GlobalMethods.setH5("home_h5", "");
        ConfigUtil.configUtil.fetchBaseUrlFromServer();
        waitFor("the changed global answer", () -> "".equals(EntryPageName.globalRequestBean.getData().getHome_h5()));
        MainActivity main = openMain();
        View home = main.homeFragment.getView();
        assertEquals("未获取到首页地址", ShadowToast.getTextOfLatestToast());
        // With no home address the web view loads nothing.
        assertNull(shadowOf((BridgeWebView) home.findViewById(R.id.webview)).getLastLoadedUrl());

        // once every notice is read, the badge goes when the main screen comes back
        pushNotice("物流通知", "您的订单已发货", 2, url("/h5/notice/2"));
        // Every listed notice is marked read with modifyLocalNotify, in both listings, after which
        // getCount is 0.
        for (com.selririo.meimei.sqlentity.Info info : DBUtils.getLocalNotify(2, 100, 1)) {
            DBUtils.modifyLocalNotify(info.getId());
        }
        for (com.selririo.meimei.sqlentity.Info info : DBUtils.getLocalNotify(1, 100, 1)) {
            DBUtils.modifyLocalNotify(info.getId());
        }
        // The badge is checked after the main screen has been paused and resumed.
        leaveAndReturnToMain();
        assertEquals(0, DBUtils.getCount());
        assertEquals(View.GONE, home.findViewById(R.id.notify_num).getVisibility());
    }

    /**
     * The picture dialog is a support fragment; idle() lets it be added first, and the test fails
     * if none is showing.
     */
    private static void choose(MainActivity main, int option) {
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImgClickDialog) {
                f.getView().findViewById(option).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no picture dialog");
    }

    /** The page's file input (an image). */
    static class Chooser extends WebChromeClient.FileChooserParams {
        /**
         * One file of any image type, no capture.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        /**
         * Builds the intent the page's input asks for: an openable image through
         * ACTION_GET_CONTENT.
         */
        @Override public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
    }
}
