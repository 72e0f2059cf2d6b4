/*
 * Drives the app's push receiver under Robolectric by sending JPush broadcasts addressed to the
 * app's package, then checks what the receiver logs, stores in the local notice table,
 * rebroadcasts and starts. push delivers each broadcast and idles the main looper, so the receiver
 * and anything it posted have run before a test asserts. notice wraps push with the alert, title,
 * notification id and extra that a notification carries, and page builds that extra's JSON around
 * a page object naming the target screen. logged, broadcasts and nextStarted read the effects back
 * from ShadowLog, the shadow application's sent broadcasts and its started-activity queue.
 */
package com.selririo.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elranor.utils.DateUtils;
import com.selririo.meimei.lichengkongjian.AppTest;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.ShiyiActivity;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail;
import com.selririo.meimei.sqlentity.Info;
import com.selririo.utils.DBUtils;
import com.selririo.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;
import java.util.List;

/** Push notices: MyReceiver, registered in the manifest, gets each JPush action the push service sends. */
public class PushReceiverTest extends AppTest {

    /**
     * Extra keys for a notification's text and title; tests put and read them under these literal
     * names.
     */
    private static final String ALERT = "cn.jpush.android.ALERT";
    private static final String TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    /** Sends a JPush broadcast to the app as the push service does. */
    private void push(String action, Intent extras) {
        // Category and package are both the app's own, so only this app gets the intent, as with
        // the push service's broadcasts.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        app.sendBroadcast(intent.putExtras(extras));
        // Without this idle the receiver's work and any follow-on handlers would still be queued
        // when the caller asserts.
        idle();
    }

    private void notice(String action, String alert, String title, String extra) {
        // Every notice carries the same notification id; the extra is any string, so a test can
        // also pass text that is not JSON.
        push(action, new Intent().putExtra(ALERT, alert).putExtra(TITLE, title)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    private static String page(String fields) {
        // For example page("\"goods_id\":\"12\"") gives {"page":{"goods_id":"12"}}.
        return "{\"page\":{" + fields + "}}";
    }

    /**
     * Substring match, so a prefix such as a log label plus a value finds the whole logged line;
     * items with a null message are skipped.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    /**
     * Counts every broadcast the app sent in this test whose action equals the given one, so
     * repeats are counted separately.
     */
    private int broadcasts(String action) {
        int n = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) n++;
        }
        return n;
    }

    /**
     * Builds MainActivity through setup, waits 300 ms for its start requests to be answered, then
     * drains the started queue so later nextStarted calls see only what a notice causes; no
     * drained start may be the fitting room.
     */
    private MainActivity openMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleABit();
        // what MainActivity's own start opened is not what these tests look at
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertFalse(ShiyiActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        return main;
    }

    /**
     * Registration, custom message, rich push callback and connection change are only logged: none
     * starts a screen or stores a notice.
     */
    @Test
    public void actionsThatOnlyInformAreLogged() {
        // the registration id that the push SDK got at the app's start reached the receiver
        waitFor("the registration id", () -> !JPushInterface.getRegistrationID(app).isEmpty());
        String regId = JPushInterface.getRegistrationID(app);
        waitFor("the registration broadcast", () -> logged("JPush", "接收Registration Id : " + regId));
        // The id the receiver kept is the one the SDK holds.
        assertEquals(regId, MyReceiver.getResId(app));

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, new Intent().putExtra(JPushInterface.EXTRA_MESSAGE, "sale starts"));
        assertTrue(logged("JPush", "自定义消息: sale starts"));
        push(JPushInterface.ACTION_RICHPUSH_CALLBACK, new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"rich\":1}"));
        assertTrue(logged("JPush", "RICH PUSH CALLBACK: {\"rich\":1}"));
        push(JPushInterface.ACTION_CONNECTION_CHANGE, new Intent().putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        assertTrue(logged("JPush", "connected state change to true"));

        assertNull(nextStarted());
        assertEquals(0, DBUtils.getCount());
    }

    @Test
    public void receivedNoticeIsStoredAndCountedOnHome() {
        // MainActivity must be up before the notice, because its listener for com.selririo.notify
        // updates the badge; with no unread notice the badge is hidden.
        MainActivity main = openMain(null);
        TextView badge = main.findViewById(R.id.notify_num);
        assertEquals(View.GONE, badge.getVisibility());

        notice(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "New arrivals", "Spring",
                page("\"page_name\":\"h5\",\"type\":2,\"url\":\"http://shop/new\""));

        // Queried with the page's type 2 as first argument; exactly this one notice must come
        // back.
        List<Info> stored = DBUtils.getLocalNotify(2, 10, 1);
        assertEquals(1, stored.size());
        Info info = stored.get(0);
        assertEquals("Spring", info.getTitle());
        assertEquals("New arrivals", info.getContent());
        assertEquals("http://shop/new", info.getUrl());
        // A freshly stored notice has status 0, and its date is today's, formatted yyyy.MM.dd.
        assertEquals(0, info.getStatus());
        assertEquals(DateUtils.changeDateStyle(new Date(), "yyyy.MM.dd"), info.getDate());
        // com.selririo.notify makes the home screen count the unread notice
        assertEquals(1, broadcasts("com.selririo.notify"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // An h5 page sends no fitting-room broadcast and starts nothing.
        assertEquals(0, broadcasts("com.shiyijian.notify"));
        assertNull(nextStarted());
    }

    @Test
    public void receivedTryRoomNoticeShowsTheFittingRoom() {
        openMain(null);
        // Type 3 with page itry_room; an empty url still lets the notice be stored.
        notice(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "Your goods are ready", "Fitting room",
                page("\"page_name\":\"itry_room\",\"type\":3,\"url\":\"\""));

        assertEquals(1, DBUtils.getLocalNotify(3, 10, 1).size());
        assertEquals(1, broadcasts("com.shiyijian.notify"));
        // The preference defaults to true when absent, so false proves the receiver wrote it.
        assertEquals(false, SPUtils.get(app, "notify_shiyi", true));
        // MainActivity hears com.shiyijian.notify and shows the fitting room with the notice
        Intent room = nextStarted();
        assertEquals(ShiyiActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("Your goods are ready", room.getStringExtra("msg"));
        assertEquals("Fitting room", room.getStringExtra("title"));
    }

    /**
     * Sends an opened notice with alert "alert" and title "title" and returns the screen it
     * started; the flags must be exactly NEW_TASK plus CLEAR_TOP.
     */
    private Intent opened(String pageFields) {
        notice(JPushInterface.ACTION_NOTIFICATION_OPENED, "alert", "title", page(pageFields));
        Intent next = nextStarted();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        return next;
    }

    @Test
    public void openedNoticeOpensThePageItsExtraNames() {
        Intent web = opened("\"page_name\":\"h5\",\"title\":\"Sale\",\"url\":\"http://shop/sale\"");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Sale", web.getStringExtra("title"));
        assertEquals("http://shop/sale", web.getStringExtra("url"));

        // The goods id travels under goods_id here, but under id for the fast goods page and as
        // orderId for an order.
        Intent goods = opened("\"page_name\":\"goods_detail\",\"goods_id\":\"12\"");
        assertEquals(ProductInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("12", goods.getStringExtra("goods_id"));

        Intent fast = opened("\"page_name\":\"goods_detail_zg\",\"goods_id\":\"13\"");
        assertEquals(FastGoodsDetailActivity.class.getName(), fast.getComponent().getClassName());
        assertEquals("13", fast.getStringExtra("id"));

        Intent order = opened("\"page_name\":\"order_detail\",\"order_id\":\"88\"");
        assertEquals(ActivityOrderDetail.class.getName(), order.getComponent().getClassName());
        assertEquals("88", order.getStringExtra("orderId"));

        // A page without page_name falls back to MainActivity, which gets the alert and the raw
        // extra.
        Intent main = opened("\"title\":\"no page name\"");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("alert", main.getStringExtra(ALERT));
        assertTrue(main.getStringExtra(JPushInterface.EXTRA_EXTRA).contains("no page name"));
        // Opening a notice never stores it.
        assertEquals(0, DBUtils.getCount());
    }

    @Test
    public void openedTryRoomNoticeGoesThroughMainToTheFittingRoom() {
        // An opened itry_room notice goes to MainActivity with flag 4 and isNotify set, not
        // straight to the fitting room.
        notice(JPushInterface.ACTION_NOTIFICATION_OPENED, "Your goods are ready", "Fitting room",
                page("\"page_name\":\"itry_room\""));
        Intent toMain = nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(4, toMain.getIntExtra("flag", -1));
        assertTrue(toMain.getBooleanExtra("isNotify", false));

        // Building MainActivity from that intent shows the shopping bag tab and starts the fitting
        // room with the notice's text and title.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertFalse(main.shoppingbagFragment.isHidden());
        Intent room = nextStarted();
        assertEquals(ShiyiActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("Your goods are ready", room.getStringExtra("msg"));
        assertEquals("Fitting room", room.getStringExtra("title"));
    }

    @Test
    public void extraThatIsNotJsonIsLoggedAndNothingIsStoredOrOpened() {
        // The extra is not JSON, so the receiver logs the parse error and opens nothing.
        notice(JPushInterface.ACTION_NOTIFICATION_OPENED, "alert", "title", "page=h5");
        assertTrue(logged("JPush", "Get message extra JSON error!"));
        assertNull(nextStarted());

        notice(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "alert", "title", "page=h5");
        // a page without its type can't be stored either
        notice(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "alert", "title", page("\"page_name\":\"itry_room\",\"url\":\"\""));
        // nor can a notice that carries no extra at all
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, new Intent().putExtra(ALERT, "alert").putExtra(TITLE, "title")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        // None of the three received notices was stored or announced to the home screen.
        assertEquals(0, DBUtils.getCount());
        assertEquals(0, broadcasts("com.selririo.notify"));

        // an extra without a page, or with a page the app doesn't have, opens nothing
        notice(JPushInterface.ACTION_NOTIFICATION_OPENED, "alert", "title", "{\"type\":\"2\"}");
        // An unknown page_name, like an extra without a page, starts no screen.
        notice(JPushInterface.ACTION_NOTIFICATION_OPENED, "alert", "title", page("\"page_name\":\"lottery\""));
        assertNull(nextStarted());
    }
}
