/*
 * Robolectric tests that open the fast-buy screen the way the home page's bridge does, then check
 * its tabs, rows, collecting and paging against the stub API server. openFromHome plays the page's
 * "presale_goods_list" message and follows the started Activity. It then waits for that screen's
 * categoryList and goodsList requests, matching only requests sent after the message. shownTab
 * maps the pager's current position to its fragment. The first test collects a goods first as a
 * guest and then as a logged-in customer; the second adds goods to the server so a tab has more
 * than one page.
 */
package com.selririo.meimei.lichengkongjian.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The fast buy (MeiQiFastBuyActivity): its rule page, the goods of each fast-buy category, collecting them. */
public class FastBuyTest extends GoodsTestBase {

    /** The home page asks for the fast buy of a category, as its bridge call does. */
    private MeiQiFastBuyActivity openFromHome(MainActivity main, String cateId) {
        // The home fragment's WebView is the bridge endpoint, so handlePageMessage sends the
        // launch through the app's own handler.
        BridgeWebView home = main.homeFragment.getView().findViewById(R.id.webview);
        // Counting first makes waitForNew skip every request sent before the message, such as
        // those of the main screen's start.
        int before = requestCount();
        home.handlePageMessage("presale_goods_list", "{\"cate_id\":\"" + cateId + "\"}", null);
        idle();
        MeiQiFastBuyActivity fast = follow(MeiQiFastBuyActivity.class);
        // Both requests are found by method name among those after `before`: the category list
        // must carry pid "2000" and the goods list the cate_id passed in.
        assertEquals("2000", waitForNew("categoryList", before).get("pid"));
        assertEquals(cateId, waitForNew("goodsList", before).get("cate_id"));
        return fast;
    }

    private static MQFastBuyFragment shownTab(MeiQiFastBuyActivity fast) {
        ViewPager pager = fast.findViewById(R.id.view_pager);
        // fragments is indexed by pager position, so index 0 is the rule page and the category
        // tabs follow it.
        return (MQFastBuyFragment) fast.fragments.get(pager.getCurrentItem());
    }

    @Test
    public void fastBuyListsTheGoodsOfACategoryAndCollectsThem() {
        MainActivity guest = openMain();
        MeiQiFastBuyActivity fast = openFromHome(guest, "2002");
        // the rule page, then one tab per category; the category asked for is shown
        assertEquals(3, fast.fragments.size());
        // Position 2 is the last of the three pages, the tab of category "2002" that was asked
        // for.
        assertEquals(2, ((ViewPager) fast.findViewById(R.id.view_pager)).getCurrentItem());
        Fragment rules = fast.fragments.get(0);
        assertEquals(server().baseUrl() + "/h5/fastbuy/rule",
                shadowOf((android.webkit.WebView) rules.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        MQFastBuyFragment tab = shownTab(fast);
        // The tab's goodsList request carries zg_flag "1"; the server's answer fills two rows.
        assertEquals("1", server().lastRequest("goodsList").get("zg_flag"));
        assertEquals(2, tab.data.size());
        // row() needs the RecyclerView inside the SwipeRecyclerView to scroll and find view
        // holders.
        RecyclerView list = ((SwipeRecyclerView) tab.getView().findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        View coat = row(list, 0);
        assertEquals("羊毛大衣（快抢）", ((TextView) coat.findViewById(R.id.tv_titlesecond)).getText().toString());
        assertEquals("30", ((TextView) coat.findViewById(R.id.tv_lovecount)).getText().toString());

        // a guest can't collect: the log-in has expired
        int asked = requestCount();
        tap(coat.findViewById(R.id.ll_collect));
        // The toast is read only after the goodsCollect request has been seen, and the count is
        // checked again to show it did not change.
        waitForNew("goodsCollect", asked);
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("30", ((TextView) coat.findViewById(R.id.tv_lovecount)).getText().toString());

        // logIn starts a new MainActivity with saved phone and password and waits for the log-in.
        // The fast buy is opened again from it so the tab loads as this user.
        MainActivity main = logIn(CUSTOMER, "654321");
        fast = openFromHome(main, "2002");
        tab = shownTab(fast);
        list = ((SwipeRecyclerView) tab.getView().findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        coat = row(list, 0);
        tap(coat.findViewById(R.id.ll_collect));
        // The server's favourites are polled by user id until they hold goods 202, the first row.
        waitFor("the collect", () -> server().state.favourites.get(userId(CUSTOMER)) != null
                && server().state.favourites.get(userId(CUSTOMER)).contains("202"));
        // idleABit lets the answer reach the row before it is read again: the count goes from 30
        // to 31, and the row's data is marked collected.
        idleABit();
        assertEquals("31", ((TextView) row(list, 0).findViewById(R.id.tv_lovecount)).getText().toString());
        assertEquals("1", tab.data.get(0).getIs_collected());

        // the picture opens the goods
        tap(row(list, 1).findViewById(R.id.iv_goodspic));
        // Row 1 is goods 203; the Intent its picture started names it in the "id" extra.
        assertEquals("203", nextStarted().getStringExtra("id"));
    }

    @Test
    public void fastBuyTabLoadsTheNextPageOfTen() {
        // Twelve copies of goods 102, numbered 1 to 12 after the name, are added to category 311.
        // The loop below moves them into the fast buy of category 2001.
        addGoods(12, "311", "限量围巾");
        List<java.util.Map<String, Object>> goods = server().state.goods;
        // The list is edited under its own lock, so the edits don't interleave with other code
        // that locks it.
        synchronized (goods) {
            for (java.util.Map<String, Object> g : goods) {
                if (String.valueOf(g.get("goods_name")).startsWith("限量围巾")) {
                    // zg_flag 1 and fast_cate_id "2001" match what the tab's goodsList request
                    // asks for.
                    g.put("zg_flag", 1);
                    g.put("fast_cate_id", "2001");
                }
            }
        }
        MeiQiFastBuyActivity fast = openFromHome(openMain(), "2001");
        MQFastBuyFragment tab = shownTab(fast);
        // A page holds ten rows, so only ten of the goods come in the first answer.
        assertEquals(10, tab.data.size());
        SwipeRecyclerView list = tab.getView().findViewById(R.id.swipeRecyclerView);
        int before = requestCount();
        scrollToEnd(list);
        // Pages count from 0 here: the first scroll to the footer asks for pageNow "1".
        assertEquals("1", waitForNew("goodsList", before).get("pageNow"));
        // Ten rows plus three on the second page makes 13, so category 2001 held one fast goods
        // before the twelve were added.
        waitFor("the second page", () -> tab.data.size() == 13);
        before = requestCount();
        scrollToEnd(list);
        // A short second page does not stop the next scroll from asking for pageNow "2"; the
        // footer then shows the end text.
        assertEquals("2", waitForNew("goodsList", before).get("pageNow"));
        RecyclerView rv = list.getRecyclerView();
        // The last adapter item is the footer; texts walks its TextViews to find the end marker.
        assertTrue(texts(row(rv, rv.getAdapter().getItemCount() - 1)).contains("一  End  一"));
    }
}
