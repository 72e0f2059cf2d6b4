/*
 * Tests of the goods detail screens against the stub server. The fast-buy detail is checked for
 * its spec dialog, its add-to-cart and buy-now paths, collecting, sharing and picture preview, and
 * the buttons of goods that have not started or are off the shelf. The product page is checked for
 * handing a goods to the fast-buy screen. openFast starts the detail with the "id" extra and waits
 * for its goodsDetail request. choose picks a value in the buy dialog, and waitForBase waits for
 * the "base" request of the chosen SKU and its answer. Server requests are matched by method and
 * position in the server's list, so each wait reads a count or the last request of that method
 * after the tap that causes it.
 */
package com.selririo.meimei.lichengkongjian.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import apistub.ApiServer;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selririo.businessutils.MyShareUtils;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Goods details: ProductInfoActivity and the fast-buy detail (FastGoodsDetailActivity) with its buy dialog. */
public class GoodsDetailTest extends GoodsTestBase {

    /** FastGoodsDetailActivity with the extra the lists send ("id"). */
    private FastGoodsDetailActivity openFast(String id) {
        // Counting first makes the wait match this screen's goodsDetail request, not the one of an
        // earlier detail.
        int before = requestCount();
        FastGoodsDetailActivity detail = started(FastGoodsDetailActivity.class,
                new Intent(app, FastGoodsDetailActivity.class).putExtra("id", id));
        // The request's goods_id must be the extra exactly as passed in.
        assertEquals(id, waitForNew("goodsDetail", before).get("goods_id"));
        return detail;
    }

    /**
     * A dialog's TextViews are read by passing its window's decor view as the root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * An Activity's views are reached through its window's decor view, so one helper serves
     * screens and the buy dialog.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Picks a value in a spec row of the buy dialog (the rows are rebuilt after each pick). */
    private static void choose(FastGoodsDetailActivity detail, int specRow, int value) {
        // The rows are looked up on each call because a pick rebuilds them, so a grid found before
        // the pick may be gone.
        ViewGroup rows = detail.buyDialog.findViewById(R.id.ll_selector);
        // For goods 201, row 0 is colour and row 1 is size; value is a position in that row's
        // grid.
        GridView grid = rows.getChildAt(specRow).findViewById(R.id.grid_selector);
        tapRow(grid, value);
    }

    private static void waitForBase(String sku) {
        // The last goodsDetail request must be of type "base" for this SKU. idleABit then lets its
        // answer update the dialog's count and stock.
        waitFor("the base data of " + sku, () -> server().lastRequest("goodsDetail") != null
                && "base".equals(server().lastRequest("goodsDetail").get("type"))
                && sku.equals(server().lastRequest("goodsDetail").get("goods_id")));
        idleABit();
    }

    @Test
    public void fastDetailPicksColourAndSizeAndAddsToTheCart() {
        // The seller account is used so the cart can be read afterwards by its user id.
        logIn(SELLER, "123456");
        FastGoodsDetailActivity detail = openFast("201");
        assertEquals("详情", text(detail, R.id.tv_title));
        assertEquals("轻奢手提包（快抢）", text(detail, R.id.tv_titlesecond));
        assertEquals("¥ 1999.00", text(detail, R.id.tv_total));
        assertEquals("生产周期:15天", text(detail, R.id.tv_needtime));
        assertEquals("40%", text(detail, R.id.tv_currentprogress));
        assertEquals("立即抢购", text(detail, R.id.tv_gopay));
        // This goods offers add-to-cart next to the buy button, and its detail has two tabs.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_addCart).getVisibility());
        assertEquals(2, ((TabLayout) detail.findViewById(R.id.tay_home_tab_view)).getTabCount());

        // The same dialog serves add-to-cart and buy now. Its confirm reads "确定" here and "去付款"
        // after the buy-now tap further down.
        tap(detail.findViewById(R.id.tv_addCart));
        assertTrue(detail.buyDialog.isShowing());
        assertEquals("确定", text(detail.buyDialog.getWindow().getDecorView(), R.id.tv_pay));
        ViewGroup rows = detail.buyDialog.findViewById(R.id.ll_selector);
        // There are two spec rows, colour then size.
        assertEquals(2, rows.getChildCount());
        assertEquals("颜色", text(rows.getChildAt(0), R.id.tv_selector));
        // confirming before a colour is picked asks for one
        tap(detail.buyDialog.findViewById(R.id.tv_pay));
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());

        // brown comes in two sizes, the large one is sold out
        choose(detail, 0, 0);
        // The size row exists only after a colour is picked, so it is read fresh from the dialog.
        GridView sizes = ((ViewGroup) detail.buyDialog.findViewById(R.id.ll_selector)).getChildAt(1).findViewById(R.id.grid_selector);
        assertEquals(2, sizes.getAdapter().getCount());
        // colours and sizes without a picture of their own show their words
        GridView colours = rows.getChildAt(0).findViewById(R.id.grid_selector);
        // Adapter views are built with a null convertView, so the check does not depend on what
        // the grid has laid out.
        assertEquals("棕色", text(colours.getAdapter().getView(0, null, colours), R.id.tv_item));
        assertEquals("大号", text(sizes.getAdapter().getView(1, null, sizes), R.id.tv_item));
        // Size position 1 is the large one, SKU 20102. Its base data brings the count to 0, and
        // confirming then gives the no-stock toast.
        choose(detail, 1, 1);
        waitForBase("20102");
        assertEquals("0", text(detail.buyDialog.getWindow().getDecorView(), R.id.tv_count));
        tap(detail.buyDialog.findViewById(R.id.tv_pay));
        assertEquals("暂无库存，尽情期待", ShadowToast.getTextOfLatestToast());

        // the small one: one at most (the goods' limit)
        choose(detail, 1, 0);
        // Position 0 is the small one, SKU 20101.
        waitForBase("20101");
        // One tap of plus takes the count from 0 to 1, which is this goods' limit.
        tap(detail.buyDialog.findViewById(R.id.iv_plus));
        assertEquals("1", text(detail.buyDialog.getWindow().getDecorView(), R.id.tv_count));
        tap(detail.buyDialog.findViewById(R.id.tv_pay));
        // joinCart sends the SKU id as gid, with zg_flag "1" like the fast-buy list's requests.
        ApiServer.Request join = waitForRequest("joinCart");
        assertEquals("20101", join.get("gid"));
        assertEquals("1", join.get("zg_flag"));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The detail's bag badge shows the new line once the join succeeds.
        assertEquals("1", text(detail, R.id.tv_bag_count));
        List<Map<String, Object>> cart = server().state.carts.get(userId(SELLER));
        assertEquals(1, cart.size());
        // The server keeps the picked specs as one string of name:value pairs joined by a space.
        assertEquals("颜色:棕色 尺码:小号", cart.get(0).get("spec"));
        assertEquals(1, cart.get(0).get("num"));

        // buying it at once goes to the order form with a line of its own
        tap(detail.findViewById(R.id.tv_gopay));
        // The dialog keeps the brown-small pick, so the buy-now confirm can go on without choosing
        // again.
        assertEquals("去付款", text(detail.buyDialog.getWindow().getDecorView(), R.id.tv_pay));
        tap(detail.buyDialog.findViewById(R.id.tv_pay));
        // Buy now adds a second cart line instead of raising the first line's num. The wait is on
        // the line count, and idleABit lets the answer start the order form.
        waitFor("the buy-now line", () -> server().state.carts.get(userId(SELLER)).size() == 2);
        idleABit();
        Intent order = nextStarted();
        assertEquals(OrderFormActivity.class.getName(), order.getComponent().getClassName());
        // Type 3 is the extra the order form gets from this path; the new line is flagged is_pay 1
        // on the server.
        assertEquals(3, order.getIntExtra("type", 0));
        assertEquals(1, server().state.carts.get(userId(SELLER)).get(1).get("is_pay"));
    }

    @Test
    public void fastDetailCollectsSharesAndPreviewsItsPictures() {
        // not signed in: collecting asks to log in first
        FastGoodsDetailActivity guest = openFast("201");
        // A guest's tap starts LoginActivity and sends no collect.
        tap(guest.findViewById(R.id.iv_iclike));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn(SELLER, "123456");
        FastGoodsDetailActivity detail = openFast("201");
        ImageView like = detail.findViewById(R.id.iv_iclike);
        tap(like);
        // containsKey is checked first, because a user who never collected has no entry and get
        // would give null.
        waitFor("the collect", () -> server().state.favourites.containsKey(userId(SELLER))
                && server().state.favourites.get(userId(SELLER)).contains("201"));
        idleABit();
        // The shadow tells which resource the drawable was made from: ic_loved after the collect,
        // ic_love after the uncollect.
        assertEquals(R.drawable.ic_loved, shadowOf(like.getDrawable()).getCreatedFromResId());
        tap(like);
        waitFor("the uncollect", () -> !server().state.favourites.get(userId(SELLER)).contains("201"));
        // The newest request must be goodsUnCollect, so the second tap sends the reverse call
        // rather than a second collect.
        assertEquals("goodsUnCollect", server().requests().get(server().requests().size() - 1).get("method"));
        idleABit();
        assertEquals(R.drawable.ic_love, shadowOf(like.getDrawable()).getCreatedFromResId());

        // share: the goods' own link; no share client is installed here
        tap(detail.findViewById(R.id.iv_share));
        // MyShareUtils.oks is read once the tap has set up the share; its URL is the goods' share
        // page on the stub server.
        assertEquals(server().baseUrl() + "/h5/share/goods/201", MyShareUtils.oks.getUrl());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // the detail pages of the tabs, whose page previews the pictures
        FastGoodsDetailFragment page = null;
        // Only a page whose user-visible hint is set belongs to the shown tab; if more than one
        // matches, the loop keeps the last.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof FastGoodsDetailFragment && f.getUserVisibleHint()) page = (FastGoodsDetailFragment) f;
        }
        assertNotNull(page);
        assertEquals(server().baseUrl() + "/h5/goods/201/detail", shadowOf(page.webView).getLastLoadedUrl());
        // show_index 1 points at the second of the two images, which is why the indicator reads
        // "2/2".
        page.webView.handlePageMessage("preview_goods_img", "{\"show_index\":1,\"img_list\":[{\"url\":\""
                + server().baseUrl() + "/img/goods/201.jpg\"},{\"url\":\"" + server().baseUrl() + "/img/goods/201-2.jpg\"}]}", null);
        // idle lets the bridge handler start ActivityPhotoView before follow builds it.
        idle();
        ActivityPhotoView photos = follow(ActivityPhotoView.class);
        assertEquals("2/2", text(photos, R.id.indicator));
        assertEquals(2, ((android.support.v4.view.ViewPager) photos.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void upcomingGoodsTakeANoticeAndGoodsNotOnSaleAShelfRequest() {
        logIn(SELLER, "123456");
        // Goods 203 has not started, so the buy button reads "开售提醒" and the not-started bar shows.
        FastGoodsDetailActivity upcoming = openFast("203");
        assertEquals("开售提醒", text(upcoming, R.id.tv_gopay));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.ll_notstart).getVisibility());
        tap(upcoming.findViewById(R.id.tv_gopay));
        assertEquals("203", waitForRequest("noticeZg").get("goods_id"));
        assertEquals("设置成功，开售时将提醒您", ShadowToast.getTextOfLatestToast());
        // a second notice for the same goods is refused
        int before = server().requests().size();
        tap(upcoming.findViewById(R.id.tv_gopay));
        waitFor("the second notice", () -> server().requests().size() > before);
        idleABit();
        assertEquals("您已设置过开售提醒", ShadowToast.getTextOfLatestToast());

        // a goods that starts soon: the button does nothing yet
        FastGoodsDetailActivity soon = openFast("202");
        assertEquals("即将开抢", text(soon, R.id.tv_gopay));
        tap(soon.findViewById(R.id.tv_gopay));
        // Tapping sends nothing that can be checked; the button is left not clickable.
        assertFalse(soon.findViewById(R.id.tv_gopay).isClickable());

        // a goods not on sale: a seller may ask for it to be put on the shelf
        FastGoodsDetailActivity off = openFast("108");
        // tv_scan is the shelf-request button; for goods 108 it is shown to the seller.
        TextView shelf = off.findViewById(R.id.tv_scan);
        assertEquals(View.VISIBLE, shelf.getVisibility());
        assertEquals("申请上架", shelf.getText().toString());
        tap(shelf);
        assertEquals("108", waitForRequest("applyShelf").get("goods_id"));
        assertEquals("已提交上架申请", ShadowToast.getTextOfLatestToast());
        // After the request the button's text changes and it stops taking taps.
        assertEquals("已申请上架", shelf.getText().toString());
        assertFalse(shelf.isClickable());
    }

    @Test
    public void productDetailLoadsItsPageWhichOpensAFastBuyGoods() {
        // ProductInfoActivity takes goods_id and cate_id extras and sends both in its goodsDetail
        // request.
        ProductInfoActivity detail = started(ProductInfoActivity.class,
                new Intent(app, ProductInfoActivity.class).putExtra("goods_id", "101").putExtra("cate_id", "121"));
        ApiServer.Request request = waitForRequest("goodsDetail");
        assertEquals("101", request.get("goods_id"));
        assertEquals("121", request.get("cate_id"));
        BridgeWebView web = detail.findViewById(R.id.webview);
        assertEquals(server().baseUrl() + "/h5/goods/101/detail", shadowOf(web).getLastLoadedUrl());

        // the page opens a goods of the fast buy in its own screen
        web.handlePageMessage("goods_detail", "{\"goods_id\":\"201\",\"type\":1}", null);
        // idle lets the bridge handler start the fast-buy detail before follow builds it.
        idle();
        FastGoodsDetailActivity fast = follow(FastGoodsDetailActivity.class);
        // The product screen's own request for 101 is already in the list, so the wait is for the
        // newest goodsDetail to name 201.
        waitFor("the fast-buy detail", () -> "201".equals(server().lastRequest("goodsDetail").get("goods_id")));
        idleABit();
        assertEquals("轻奢手提包（快抢）", text(fast, R.id.tv_titlesecond));

        // a goods the server does not know: the detail says so
        FastGoodsDetailActivity unknown = started(FastGoodsDetailActivity.class,
                new Intent(app, FastGoodsDetailActivity.class).putExtra("id", "999"));
        // The unknown id 999 is still requested; the wait checks it was sent, and idleABit lets
        // the answer arrive.
        waitFor("the unknown goods", () -> "999".equals(server().lastRequest("goodsDetail").get("goods_id")));
        idleABit();
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // With no goods the bottom bar is hidden, so no buy buttons can be tapped.
        assertEquals(View.GONE, unknown.findViewById(R.id.rl_nav_bottom).getVisibility());
    }
}
