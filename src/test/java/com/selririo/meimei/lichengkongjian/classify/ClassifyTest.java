/*
 * Covers the classify tab and the goods screens it leads to. The tab's pager has one page per
 * top-level category; a page lists one expandable row per second-level category with its third
 * level in a grid, and a grid cell opens BrandInfoActivity with the cell's name and cate_id.
 * CategoryListActivity is started directly with the extras it takes, and each sort, filter or
 * paging step taps a control, waits for a goodsList request newer than the prior count, then
 * checks the parameters sent and the names in datas. The drawer's filter fields keep their text
 * between confirms, so later steps clear what they no longer want.
 */
package com.selririo.meimei.lichengkongjian.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import apistub.ApiServer;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.widget.ExpendClassify;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The classify tab (categoryList) and the goods list of a category (CategoryListActivity). */
public class ClassifyTest extends GoodsTestBase {

    /**
     * Waits for categoryList, then idles so the pager has its pages before they are counted; the
     * first page's fragment is taken from the pager's adapter with getItem(0).
     */
    private ClassifyUiFragment openClassifyTab(MainActivity main) {
        tap(main.findViewById(R.id.rb_classify));
        waitForRequest("categoryList");
        ViewPager pager = main.classifyFragment.getView().findViewById(R.id.container);
        idle();
        assertEquals(3, pager.getAdapter().getCount());
        return (ClassifyUiFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    @Test
    public void classifyTabListsTheCategoriesAndOpensTheGoodsOfOne() {
        MainActivity main = openMain();
        ClassifyUiFragment women = openClassifyTab(main);
        // one tab per top-level category, one row per second-level one, its third level in the row's grid
        List<String> tabs = texts(main.classifyFragment.getView().findViewById(R.id.indicator_v));
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("女装", "男装", "配饰")));
        ListView rows = women.getView().findViewById(R.id.list_classify);
        assertEquals(3, rows.getAdapter().getCount());
        // Children 0 and 1 of the list are the row views themselves, so only rows that have been
        // laid out can be read this way.
        ExpendClassify tops = (ExpendClassify) rows.getChildAt(0);
        assertEquals("上衣", ((TextView) tops.findViewById(R.id.tv_classify)).getText().toString());
        GridView grid = tops.findViewById(R.id.grid_expend);
        // The tops row holds two third-level categories.
        assertEquals(2, grid.getAdapter().getCount());

        // opening a row shrinks the row that was open
        ExpendClassify dresses = (ExpendClassify) rows.getChildAt(1);
        // Extending the second row must collapse the first, so at most one row is open at a time.
        tap(tops.findViewById(R.id.view_left));
        assertTrue(tops.isExtend());
        tap(dresses.findViewById(R.id.view_left));
        assertTrue(dresses.isExtend());
        assertFalse(tops.isExtend());

        // a third-level category opens its goods
        tapRow(grid, 0);
        Intent intent = nextStarted();
        assertEquals(BrandInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T恤", intent.getStringExtra("name"));
        assertEquals("111", intent.getStringExtra("cate_id"));
        BrandInfoActivity goods = started(BrandInfoActivity.class, intent);
        // The goods screen sends cate_id 111 with goodsList and lists the T-shirt first.
        assertEquals("111", waitForRequest("goodsList").get("cate_id"));
        RecyclerView list = ((SwipeRecyclerView) goods.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        assertEquals("T恤", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("纯棉圆领T恤", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** CategoryListActivity with the extras ClassifyAdapter sends (category, categoryId). */
    private CategoryListActivity openCategory(String name, String id) {
        // The screen loads the banner (getad) and the first goods page; both waits are needed so
        // later request counts start after them.
        Intent intent = new Intent(app, CategoryListActivity.class).putExtra("category", name).putExtra("categoryId", id);
        CategoryListActivity activity = started(CategoryListActivity.class, intent);
        waitForRequest("getad");
        waitForRequest("goodsList");
        return activity;
    }

    /**
     * Names in datas order, so sorting can be checked.
     */
    private static List<String> names(CategoryListActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.datas.size(); i++) names.add(activity.datas.get(i).getGoods_name());
        return names;
    }

    private static void reload(View button) {
        // Counting first makes the wait end only on a goodsList sent after the tap; the earlier
        // one would otherwise end it at once.
        int before = requestCount();
        tap(button);
        waitForNew("goodsList", before);
    }

    @Test
    public void categoryGoodsShowTheBannerAndSortAndFilter() {
        CategoryListActivity activity = openCategory("上衣", "11");
        ApiServer.Request banner = server().lastRequest("getad");
        // The banner request names the goods_list page, and the banner is shown.
        assertEquals("goods_list", banner.get("page"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals(java.util.Arrays.asList("纯棉圆领T恤", "商务休闲衬衫"), names(activity));
        assertEquals("上衣", ((TextView) activity.findViewById(R.id.ll_labels).findViewById(R.id.tv_tag)).getText().toString());
        RecyclerView grid = ((SwipeRecyclerView) activity.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        // Prices show as "¥ " with two decimals; the T-shirt costs 299.00.
        assertEquals("¥ 299.00", ((TextView) row(grid, 0).findViewById(R.id.tv_price)).getText().toString());

        // price: high to low first, a second tap turns it round
        reload(activity.findViewById(R.id.tv_price));
        // The first price tap sends sort=price and puts the shirt ahead of the T-shirt; the second
        // tap turns the order back.
        assertEquals("price", server().lastRequest("goodsList").get("sort"));
        assertEquals(java.util.Arrays.asList("商务休闲衬衫", "纯棉圆领T恤"), names(activity));
        reload(activity.findViewById(R.id.tv_price));
        assertEquals(java.util.Arrays.asList("纯棉圆领T恤", "商务休闲衬衫"), names(activity));
        // new goods only
        reload(activity.findViewById(R.id.tv_new));
        // tv_new keeps only the shirt; tv_default then resets the sort before the filter steps.
        assertEquals(java.util.Arrays.asList("商务休闲衬衫"), names(activity));
        reload(activity.findViewById(R.id.tv_default));

        // the filter in the drawer: its seasons and years come from the goods of the category
        Fragment condition = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View panel = condition.getView();
        GridView seasons = panel.findViewById(R.id.grid_season);
        assertEquals("春季", seasons.getAdapter().getItem(0));
        EditText min = panel.findViewById(R.id.et_min_price);
        EditText max = panel.findViewById(R.id.et_max_price);
        // both bounds below zero are refused
        min.setText("-5");
        max.setText("-1");
        // With -5 and -1 the confirm shows a toast, and after idling the request count is
        // unchanged: nothing was sent.
        int before = server().requests().size();
        tap(panel.findViewById(R.id.tv_confirm));
        assertEquals("不能输入低于零的数", ShadowToast.getTextOfLatestToast());
        idleABit();
        assertEquals(before, server().requests().size());

        // Min 500 with an empty max sends price_section 500; the 299.00 T-shirt falls below it,
        // leaving the shirt.
        min.setText("500");
        max.setText("");
        reload(panel.findViewById(R.id.tv_confirm));
        assertEquals("500", server().lastRequest("goodsList").get("price_section"));
        assertEquals(java.util.Arrays.asList("商务休闲衬衫"), names(activity));
        // Spring chosen and the price bound cleared sends season and brings both goods back.
        tap(row(seasons, 0));
        min.setText("");
        reload(panel.findViewById(R.id.tv_confirm));
        assertEquals("春季", server().lastRequest("goodsList").get("season"));
        assertEquals(java.util.Arrays.asList("纯棉圆领T恤", "商务休闲衬衫"), names(activity));
        // a keyword nothing has shows the empty view
        ((EditText) panel.findViewById(R.id.et_keyword)).setText("羽绒");
        // A keyword no goods has empties datas and shows nodataView.
        reload(panel.findViewById(R.id.tv_confirm));
        assertTrue(activity.datas.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodataView).getVisibility());

        // a brand and a category from the drawer's pickers
        ((EditText) panel.findViewById(R.id.et_keyword)).setText("");
        // The brand picker opens inside the panel; choosing Coach sets its label and later sends
        // brand_id 3.
        tap(panel.findViewById(R.id.ll_brand));
        View brands = panel.findViewById(R.id.bv_brand);
        assertEquals(View.VISIBLE, brands.getVisibility());
        tapBrand(brands.findViewById(R.id.blade_listview), "Coach");
        assertEquals("Coach", ((TextView) panel.findViewById(R.id.tv_brand)).getText().toString());
        int asked = requestCount();
        tap(panel.findViewById(R.id.ll_classify));
        // Opening the category picker asks SxCategory for the children of the starting category,
        // 11.
        assertEquals("11", waitForNew("SxCategory", asked).get("pid"));
        // the path holds the starting category once, however often the panel is made and opened
        assertEquals(1, ((android.view.ViewGroup) panel.findViewById(R.id.clv_categoery).findViewById(R.id.ll_categoryRecord)).getChildCount());
        // The picker lists two children of 11; row 1 picks 衬衫, whose cate_id is 112.
        ListView categories = panel.findViewById(R.id.clv_categoery).findViewById(R.id.listView);
        assertEquals(2, categories.getAdapter().getCount());
        tapRow(categories, 1);
        assertEquals("衬衫", ((TextView) panel.findViewById(R.id.tv_classify)).getText().toString());
        reload(panel.findViewById(R.id.tv_confirm));
        // The confirm sends brand_id 3 and cate_id 112; only the shirt matches, and the list
        // replaces the empty view left by the keyword search.
        ApiServer.Request request = server().lastRequest("goodsList");
        assertEquals("3", request.get("brand_id"));
        assertEquals("112", request.get("cate_id"));
        assertEquals(java.util.Arrays.asList("商务休闲衬衫"), names(activity));
        assertEquals("the list shows again", View.VISIBLE, activity.findViewById(R.id.swipeRecyclerView).getVisibility());
    }

    @Test
    public void categoryGoodsLoadTheNextPagesUntilTheEnd() {
        // 25 more goods under 111 plus the two already in category 11 make 27; the first page
        // holds 20, the second the remaining 7.
        addGoods(25, "111", "基础款T恤");
        CategoryListActivity activity = openCategory("上衣", "11");
        assertEquals(20, activity.datas.size());
        SwipeRecyclerView list = activity.findViewById(R.id.swipeRecyclerView);
        int before = requestCount();
        scrollToEnd(list);
        // Scrolling to the end asks pageNow 1 and datas grows to 27, so the second page is
        // appended.
        assertEquals("1", waitForNew("goodsList", before).get("pageNow"));
        waitFor("the second page", () -> activity.datas.size() == 27);
        before = requestCount();
        scrollToEnd(list);
        // A third scroll asks page 2; the last adapter item is then the footer with the end text.
        assertEquals("2", waitForNew("goodsList", before).get("pageNow"));
        RecyclerView rv = list.getRecyclerView();
        View footer = row(rv, rv.getAdapter().getItemCount() - 1);
        assertTrue(texts(footer).toString(), texts(footer).contains("一  End  一"));
        // no more pages are asked for
        before = requestCount();
        // Once the end is reached, further scrolls send no request.
        scrollToEnd(list);
        idleABit();
        assertEquals(before, requestCount());
        // tapping the chosen 默认 tab again asks the first page, which replaces the list
        reload(activity.findViewById(R.id.tv_default));
        // Tapping default again asks page 0 and datas drops back to 20: the first page replaces
        // the list rather than adding to it.
        assertEquals("0", server().lastRequest("goodsList").get("pageNow"));
        assertEquals(20, activity.datas.size());
        // and the pages after it load again
        before = requestCount();
        scrollToEnd(list);
        // Paging restarts after the reset, asking page 1 again and reaching 27.
        assertEquals("1", waitForNew("goodsList", before).get("pageNow"));
        waitFor("the second page again", () -> activity.datas.size() == 27);
    }
}
