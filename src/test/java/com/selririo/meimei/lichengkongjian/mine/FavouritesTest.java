/*
 * Tests the favourites screen for the CUSTOMER account: the paged first load, opening a goods,
 * picking goods for try-on, and pull-to-refresh. The RecyclerView is measured and laid out by hand
 * before each read, because rows exist as children only after layout. names and row find rows by
 * their title text, so the tests do not depend on row positions. tryOnGoods reads the server's
 * try-on list to check what the screen actually sent.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.ShiyiActivity;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Favourites (ActivityMyLove), opened from the mine tab: the list, the try-on picks and a pull to refresh. */
public class FavouritesTest extends MineTestBase {

    /**
     * Waits until at least one favourite has loaded before the first layout, because an earlier
     * layout would produce no goods rows.
     */
    private ActivityMyLove openFavourites() {
        MainActivity main = logInAndOpenMine(CUSTOMER, "654321");
        tap(mine(main).getView().findViewById(R.id.rl_5));
        ActivityMyLove love = follow(ActivityMyLove.class);
        waitFor("the favourites", () -> love.data.size() > 0);
        layOut(love.mSwipeRecyclerView.getRecyclerView());
        return love;
    }

    /**
     * Calls idle first so that pending adapter updates are applied, then forces an exact 480x1600
     * layout, tall enough for all three seeded rows to be children at once.
     */
    private static void layOut(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** The names shown by the list's goods rows, top down. */
    private static List<String> names(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_tilteDesc);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Matches a child by its exact title and throws AssertionError, so a missing row fails with
     * its name instead of a null dereference later.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_tilteDesc);
            if (title != null && title.getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Reads the user's try-on entries straight from the server state and returns their goods_id
     * values as strings, in stored order.
     */
    private static List<String> tryOnGoods(String userId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> line : server().state.listOf(server().state.tryOn, userId)) {
            ids.add(String.valueOf(line.get("goods_id")));
        }
        return ids;
    }

    @Test
    public void listsTheFavouritesAndSendsThePickedOnesToTryOn() {
        ActivityMyLove love = openFavourites();
        RecyclerView list = love.mSwipeRecyclerView.getRecyclerView();
        // The first load asks for page 1 with a page size of 7.
        assertEquals("1", server().lastRequest("myCollect").get("pageNow"));
        assertEquals("7", server().lastRequest("myCollect").get("pageSize"));
        assertEquals(java.util.Arrays.asList("轻奢手提包（快抢）", "商务休闲衬衫", "休闲直筒裤"), names(list));

        // a fast-buy goods opens its own detail screen, the others the goods detail
        tap(row(list, "轻奢手提包（快抢）").findViewById(R.id.rl_love));
        Intent fast = nextStarted();
        assertEquals(FastGoodsDetailActivity.class.getName(), fast.getComponent().getClassName());
        assertEquals("201", fast.getStringExtra("id"));
        tap(row(list, "商务休闲衬衫").findViewById(R.id.rl_love));
        assertEquals("105", nextStarted().getStringExtra("goods_id"));

        // picking nothing sends nothing
        tap(love.yijianshiyi);
        assertEquals("确定", love.yijianshiyi.getText().toString());
        names(list);
        assertEquals(View.VISIBLE, row(list, "商务休闲衬衫").findViewById(R.id.check).getVisibility());
        tap(love.yijianshiyi);
        assertEquals("一键试衣", love.yijianshiyi.getText().toString());
        idleABit();
        assertNull(server().lastRequest("additry"));

        // two picked goods go to the try-on list, and the try-on room opens
        tap(love.yijianshiyi);
        names(list);
        tap(row(list, "轻奢手提包（快抢）").findViewById(R.id.check));
        tap(row(list, "休闲直筒裤").findViewById(R.id.check));
        tap(love.yijianshiyi);
        waitFor("the try-on list", () -> tryOnGoods("2").size() == 2);
        idleABit();
        // each picked goods is sent in its own request, so they may arrive in either order
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("201", "107")), new java.util.HashSet<>(tryOnGoods("2")));
        assertEquals("已加入试衣间", ShadowToast.getTextOfLatestToast());
        ShiyiActivity room = follow(ShiyiActivity.class);
        ListView tryOnList = room.findViewById(R.id.lv_shiyi);
        waitFor("the try-on room's list", () -> tryOnList.getAdapter().getCount() == 2);

        // sending them again is refused: they are in the try-on list already
        tap(love.yijianshiyi);
        tap(love.yijianshiyi);
        waitFor("the refusals", () -> server().requests().stream()
                .filter(r -> "additry".equals(r.get("method"))).count() == 4);
        idleABit();
        assertEquals(2, tryOnGoods("2").size());
        String refused = ShadowToast.getTextOfLatestToast();
        assertEquals(true, refused.endsWith("已在试衣间"));
    }

    @Test
    public void pullingDownReloadsTheFavouritesOfTheServer() {
        ActivityMyLove love = openFavourites();
        // the goods was taken off the favourites elsewhere (goodsUnCollect)
        server().state.listOf(server().state.favourites, "2").remove("105");
        // The test relies on setRefreshing(true) starting a reload as a pull would. The list must
        // drop to two rows, and the refresh indicator must be off once the answer arrives.
        love.mSwipeRecyclerView.setRefreshing(true);
        waitFor("the reloaded list", () -> love.data.size() == 2);
        assertEquals(java.util.Arrays.asList("轻奢手提包（快抢）", "休闲直筒裤"),
                names(love.mSwipeRecyclerView.getRecyclerView()));
        assertEquals(false, love.mSwipeRecyclerView.getSwipeRefreshLayout().isRefreshing());
        // a refresh that comes back empty empties the list
        server().state.listOf(server().state.favourites, "2").clear();
        love.mSwipeRecyclerView.setRefreshing(true);
        waitFor("the emptied list", () -> love.data.isEmpty());
        assertEquals(java.util.Collections.emptyList(), names(love.mSwipeRecyclerView.getRecyclerView()));
    }
}
