/*
 * Exercises the H5 bridge. openPage makes the home tab's page send open_new_form and builds a
 * WebViewActivity from the intent the app records. page() delivers one named message with its JSON
 * to a BridgeWebView and returns the answers it got. The tests cover navigation, the title and tab
 * bars, the token, the IMEI, local notices, payment, sharing, WeChat, sign-in, and messages
 * missing their data. Within a test, main is opened once and reused by every openPage, while
 * pageScreen holds the most recent page so lifecycle calls reach that page.
 */
package com.selririo.meimei.lichengkongjian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.PhysicalStoreActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.utils.DBUtils;
import com.selririo.utils.PhoneUtils;
import com.selririo.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** H5 pages (WebViewActivity, WebFragment) and what each page message that WebUtils registers does. */
public class WebPagesTest extends ContentTest {

    /** The home page opens a page of its own (open_new_form), which the app shows in a WebViewActivity. */
    private WebViewActivity openPage(String title, String path) {
        // The main screen opens on the first call only, so pages opened in a loop all come from
        // the same home tab.
        if (main == null) main = openMain();
        BridgeWebView home = main.homeFragment.getView().findViewById(R.id.webview);
        // Sends open_new_form as the home page's script would, with the title and full url the new
        // screen should show.
        page(home, "open_new_form", "{\"title\":\"" + title + "\",\"url\":\"" + url(path) + "\"}");
        // The controller is kept in pageScreen so the payment test can pause and resume this page
        // later.
        pageScreen = Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup();
        idle();
        return pageScreen.get();
    }

    private ActivityController<WebViewActivity> pageScreen;
    private MainActivity main;

    /** The main screen gets the Intent to it that the app started (it is singleTask) and shows the tab. */
    private void showsTab(int tab) {
        // A singleTask screen is not created again, so the recorded intent is handed to the
        // running screen's controller, which makes it pick the tab.
        mainScreen.newIntent(started(MainActivity.class));
        idle();
        // The checked radio button of rg_check shows which tab is active.
        assertEquals(tab, ((android.widget.RadioGroup) main.findViewById(R.id.rg_check)).getCheckedRadioButtonId());
    }

    private static BridgeWebView web(WebViewActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void pagesOpenTheAppsScreens() {
        WebViewActivity activity = openPage("新品活动", "/h5/act");
        // The page loads the url it was given and shows the given title.
        assertEquals(url("/h5/act"), shadowOf(web(activity)).getLastLoadedUrl());
        assertEquals("新品活动", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        BridgeWebView web = web(activity);

        // type 0 opens the normal product screen with goods_id and cate_id; type 1 opens the
        // fast-buy detail, which gets the id under the extra id.
        page(web, "goods_detail", "{\"goods_id\":\"101\",\"type\":0,\"cate_id\":\"121\",\"keywords\":\"\"}");
        Intent goods = started(ProductInfoActivity.class);
        assertEquals("101", goods.getStringExtra("goods_id"));
        assertEquals("121", goods.getStringExtra("cate_id"));
        page(web, "goods_detail", "{\"goods_id\":\"201\",\"type\":1}");
        assertEquals("201", started(FastGoodsDetailActivity.class).getStringExtra("id"));

        // goods_list passes its title as name, together with cate_id and is_new, and leaves isfl
        // unset.
        page(web, "goods_list", "{\"title\":\"连衣裙\",\"cate_id\":\"121\",\"is_new\":\"1\"}");
        Intent list = started(BrandInfoActivity.class);
        assertEquals("连衣裙", list.getStringExtra("name"));
        assertEquals("121", list.getStringExtra("cate_id"));
        assertEquals("1", list.getStringExtra("is_new"));
        assertFalse(list.hasExtra("isfl"));

        page(web, "brand_store_list", "{\"brand_id\":\"1\"}");
        assertEquals("1", started(PhysicalStoreActivity.class).getStringExtra("id"));
        // cate_index reaches FashionInfoActivity as the int extra index.
        page(web, "trend_information", "{\"cate_index\":2}");
        assertEquals(2, started(FashionInfoActivity.class).getIntExtra("index", -1));
        // itry_room starts the main screen with flag 4, and the page that sent it stays open.
        page(web, "itry_room", "{}");
        assertEquals(4, started(MainActivity.class).getIntExtra("flag", -1));
        assertFalse(activity.isFinishing());

        // the main screen shows the tab a page names, and the page closes; the log-in replaces it too
        String[] handlers = {"category_list", "brand_list", "home_page"};
        int[] tabs = {R.id.rb_classify, R.id.wogou, R.id.rb_home};
        // A fresh page is opened for each message, since each of them closes its page.
        for (int i = 0; i < handlers.length; i++) {
            WebViewActivity p = openPage("", "/h5/act");
            page(web(p), handlers[i], "{}");
            showsTab(tabs[i]);
            assertTrue(p.isFinishing());
        }
        // the home tab's own page: the main screen switches tabs and stays open
        page(main.homeFragment.getView().findViewById(R.id.webview), "category_list", "{}");
        showsTab(R.id.rb_classify);
        assertFalse(main.isFinishing());
        WebViewActivity p = openPage("", "/h5/act");
        // login_in opens the log-in screen and closes the page.
        page(web(p), "login_in", "{}");
        started(LoginActivity.class);
        assertTrue(p.isFinishing());
    }

    @Test
    public void pagesSetTheTitleBarAndTheMainTabPagesToo() {
        WebViewActivity activity = openPage("", "/h5/act");
        BridgeWebView web = web(activity);
        TextView title = activity.findViewById(R.id.title);
        // A text title replaces the title text, while an img_url instead shows the image view and
        // hides the text view.
        page(web, "set_page_title", "{\"title\":\"夏季上新\"}");
        assertEquals("夏季上新", title.getText().toString());
        page(web, "set_page_title", "{\"img_url\":\"" + url("/img/title.png") + "\"}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_img).getVisibility());
        assertEquals(View.GONE, title.getVisibility());

        // Each param entry sets one icon: is_show 0 hides it, num is the badge count, and url is
        // what a tap opens.
        page(web, "set_title_icon", "{\"param\":[{\"type\":\"search\",\"is_show\":1,\"num\":0,\"url\":\"" + url("/h5/search")
                + "\"},{\"type\":\"cart\",\"is_show\":1,\"num\":3,\"url\":\"" + url("/h5/cart")
                + "\"},{\"type\":\"share\",\"is_show\":0,\"num\":0,\"url\":\"\"}]}");
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gouwu_layout).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.gou_num)).getText().toString());
        // The search and cart icons each open their url in a new WebViewActivity.
        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(url("/h5/search"), started(WebViewActivity.class).getStringExtra("url"));
        activity.findViewById(R.id.iv_gouwu).performClick();
        assertEquals(url("/h5/cart"), started(WebViewActivity.class).getStringExtra("url"));

        // is_show hides or shows the bottom tab bar fl_tab.
        page(web, "tool_bar_visible", "{\"is_show\":0}");
        assertEquals(View.GONE, activity.findViewById(R.id.fl_tab).getVisibility());
        page(web, "tool_bar_visible", "{\"is_show\":1}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_tab).getVisibility());
        // A tab on the page's own bar hands over to the main screen, with flag 5 for the mine tab.
        activity.findViewById(R.id.rb_mine).performClick();
        assertEquals(5, started(MainActivity.class).getIntExtra("flag", -1));

        // the brand tab is a WebFragment on the global answer's brand page, with the same messages
        main.findViewById(R.id.wogou).performClick();
        idle();
        View brand = main.wogouFragment.getView();
        assertEquals(url("/h5/brand"), shadowOf((BridgeWebView) brand.findViewById(R.id.webview)).getLastLoadedUrl());
        // The same message works in the fragment and sets the fragment's own title view.
        page(brand.findViewById(R.id.webview), "set_page_title", "{\"title\":\"品牌馆\"}");
        assertEquals("品牌馆", ((TextView) brand.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pagesReadTheTokenImeiAndLocalNotices() {
        WebViewActivity activity = openPage("消息", "/h5/notice");
        BridgeWebView web = web(activity);
        // No token is stored yet, so the answer is the empty string; set_app_token then saves it
        // under TokenId in the TokenId_Folder preferences.
        assertEquals("", page(web, "get_app_token", "").get(0));
        page(web, "set_app_token", "{\"token\":\"h5token\"}");
        assertEquals("h5token", page(web, "get_app_token", "").get(0));
        assertEquals("h5token", activity.getSharedPreferences("TokenId_Folder", Context.MODE_PRIVATE).getString("TokenId", null));
        // a page elsewhere, opened by an app page, does not get it
        page(main.homeFragment.getView().findViewById(R.id.webview), "open_new_form", "{\"title\":\"\",\"url\":\"http://elsewhere.example/p\"}");
        BridgeWebView elsewhere = web(Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup().get());
        assertEquals("", page(elsewhere, "get_app_token", "").get(0));
        // Setting an empty token clears the stored one, and get_app_token answers empty again.
        page(web, "set_app_token", "{\"token\":\"\"}");
        assertEquals("", page(web, "get_app_token", "").get(0));
        // The IMEI answer matches PhoneUtils.getIMEI for the same context.
        assertEquals(PhoneUtils.getIMEI(activity), page(web, "get_app_imei", "").get(0));

        // Two notices of type 3 are pushed; the query below lists them newest first, paged by
        // page_size and page_num.
        pushNotice("活动通知", "满减开始了", 3, url("/h5/a"));
        pushNotice("活动通知", "最后一天", 3, url("/h5/b"));
        // unread is read after both pushes; modify_local_notify marks one notice read and lowers
        // this count by one.
        long unread = DBUtils.getCount();
        JSONArray notices = JSON.parseArray(page(web, "get_local_notify", "{\"type\":3,\"page_size\":10,\"page_num\":1}").get(0));
        assertEquals(2, notices.size());
        assertEquals("最后一天", notices.getJSONObject(0).getString("content"));
        long first = notices.getJSONObject(0).getLongValue("id");
        // modify_local_notify and del_local_notify both take the notice's id as given in the list
        // answer.
        page(web, "modify_local_notify", "{\"notice_id\":" + first + "}");
        assertEquals(unread - 1, DBUtils.getCount());
        page(web, "del_local_notify", "{\"notice_id\":" + first + "}");
        notices = JSON.parseArray(page(web, "get_local_notify", "{\"type\":3,\"page_size\":10,\"page_num\":1}").get(0));
        assertEquals(1, notices.size());
        // After the newer notice is deleted, only the first one is left.
        assertEquals("满减开始了", notices.getJSONObject(0).getString("content"));
    }

    @Test
    public void payShareWeChatAndSignInGoThroughTheirServices() throws Exception {
        WebViewActivity activity = openPage("订单", "/h5/order");
        BridgeWebView web = web(activity);
        // WeChat pay: not installed here, so the page hears at once that the order is unpaid
        // (the page sends its message URL-encoded, with the pay parameters encoded once more)
        String order = URLEncoder.encode("{\"prepayid\":\"wx1\",\"noncestr\":\"a+b\"}", "UTF-8");
        page(web, "app_pay", URLEncoder.encode("{\"pay_code\":\"wxpay\",\"orderString\":\"" + order + "\"}", "UTF-8"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Backslashes are removed so the check does not depend on how the JSON was escaped inside
        // the script string.
        String script = shadowOf(web).getLastEvaluatedJavascript().replace("\\", "");
        assertTrue(script, script.contains("order_pay_result") && script.contains("\"pay_status\":0"));
        // coming back to the page (PayResume) answers nothing more
        web.evaluateJavascript("", null);
        pageScreen.pause().resume();
        assertEquals("", shadowOf(web).getLastEvaluatedJavascript());
        // An empty alipay orderString fails at once with a toast.
        page(web, "app_pay", "{\"pay_code\":\"alipay\",\"orderString\":\"\"}");
        assertEquals("无法调起支付宝", ShadowToast.getTextOfLatestToast());

        // Before set_app_share there is no share data, so sharing is refused; afterwards the share
        // url is saved in SPUtils under url.
        page(web, "app_share", "{}");
        assertEquals("当前页面不能分享", ShadowToast.getTextOfLatestToast());
        page(web, "set_app_share", "{\"title\":\"上新\",\"description\":\"夏季\",\"img\":\"" + url("/img/s.jpg")
                + "\",\"url\":\"" + url("/h5/order") + "\"}");
        assertEquals(url("/h5/order"), SPUtils.get(activity, "url", ""));
        // Sharing through the share button fails here and shows the failure toast.
        activity.findViewById(R.id.iv_share).performClick();
        idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // The last script is recorded first so the check can show that app_wx_author evaluated
        // nothing new.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        page(web, "app_wx_author", "{}");
        idleABit();
        assertEquals("WeChat is not installed: the page gets no user", before, shadowOf(web).getLastEvaluatedJavascript());

        // a member who signs in again is asked to log out first
        page(web, "sign_in", "{}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        App.user.setLoginState(true);
        page(web, "sign_in", "{}");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出登陆", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest("logout");
    }

    @Test
    public void pageMessagesWithoutWhatTheyNeedAreRefused() {
        WebViewActivity activity = openPage("", "/h5/act");
        BridgeWebView web = web(activity);
        // A goods_detail with an empty goods_id, an open_new_form without url and a call_phone
        // without number each show a toast and start no screen.
        page(web, "goods_detail", "{\"goods_id\":\"\"}");
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        page(web, "open_new_form", "{\"title\":\"x\"}");
        assertEquals("未获取到地址", ShadowToast.getTextOfLatestToast());
        page(web, "call_phone", "{}");
        assertEquals("获取电话号码失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // a name the app has no handler for is answered as not handled
        assertTrue(page(web, "open_camera", "{}").get(0).contains("\"handled\":false"));

        // A page screen started without a url shows an error toast and loads nothing.
        WebViewActivity empty = started(WebViewActivity.class, new Intent(app, WebViewActivity.class));
        assertEquals("网络请求有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web(empty)).getLastLoadedUrl());
    }
}
