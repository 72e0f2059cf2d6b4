/*
 * Checks the mine tab of MainActivity in two states. Logged in as user 1, marked as running a
 * store and given a chosen set of orders, the tab must show the account, balance, store-only rows
 * and per-stage order counts, and every entry must start its screen. With no saved log-in, the tab
 * shows the log-in entry, its details request is refused, and protected entries send the user to
 * the log-in screen.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apistub.State;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.WDActivity;
import com.selririo.meimei.lichengkongjian.WGActivity;
import com.selririo.meimei.lichengkongjian.WPActivity;
import com.selririo.meimei.lichengkongjian.classify.InformationSelectActivity;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The mine tab (PersonCenterFragment) of MainActivity. */
public class PersonCenterTest extends MineTestBase {

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInShowsTheUserAndOrderCountsAndOpensEveryEntry() {
        // user 1 runs a store (its special entries show) and has orders in three stages
        State.byId(server().state.users, "1").put("is_store", "1");
        // User 1's seed orders are removed so the counts depend only on the orders added below.
        server().state.orders.removeIf(o -> "1".equals(State.idText(o.get("user_id"))));
        // Expected counts: 90001 unpaid gives 1 to pay. 90002 and 90003 are paid and unshipped,
        // giving 2 to ship. 90004 is shipped, giving 1 to receive. 90005 has status "2" and 90006
        // belongs to user 2, and neither is in these expected counts.
        server().state.orders.add(State.map("id", "90001", "user_id", "1", "status", "0", "pay_status", "0", "ship_status", "0"));
        server().state.orders.add(State.map("id", "90002", "user_id", "1", "status", "0", "pay_status", "1", "ship_status", "0"));
        server().state.orders.add(State.map("id", "90003", "user_id", "1", "status", "0", "pay_status", "1", "ship_status", "0"));
        server().state.orders.add(State.map("id", "90004", "user_id", "1", "status", "0", "pay_status", "1", "ship_status", "1"));
        server().state.orders.add(State.map("id", "90005", "user_id", "1", "status", "2", "pay_status", "0", "ship_status", "0"));
        server().state.orders.add(State.map("id", "90006", "user_id", "2", "status", "0", "pay_status", "0", "ship_status", "0"));

        MainActivity main = logInAndOpenMine(SELLER, "123456");
        View root = mine(main).getView();
        waitFor("the user's details", () -> "美美".equals(text(root, R.id.tv_account)));
        assertEquals("539.50", text(root, R.id.tv_money));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rootView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_login).getVisibility());
        // is_store "1" makes the special rows show, including rl_customer1.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_special).getVisibility());
        assertEquals("a seller sees the try-on row", View.VISIBLE, root.findViewById(R.id.rl_customer1).getVisibility());
        assertEquals("1", text(root, R.id.tv_waitPayNumber));
        assertEquals("2", text(root, R.id.tv_waitSendNumber));
        assertEquals("1", text(root, R.id.tv_waitReciveNumber));

        // LinkedHashMap keeps the tap order, so a failure names the first entry that started the
        // wrong screen or none.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.rl_1, GoPay.class);
        entries.put(R.id.rl_2, WaitSendshopActivity.class);
        entries.put(R.id.rl_3, WaitReceivedActivity.class);
        entries.put(R.id.rl_4, AllOrderActivity.class);
        entries.put(R.id.rl_5, ActivityMyLove.class);
        entries.put(R.id.rl_6, WaitRefundActivity.class);
        entries.put(R.id.rl_7, com.easemob.helpdeskdemo.ui.LoginActivity.class);
        entries.put(R.id.rl_8, DiscountCouponActivity.class);
        entries.put(R.id.rl_9, BrowsingHistoryActivity.class);
        entries.put(R.id.rl_10, InformationSelectActivity.class);
        entries.put(R.id.rl_11, AllSellerActivity.class);
        entries.put(R.id.rl_rank, SellerTopActivity.class);
        entries.put(R.id.rl_customer, CustomerManageActivity.class);
        entries.put(R.id.rl_score, MyScoreActivity.class);
        entries.put(R.id.rl_vip, BindingVipActivity.class);
        entries.put(R.id.rl_suggest, ActivitySuggest.class);
        entries.put(R.id.wp, WPActivity.class);
        entries.put(R.id.wd, WDActivity.class);
        entries.put(R.id.wg, WGActivity.class);
        entries.put(R.id.rl_myInfo, ActivityMyProfit.class);
        entries.put(R.id.iv_set, ActivityMyinfo.class);
        for (Map.Entry<Integer, Class<?>> e : entries.entrySet()) {
            tap(root.findViewById(e.getKey()));
            // nextStarted takes the next started intent, so each tap is checked against its own
            // start. An entry that starts nothing gives null and fails with the entry's class
            // name.
            Intent next = nextStarted();
            assertNotNull(e.getValue().getSimpleName() + " was not opened", next);
            assertEquals(e.getValue().getName(), next.getComponent().getClassName());
        }
        tap(root.findViewById(R.id.rl_customer1));
        Intent tryOn = nextStarted();
        assertEquals(WebViewActivity.class.getName(), tryOn.getComponent().getClassName());
        // The try-on page's URL is built from the server's base URL and user 1's id.
        assertEquals(server().baseUrl() + "/h5/service_desk?user_id=1", tryOn.getStringExtra("url"));
    }

    @Test
    public void loggedOutShowsTheLogInEntryAndTheHeaderAsksForALogIn() {
        // No phone or password is set here, so MainActivity starts with no saved log-in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleABit();
        tap(main.findViewById(R.id.rb_mine));
        View root = mine(main).getView();
        assertEquals("您还未登录", text(root, R.id.tv_account));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rootView).getVisibility());
        // the details are asked for without a token and refused
        assertEquals("", waitForRequest("getUserInfo").get("token", ""));
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());

        tap(root.findViewById(R.id.tv_login));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The log-in screen is opened with the "LoginOut" extra.
        assertEquals("LoginOut", login.getStringExtra("LoginOut"));

        tap(root.findViewById(R.id.rl_myInfo));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A protected entry tapped while logged out shows a toast, opens the log-in screen and
        // finishes MainActivity.
        assertTrue(main.isFinishing());
    }
}
