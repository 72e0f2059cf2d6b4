/*
 * Exercises MainActivity against the API server replacement: switching between five tabs, the flag
 * extra and the global answer's h5 links choosing tabs, back twice to exit, auto log-in from a
 * saved phone and password, the update dialog and the cached base tips. Tests that change the
 * server's answer through GlobalMethods call fetchGlobalAgain before opening MainActivity, so the
 * activity sees the changed answer. openMain waits 300 ms after setup, letting the requests made
 * at start be answered before a test asserts.
 */
package com.selririo.meimei.lichengkongjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import apistub.GlobalMethods;

import com.elranor.ConfigUtil;
import com.elranor.httputil.EntryPageName;
import com.selririo.meimei.lichengkongjian.classify.ClassifyFragment;
import com.selririo.meimei.lichengkongjian.classify.WebFragment;
import com.selririo.meimei.lichengkongjian.home.HomeFragment;
import com.selririo.meimei.lichengkongjian.mine.PersonCenterFragment;
import com.selririo.network.responsebean.BaseTipsResponseBean;
import com.selririo.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Tabs, auto log-in, update check and tips: MainActivity, which the splash opens. */
public class MainActivityTest extends AppTest {

    @Before
    public void globalAnswerArrived() {
        // the global answer of this start (not only one of an earlier test) has reached the app
        waitFor("this start's global answer", () -> EntryPageName.globalRequestBean.getData() != null);
    }

    /** The app asks for the global answer again (as at its next start) after the server's changed. */
    private static void fetchGlobalAgain(BooleanSupplier arrived) {
        // Asks again; the caller's condition must match the changed answer, or waitFor could
        // return while the old one is still held.
        ConfigUtil.configUtil.fetchBaseUrlFromServer();
        waitFor("the changed global answer", arrived);
    }

    /**
     * Returns the controller, not the activity, so tests can later deliver a new intent to the
     * same activity.
     */
    private static ActivityController<MainActivity> openMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idleABit();
        return controller;
    }

    private static void click(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        idle();
    }

    /**
     * The fragment's view must hold a WebView with id webview; the shadow gives the last URL it
     * loaded.
     */
    private static String loadedUrl(Fragment fragment) {
        WebView web = fragment.getView().findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Each tab click hides the previous fragment, and going back to home reuses the same fragment
     * instance.
     */
    @Test
    public void tabsSwitchTheFiveScreens() {
        String base = server().baseUrl();
        MainActivity main = openMain(null).get();
        assertTrue(main.homeFragment instanceof HomeFragment);
        assertEquals(base + "/h5/home", loadedUrl(main.homeFragment));

        click(main, R.id.rb_classify);
        assertTrue(main.classifyFragment instanceof ClassifyFragment);
        assertTrue(main.homeFragment.isHidden());

        click(main, R.id.wogou);
        assertTrue(main.wogouFragment instanceof WebFragment);
        assertEquals(base + "/h5/brand", loadedUrl(main.wogouFragment));
        assertTrue(main.classifyFragment.isHidden());

        click(main, R.id.xin);
        assertTrue(main.shoppingbagFragment instanceof WebFragment);
        // The shopping bag tab loads a page whose URL contains adclass.html.
        assertTrue(loadedUrl(main.shoppingbagFragment).contains("adclass.html"));

        click(main, R.id.rb_mine);
        assertTrue(main.mineFragment instanceof PersonCenterFragment);
        assertFalse(main.mineFragment.isHidden());
        assertTrue(main.shoppingbagFragment.isHidden());

        Fragment home = main.homeFragment;
        click(main, R.id.rb_home);
        assertSame(home, main.homeFragment);
        assertFalse(home.isHidden());
        assertTrue(main.mineFragment.isHidden());
    }

    @Test
    public void h5PagesOfTheGlobalAnswerAndTheFlagExtraChooseTabs() {
        // The global answer gives these paths as full URLs under the server's base, which the
        // expected URL below relies on.
        GlobalMethods.setH5("tb_cate_h5", "/h5/category");
        GlobalMethods.setH5("personal_h5", "/h5/personal");
        String category = server().baseUrl() + "/h5/category";
        fetchGlobalAgain(() -> category.equals(EntryPageName.globalRequestBean.getData().getTb_cate_h5()));

        // Flag 4 selects the shopping bag tab; with h5 links set, flags 2 and 5 make classify and
        // mine WebFragments loading those links.
        ActivityController<MainActivity> controller = openMain(new Intent(app, MainActivity.class).putExtra("flag", 4));
        MainActivity main = controller.get();
        assertTrue(main.shoppingbagFragment instanceof WebFragment);

        // newIntent reaches the running activity, which switches tabs without being recreated.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("flag", 2));
        idle();
        assertTrue(main.classifyFragment instanceof WebFragment);
        assertEquals(category, loadedUrl(main.classifyFragment));

        controller.newIntent(new Intent(app, MainActivity.class).putExtra("flag", 5));
        idle();
        assertTrue(main.mineFragment instanceof WebFragment);
        assertEquals(server().baseUrl() + "/h5/personal", loadedUrl(main.mineFragment));
        // The flag checks the matching radio button too, not only the fragment.
        assertEquals(R.id.rb_mine, ((android.widget.RadioGroup) main.findViewById(R.id.rg_check)).getCheckedRadioButtonId());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // Both presses come well within two seconds: the first only shows the toast and keeps the
        // screen.
        MainActivity main = openMain(null).get();
        // once only asks
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedPhoneAndPasswordLogInAtStart() {
        // Saved credentials make MainActivity log in at start; on success the user id, shop and
        // type are filled and the token is saved.
        App.user.setPhone("13800138000");
        App.user.setPassword("123456");
        openMain(null);
        waitFor("the log-in", () -> App.user.getLoginState());

        assertEquals("1", App.user.getUserId());
        assertEquals("美美旗舰店", App.user.getShopName());
        assertEquals(Integer.valueOf(1), App.user.getUserType());
        String token = app.getSharedPreferences("TokenId_Folder", Context.MODE_PRIVATE).getString("TokenId", null);
        // The saved token maps to user "1" among the server's sessions.
        assertEquals("1", server().state.sessions.get(token));
    }

    @Test
    public void wrongSavedPasswordOrPhoneLeavesTheUserLoggedOut() {
        App.user.setPhone("13800138000");
        App.user.setPassword("000000");
        // The login state starts true, so the wait below sees the failed log-in set it false.
        App.user.setLoginState(true);
        openMain(null);
        assertEquals("000000", waitForRequest("login").get("password"));
        waitFor("the failed log-in", () -> !App.user.getLoginState());
        assertNull(app.getSharedPreferences("TokenId_Folder", Context.MODE_PRIVATE).getString("TokenId", null));
        assertTrue(server().state.sessions.isEmpty());

        // a saved phone that is no phone number is not sent at all
        App.user.setPhone("1380013800");
        // A 10-digit phone fails the local check with a toast, so the count of login requests
        // stays at the one from the wrong password.
        openMain(null);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server().requests().stream().filter(r -> "login".equals(r.get("method"))).count());
    }

    @Test
    public void newerVersionAskedForByTheGlobalAnswerShowsTheUpdateDialog() {
        // As the cancelable assert's message says, the app is then under ver_low: the dialog can't
        // be dismissed and only the update button shows.
        GlobalMethods.setVersion(2, 2);
        fetchGlobalAgain(() -> EntryPageName.globalRequestBean.getData().getInit_data().getClient_version()
                .getAndroid().getVer_innor() == 2);
        MainActivity main = openMain(null).get();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertFalse("under ver_low it can't be cancelled", shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // The update button opens the download URL with ACTION_VIEW and finishes MainActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server().baseUrl() + "/download/meimei.apk", download.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionAtOrAboveVerLowMayPutTheUpdateOff() {
        // With the second value at 1 the dialog can be cancelled and offers a later button that
        // closes it without starting anything.
        GlobalMethods.setVersion(2, 1);
        fetchGlobalAgain(() -> EntryPageName.globalRequestBean.getData().getInit_data().getClient_version()
                .getAndroid().getVer_innor() == 2);
        MainActivity main = openMain(null).get();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void baseTipsAreKeptAndTheCurrentVersionAsksForNoUpdate() {
        openMain(null);
        waitForRequest("baseTips");
        waitFor("the kept tips", () -> ACache.get(app).getAsObject(BaseTipsResponseBean.KEY) != null);
        // The base tips answer is kept in ACache and read back here as the response object.
        BaseTipsResponseBean tips = (BaseTipsResponseBean) ACache.get(app).getAsObject("BaseTips");
        assertEquals(server().state.seedObject("base_tips").get("about_us"), tips.data.about_us);
        // The seeded tips carry three hot words.
        assertEquals(3, tips.data.hot_words.size());

        // the update check ran (its request failed), and the seeded version is the app's own
        waitFor("the update check", () -> server().requests().stream()
                .anyMatch(r -> r.path.equals("/n1_a") && r.get("method", "").isEmpty()));
        // Lets the failed update check's answer reach the app; the seeded version is the app's
        // own, so no dialog shows.
        idleABit();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
