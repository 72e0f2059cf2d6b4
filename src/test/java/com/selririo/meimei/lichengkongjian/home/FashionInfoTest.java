/*
 * Drives the fashion information screens against the server's seeded infos and recommenders.
 * openFashion reaches the screen the way the home page does, through its bridge handler with a tab
 * index, and list() gives the pull-to-refresh list inside a tab's fragment. The tests check the
 * news tab's paging and its end of list, the recommenders tab and one recommender's own infos, and
 * the detail screen, whose read count grows by one on each opening.
 */
package com.selririo.meimei.lichengkongjian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.WebFragmentOther;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Fashion information: the tabs (a page, the recommenders, the news), a recommender's infos and an info's detail. */
public class FashionInfoTest extends ContentTest {

    /** The home page opens the fashion screen on a tab (trend_information). */
    private FashionInfoActivity openFashion(int tab) {
        // The fashion screen is reached only through the home page's bridge handler, so the main
        // screen must be open first.
        MainActivity main = openMain();
        // cate_index picks the tab to show: 2 is the third tab, the news, which the caller then
        // sees as the pager's current item.
        page(main.homeFragment.getView().findViewById(R.id.webview), "trend_information", "{\"cate_index\":" + tab + "}");
        // The inner started(Class) takes the Intent the handler started from the recorded starts,
        // and the outer call turns that Intent into the running activity, so extras such as the
        // tab arrive as the app sent them.
        FashionInfoActivity fashion = started(FashionInfoActivity.class, started(FashionInfoActivity.class));
        // Callers look the tabs up by index 0 to 2, so all three fragments must exist first.
        waitFor("the tabs", () -> fashion.fragments.size() == 3);
        return fashion;
    }

    /**
     * Each list tab keeps a PullToRefreshListView under refresh_list; rows and clicks go through
     * its getRefreshableView.
     */
    private static PullToRefreshListView list(android.support.v4.app.Fragment fragment) {
        return fragment.getView().findViewById(R.id.refresh_list);
    }

    @Test
    public void newsTabListsTheNewestInfosAndPagesAndOpensOne() {
        FashionInfoActivity fashion = openFashion(2);
        ViewPager pager = fashion.findViewById(R.id.vp_fashion);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(fashion.fragments.get(0) instanceof WebFragmentOther);
        // Tab 0 is a web fragment that gets the server's /h5/trend address as its "url" argument.
        assertEquals(url("/h5/trend"), fashion.fragments.get(0).getArguments().getString("url"));

        InformationFragment news = (InformationFragment) fashion.fragments.get(2);
        waitFor("the news", () -> news.datas.size() == 3);
        assertEquals("真丝单品保养指南", news.datas.get(0).getName());
        assertEquals("2017春夏流行色", news.datas.get(1).getName());
        ListView rows = list(news).getRefreshableView();
        // getView with a null convertView builds row 2 from the adapter, so its texts can be read
        // without laying out the list.
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals("2017春夏流行色", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The row shows only month and day, while the detail screen below shows the full date,
        // 2017-05-10.
        assertEquals("5月10日", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        // the next page is empty: no more pulling up until a pull down reloads
        list(news).performPullRelease(false);
        // performPullRelease(false) is a pull up; pageNow counts from 0, so "1" is the second
        // page, which the server answers empty.
        waitFor("the second page", () -> "1".equals(server().lastRequest("activeInfoList").get("pageNow")));
        waitFor("its end", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, news.datas.size());
        // After an empty page the list refuses a pull up, so performPullRelease returns false.
        assertFalse("no pulling up", list(news).performPullRelease(false));
        // A pull down (true) reloads pageNow 0, keeps the three infos and lets pulling up work
        // again.
        list(news).performPullRelease(true);
        waitFor("the first page again", () -> "0".equals(server().lastRequest("activeInfoList").get("pageNow")));
        idleABit();
        assertEquals(3, news.datas.size());
        // Toast count taken first, because the next end toast has the same text as the last one
        // and only the count shows it is new.
        int toasts = ShadowToast.shownToastCount();
        assertTrue("pulling up again", list(news).performPullRelease(false));
        waitFor("the end again", () -> ShadowToast.shownToastCount() > toasts);

        // Position 2 is the row built above, the info whose page opens below.
        rows.performItemClick(row, 2, 2);
        Intent info = started(WebViewActivity.class);
        assertEquals(url("/h5/info/501"), info.getStringExtra("url"));
        assertEquals("2017春夏流行色", info.getStringExtra("title"));
        assertEquals(1, info.getIntExtra("type", 0));
    }

    @Test
    public void recommendsTabListsRecommendersWhoseInfosOpen() {
        FashionInfoActivity fashion = openFashion(1);
        // Index 1 is the recommenders tab that openFashion(1) selected.
        RecommendFragment recommends = (RecommendFragment) fashion.fragments.get(1);
        waitFor("the recommenders", () -> recommends.datas.size() == 2);
        assertEquals("搭配师 Lily", recommends.datas.get(0).getTname());
        // Each recommender carries its own infos in the list answer; the first has two.
        assertEquals(2, recommends.datas.get(0).getActiveInfoList().size());

        ListView rows = list(recommends).getRefreshableView();
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("十年时尚买手", ((TextView) row.findViewById(R.id.tv_introduce)).getText().toString());
        ListView items = row.findViewById(R.id.list_item);
        // Clicking item 1 of a row's inner list opens that info's page without going through the
        // recommender's screen.
        items.performItemClick(null, 1, 1);
        assertEquals(url("/h5/info/512"), started(WebViewActivity.class).getStringExtra("url"));
        // The row's header opens the recommender's screen, passing the recommender's id as
        // user_id.
        row.findViewById(R.id.rl_fashion_recommend).performClick();
        Intent intent = started(RecommendInfoActivity.class);
        assertEquals("31", intent.getStringExtra("user_id"));

        // The same Intent then starts the screen, which loads that recommender's infos.
        RecommendInfoActivity person = started(RecommendInfoActivity.class, intent);
        waitFor("the recommender's infos", () -> person.datas.size() == 2);
        assertEquals("小黑裙的三种穿法", person.datas.get(0).getName());
        PullToRefreshListView personList = person.findViewById(R.id.refresh_list);
        // The pull up asks for a second page that is empty, so only the end toast follows and the
        // two infos stay.
        personList.performPullRelease(false);
        waitFor("its end", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, person.datas.size());
        // The item clicked here opens the same info 512 page as the inner list above.
        personList.getRefreshableView().performItemClick(null, 2, 2);
        assertEquals(url("/h5/info/512"), started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void infoDetailCountsItsReadsAndAnUnknownRecommenderIsTold() {
        // The seeded info is read before the first opening, so its clickcount is the value from
        // before any read.
        Map<String, Object> before = server().state.seedList("infos").get(0);
        Intent open = new Intent(app, FashionInfoDetailActivity.class).putExtra("id", "501");
        FashionInfoDetailActivity detail = started(FashionInfoDetailActivity.class, open);
        waitFor("the info", () -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        assertEquals("2017春夏流行色", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2017-05-10", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        int clicks = ((Number) before.get("clickcount")).intValue();
        // Opening the detail counts one read, and the screen shows the counted value, e.g. a
        // seeded 10 gives "阅读 11".
        assertEquals("阅读 " + (clicks + 1), ((TextView) detail.findViewById(R.id.tv_read)).getText().toString());
        FashionInfoDetailActivity again = started(FashionInfoDetailActivity.class, open);
        // A second opening of the same Intent shows clicks + 2, so the count carries over from one
        // opening to the next.
        waitFor("the info again", () -> ("阅读 " + (clicks + 2)).equals(((TextView) again.findViewById(R.id.tv_read)).getText().toString()));

        // No recommender with id 99 is seeded.
        RecommendInfoActivity nobody = started(RecommendInfoActivity.class,
                new Intent(app, RecommendInfoActivity.class).putExtra("user_id", "99"));
        waitForRequest("activeInfoVList");
        // The server's refusal is shown as a toast and the list stays empty.
        waitFor("the refusal", () -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, nobody.datas.size());
    }
}
