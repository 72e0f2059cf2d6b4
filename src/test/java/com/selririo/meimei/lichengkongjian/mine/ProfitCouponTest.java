/*
 * Drives two screens that open from the mine tab with a seller logged in, and checks what they
 * show and which requests reach the stub server. The profit test reads the total. It then lays the
 * list out again and again, so that each time the footer comes into view the list pages through
 * the months until an empty page. It counts revenueList requests by pageNow. The coupon test
 * checks the counts on the three radio buttons, the rows of each tab's list, the no-data view of
 * the empty tab, and that tapping a button moves the pager. Each request count covers the whole
 * log, so it includes every matching request the test has caused.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The seller's profit (ActivityMyProfit) and the coupons (DiscountCouponActivity), from the mine tab. */
public class ProfitCouponTest extends MineTestBase {

    /**
     * A missing id makes getText throw, and a view that is not a TextView fails the cast, so a
     * wrong row layout fails the test here.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts logged requests whose method matches and whose named parameter equals value; for
     * example, ("revenueList", "pageNow", "2") counts the loads of the third page.
     */
    private static long requests(String method, String param, String value) {
        return server().requests().stream()
                .filter(r -> method.equals(r.get("method")) && value.equals(r.get(param))).count();
    }

    /** Lays the list out as a frame would, so that a footer coming into view asks for the next page. */
    private static List<String> rowTexts(RecyclerView list) {
        // The tall exact size leaves room for the month rows, the detail rows and the footer to be
        // laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        // Lets work posted during layout run, such as a page load that the footer started.
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView month = row.findViewById(R.id.tv_monthnum);
            TextView detail = row.findViewById(R.id.tv_detailid);
            // Month headers and detail rows use different ids, and a child with neither, such as
            // the footer, adds nothing.
            if (month != null) texts.add(month.getText() + " " + text(row, R.id.tv_monthtotal));
            if (detail != null) texts.add(detail.getText() + " " + text(row, R.id.tv_detailnum));
        }
        return texts;
    }

    @Test
    public void profitShowsTheTotalAndTheMonthsPageByPageUntilAnEmptyPage() {
        MainActivity main = logInAndOpenMine(SELLER, "123456");
        // Waits until the seller's header is filled in before tapping it.
        waitFor("the seller's header", () -> mine(main).bt_detail.getVisibility() == View.VISIBLE);
        tap(mine(main).getView().findViewById(R.id.rl_myInfo));
        ActivityMyProfit profit = follow(ActivityMyProfit.class);
        waitFor("the total", () -> "539.50".equals(profit.tvTotalProfit.getText().toString()));
        assertEquals("收益在订单确认收货后计入，每月10日结算上月收益", profit.tvCancelInfo.getText().toString());

        // reaching the footer loads the next months; an empty page ends the paging
        RecyclerView list = profit.mRecyclerView.getRecyclerView();
        // Seven rows are the three month headers and four details listed below; requiring one
        // request for page 2 shows that the paging reached the empty page.
        waitFor("the last page", () -> rowTexts(list).size() == 7 && requests("revenueList", "pageNow", "2") == 1);
        assertEquals(Arrays.asList("2018年06月 +89.90", "R18060104 +89.90", "2018年05月 +259.80", "R18050203 +259.80",
                "2018年04月 +189.80", "R18041502 +59.90", "R18040101 +129.90"), rowTexts(list));
        // Pages 0 and 1 were each loaded exactly once, so the repeated layouts did not reload a
        // page already fetched.
        assertEquals(1, requests("revenueList", "pageNow", "0"));
        assertEquals(1, requests("revenueList", "pageNow", "1"));
        // Gives any further load a chance to start, then lays the list out again with the footer
        // in view; no request for page 3 means the empty page 2 ended the paging.
        idleABit();
        rowTexts(list);
        assertEquals("no page after the empty one", 0, requests("revenueList", "pageNow", "3"));

        tap(profit.tvCancelInfo);
        assertEquals(View.GONE, profit.rl_sug.getVisibility());
    }

    /**
     * Picks the tab by its index field: 0 is the unused tab and 1 the overdue tab, matching the
     * pager item that the overdue button selects.
     */
    private static DiscountCouponFragment tab(DiscountCouponActivity coupons, int index) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscountCouponFragment && ((DiscountCouponFragment) f).index == index) {
                return (DiscountCouponFragment) f;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null
     * when none does.
     */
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

    @Test
    public void couponsShowTheCountsAndEachTabItsCouponsOrNoData() {
        MainActivity main = logInAndOpenMine(SELLER, "123456");
        tap(mine(main).getView().findViewById(R.id.rl_8));
        DiscountCouponActivity coupons = follow(DiscountCouponActivity.class);
        // Waits on the unused count only, then checks the other two counts against the same
        // answer.
        waitFor("the counts", () -> coupons.rb_unused.getText().toString().equals("未使用 (2)"));
        assertEquals("已过期 (1)", coupons.rb_overdue.getText().toString());
        assertEquals("已使用 (0)", coupons.rb_used.getText().toString());

        // Waits for the type 3 list request together with both filled lists, so that all three
        // tabs have had their answers before they are read.
        waitFor("the three tabs' lists", () -> requests("myCoupon", "type", "3") == 1
                && tab(coupons, 0).datas.size() == 2 && tab(coupons, 1).datas.size() == 1);
        ListAdapter unused = tab(coupons, 0).adapter;
        assertEquals(2, unused.getCount());
        // Asks the adapter for a new row, with no view to recycle and the list's own view as
        // parent, to read the first coupon's fields.
        View first = unused.getView(0, null, tab(coupons, 0).list_coupon.getRefreshableView());
        assertEquals("新人专享券", text(first, R.id.tv_name));
        assertEquals("¥20.0", text(first, R.id.tv_number));
        assertEquals("满100.0元可用", text(first, R.id.tv_description));
        assertEquals("2018.01.01-2099.12.31", text(first, R.id.tv_time));
        assertEquals("春节红包", tab(coupons, 1).datas.get(0).getName());

        // a tab without coupons shows the no-data view
        View usedTab = tab(coupons, 2).getView();
        // Runs the view tree's pre-draw listeners as a frame would, before looking for the no-data
        // text in the used tab.
        usedTab.getViewTreeObserver().dispatchOnPreDraw();
        assertNotNull(findText(usedTab, "暂无数据"));
        // The unused tab has coupons, so its view must not contain the no-data text.
        assertNull(findText(tab(coupons, 0).getView(), "暂无数据"));

        tap(coupons.findViewById(R.id.rb_overdue));
        assertEquals(1, coupons.vp_coupon.getCurrentItem());
        assertEquals(true, ((RadioButton) coupons.findViewById(R.id.rb_overdue)).isChecked());
    }
}
