/*
 * Checks the new goods screens against the server's seeded goods. shopGoods works out from the
 * server's state which goods a list should show and in what order, and ids turns the app's beans
 * into ids so the two lists compare exactly, order included. The tests cover the tabs made from
 * the global answer's new_add and their grids, the preview's paging and a new good's detail with
 * collecting and uncollecting, and a collect that is refused when nobody is logged in.
 */
package com.selririo.meimei.lichengkongjian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import apistub.State;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.network.responsebean.NewProductListResponseBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** New goods: the tabs of the global answer's new_add (recommendGoods), the preview grid and a new goods' detail. */
public class NewProductTest extends ContentTest {

    /** The ids of the shop's goods (on sale, no fast-buy goods) with the flag, newest first. */
    private static List<String> shopGoods(String flag) {
        // Works on a copy so removeIf and sort leave the server's own list alone.
        List<Map<String, Object>> goods = new ArrayList<>(server().state.goods);
        // Keeps a good only if its flag is "1", its zg_flag is not "1" and its on_sale is not "0";
        // each value goes through State.idText before the comparison.
        goods.removeIf(g -> !"1".equals(State.idText(g.get(flag))) || "1".equals(State.idText(g.get("zg_flag")))
                || "0".equals(State.idText(g.get("on_sale"))));
        // add_time is compared as text, in descending order, so the newest come first as long as
        // the times sort as text.
        goods.sort(Comparator.comparing((Map<String, Object> g) -> String.valueOf(g.get("add_time"))).reversed());
        return goods.stream().map(g -> State.idText(g.get("id"))).collect(Collectors.toList());
    }

    private static List<String> ids(List<NewProductListResponseBean.DataBean.GoodslistBean> goods) {
        // The app's beans keep the id as text, the same form shopGoods returns.
        return goods.stream().map(NewProductListResponseBean.DataBean.GoodslistBean::getId).collect(Collectors.toList());
    }

    @Test
    public void newGoodsTabsListTheirGoodsUnderTheirLabels() {
        // No log-in is needed to list new goods.
        NewProductActivity screen = started(NewProductActivity.class, new Intent(app, NewProductActivity.class));
        // the global answer's new_add has two goods tabs (type "0") and an H5 one
        assertEquals(2, screen.fragments.size());
        ViewGroup labels = screen.findViewById(R.id.ll_labels);
        // The first tab shows its two labels in ll_labels, above the grid.
        waitFor("the labels", () -> labels.getChildCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fr_label).getVisibility());
        assertEquals("新品", ((TextView) labels.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());

        NewpoductListFragment newest = (NewpoductListFragment) screen.fragments.get(0);
        List<String> newIds = shopGoods("is_new");
        waitFor("the new goods", () -> newIds.equals(ids(newest.datas)));
        RecyclerView grid = ((SwipeRecyclerView) newest.getView().findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        // In a unit test the RecyclerView makes no view holders until it is measured and laid out,
        // so it is given a fixed 1080 by 1920 size.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        Map<String, Object> second = State.byId(server().state.goods, newIds.get(1));
        assertEquals(second.get("brand_name"), ((TextView) cell.findViewById(R.id.tv_brand)).getText().toString());
        // The price is shown after "¥ " and a space.
        assertEquals("¥ " + second.get("price"), ((TextView) cell.findViewById(R.id.tv_price)).getText().toString());
        cell.performClick();
        assertEquals(newIds.get(1), started(ProductInfoActivity.class).getStringExtra("goods_id"));

        // the second tab has no labels
        ((ViewPager) screen.findViewById(R.id.vp_new_product)).setCurrentItem(1);
        // Moving to the second tab asks for its goods with recommend_id 2.
        waitFor("the second tab's answer", () -> "2".equals(server().lastRequest("recommendGoods").get("recommend_id")));
        waitFor("no labels", () -> screen.findViewById(R.id.fr_label).getVisibility() == View.GONE);
        NewpoductListFragment hot = (NewpoductListFragment) screen.fragments.get(1);
        // The second tab lists the hot goods, in the same newest-first order.
        waitFor("the hot goods", () -> shopGoods("is_hot").equals(ids(hot.datas)));
    }

    @Test
    public void previewListsNewGoodsWhoseDetailIsCollected() {
        // Logging in as user 1 lets the detail collect; the server keeps favourites under the key
        // "1".
        openMainLoggedIn();
        ProductPreviewActivity preview = started(ProductPreviewActivity.class, new Intent(app, ProductPreviewActivity.class));
        // The preview asks for its banner ads and for the first page of new goods.
        asked("getad", "page", "new_goods_list");
        asked("goodsList", "is_new", "1");
        List<String> newIds = shopGoods("is_new");
        waitFor("the new goods", () -> preview.datas.size() == newIds.size());
        for (int i = 0; i < newIds.size(); i++) assertEquals(newIds.get(i), preview.datas.get(i).getId());
        ViewPager banner = preview.findViewById(R.id.vp_banner);
        // The banner is filled from the getad answer.
        assertTrue(banner.getAdapter().getCount() >= 2);

        // the next page is empty and adds nothing
        ((PullToRefreshScrollView) preview.findViewById(R.id.scv_home)).performPullRelease(false);
        // pageNow counts from 0, so "1" is the second page, which the server answers empty.
        waitFor("the second page", () -> "1".equals(server().lastRequest("goodsList").get("pageNow")));
        // Gives the empty answer time to arrive before the count is checked.
        idleABit();
        assertEquals(newIds.size(), preview.datas.size());

        GridView grid = preview.findViewById(R.id.grid_product_preview);
        // Position 0 opens the newest good.
        grid.performItemClick(null, 0, 0);
        Intent open = started(NewProductInfoActivity.class);
        String first = newIds.get(0);
        assertEquals(first, open.getStringExtra("goods_id"));
        NewProductInfoActivity detail = started(NewProductInfoActivity.class, open);
        waitFor("the detail", () -> detail.goodsDetail != null);
        assertEquals(State.byId(server().state.goods, first).get("goods_name"),
                ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        ImageView like = detail.findViewById(R.id.iv_like);
        // The empty heart shows the good is not collected yet.
        assertEquals(R.drawable.like, shadowOf(like.getDrawable()).getCreatedFromResId());

        like.performClick();
        // getOrDefault, because user 1 has no favourites entry before the first collect.
        waitFor("the collect", () -> server().state.favourites.getOrDefault("1", java.util.Collections.emptyList()).contains(first));
        waitFor("the full heart", () -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.liked);
        // A second click on the same heart uncollects the good.
        like.performClick();
        waitFor("the uncollect", () -> !server().state.favourites.get("1").contains(first));
        waitFor("the empty heart", () -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.like);
    }

    @Test
    public void collectingWithoutLogInIsRefused() {
        // The detail opens with nobody logged in.
        NewProductInfoActivity detail = started(NewProductInfoActivity.class,
                new Intent(app, NewProductInfoActivity.class).putExtra("goods_id", "101"));
        waitFor("the detail", () -> detail.goodsDetail != null);
        ImageView like = detail.findViewById(R.id.iv_like);
        like.performClick();
        // The collect request is still sent, and the server answers with the log-in expired
        // message.
        waitForRequest("goodsCollect");
        waitFor("the refusal", () -> "登录过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        List<String> none = server().state.favourites.get("1");
        // User 1 may have no favourites entry at all, so null and empty both count as nothing
        // collected.
        assertTrue(none == null || none.isEmpty());
        // The heart stays empty after the refusal.
        assertEquals(R.drawable.like, shadowOf(like.getDrawable()).getCreatedFromResId());
    }
}
