/*
 * Checks that opening goods detail screens records a browsing history that BrowsingHistoryActivity
 * reads back. The test first sees an empty history, then opens a normal goods and a fast-buy goods
 * directly with the extras the lists use, waiting for each detail request. It then reads the
 * grid's cells, newest first, and taps them to check which detail screen each one opens.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;

import org.junit.Test;

/** The browsing history (BrowsingHistoryActivity, from the mine tab): the goods the user has opened. */
public class HistoryTest extends MineTestBase {

    /**
     * Reads the text of the TextView with this id under root, as a String.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the server has seen a goodsDetail request carrying this goods_id, then idles a
     * little so the screen can finish what follows that request before the next step.
     */
    private static void waitForDetail(String goodsId) {
        waitFor("the detail of " + goodsId, () -> server().requests().stream()
                .anyMatch(r -> "goodsDetail".equals(r.get("method")) && goodsId.equals(r.get("goods_id"))));
        idleABit();
    }

    @Test
    public void historyListsTheOpenedGoodsNewestFirstAndOpensThemAgain() {
        MainActivity main = logInAndOpenMine(CUSTOMER, "654321");
        View mine = mine(main).getView();
        // nothing opened yet: the grid stays empty
        tap(mine.findViewById(R.id.rl_9));
        BrowsingHistoryActivity none = follow(BrowsingHistoryActivity.class);
        waitForRequest("myHistory");
        // With no history, the grid gets no adapter at all rather than an empty one.
        assertNull(none.grid_browsing.getAdapter());

        // the user opens a goods and then a fast-buy goods, as the lists open them
        started(ProductInfoActivity.class, new Intent(app, ProductInfoActivity.class).putExtra("goods_id", "103"));
        waitForDetail("103");
        started(FastGoodsDetailActivity.class, new Intent(app, FastGoodsDetailActivity.class).putExtra("id", "201"));
        waitForDetail("201");

        tap(mine.findViewById(R.id.rl_9));
        BrowsingHistoryActivity history = follow(BrowsingHistoryActivity.class);
        waitFor("the history", () -> history.grid_browsing.getAdapter() != null);
        ListAdapter cells = history.grid_browsing.getAdapter();
        assertEquals(2, cells.getCount());
        // Fast-buy goods 201 was opened last, so it comes first. Its cell shows the price with two
        // decimals and the market price without.
        View newest = cells.getView(0, null, history.grid_browsing);
        assertEquals("轻奢手提包（快抢）", text(newest, R.id.tv_name));
        assertEquals("Coach", text(newest, R.id.tv_brand));
        assertEquals("¥ 1999.00", text(newest, R.id.tv_price));
        assertEquals("¥ 3999", text(newest, R.id.tv_market_price));
        assertEquals("修身牛仔裤", text(cells.getView(1, null, history.grid_browsing), R.id.tv_name));

        // Cell 0 opens the fast-buy detail with the extra "id", and cell 1 opens the goods detail
        // with "goods_id".
        shadowOf(history.grid_browsing).performItemClick(0);
        Intent fast = nextStarted();
        assertEquals(FastGoodsDetailActivity.class.getName(), fast.getComponent().getClassName());
        assertEquals("201", fast.getStringExtra("id"));
        shadowOf(history.grid_browsing).performItemClick(1);
        Intent goods = nextStarted();
        assertEquals(ProductInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("103", goods.getStringExtra("goods_id"));
    }
}
