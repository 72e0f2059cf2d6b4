package com.selririo.meimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import apistub.ApiServer;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;
import com.selririo.meimei.lichengkongjian.classify.GoodsTestBase;
import com.selririo.widget.BladeListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The filter screen of a goods list (SxActivity) with its brand, category, size and price pickers. */
public class SxActivityTest extends GoodsTestBase {

    /** Opens the picker the filter screen started for a result, and returns it. */
    private <T extends Activity> T pick(Activity from, int button, Class<T> type, ShadowActivity.IntentForResult[] asked) {
        tap(from.findViewById(button));
        asked[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked[0].intent.getComponent().getClassName());
        T picker = started(type, asked[0].intent);
        idleABit();
        return picker;
    }

    /** Hands the finished picker's result back to the screen that asked for it. */
    private static void answer(Activity from, ShadowActivity.IntentForResult asked, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pickersNarrowTheGoodsListStepByStep() {
        BrandInfoActivity goods = started(BrandInfoActivity.class,
                new Intent(app, BrandInfoActivity.class).putExtra("name", "女装").putExtra("cate_id", "1"));
        waitForRequest("goodsList");
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        SxActivity sx = pick(goods, R.id.shaixuan, SxActivity.class, asked);
        ShadowActivity.IntentForResult filterAsked = asked[0];

        // brand: only the brands that have goods of the list's category
        SxPPActivity brands = pick(sx, R.id.click1, SxPPActivity.class, asked);
        assertEquals("1", waitForRequest("sxListBrand").get("cate_id"));
        BladeListView blade = brands.findViewById(R.id.blade_listview);
        assertEquals(2, blade.adapter.getGroupCount());
        tapBrand(blade, "Coach");
        answer(sx, asked[0], brands);
        assertEquals("Coach", text(sx, R.id.content1));

        // category: walks down from the list's category, among the goods of the brand picked
        SxFlActivity categories = pick(sx, R.id.click2, SxFlActivity.class, asked);
        ApiServer.Request first = waitForRequest("SxCategory");
        assertEquals("1", first.get("pid"));
        assertEquals("3", first.get("brand_id_sx"));
        ListView levels = categories.findViewById(R.id.listView);
        assertEquals(2, levels.getAdapter().getCount());
        assertEquals("裙装", ((TextView) row(levels, 1).findViewById(R.id.tv_name)).getText().toString());
        tapRow(levels, 1);
        waitFor("the level below", () -> "12".equals(server().lastRequest("SxCategory").get("pid")));
        idleABit();
        assertEquals(1, levels.getAdapter().getCount());
        assertEquals("裙装/", ((TextView) categories.findViewById(R.id.ll_categoryRecord).findViewById(R.id.tv_name)).getText().toString());
        tapRow(levels, 0);
        answer(sx, asked[0], categories);
        assertEquals("半身裙", text(sx, R.id.content2));

        // size: the sizes of what is left
        SxCcActivity sizes = pick(sx, R.id.click3, SxCcActivity.class, asked);
        waitForRequest("sxSize");
        ListView sizeRows = sizes.findViewById(R.id.listview);
        assertEquals(2, sizeRows.getAdapter().getCount());
        tap(row(sizeRows, 1));
        answer(sx, asked[0], sizes);
        assertEquals("M", text(sx, R.id.content3));

        // price: confirming with no section chosen is refused
        SxJgActivity prices = pick(sx, R.id.click4, SxJgActivity.class, asked);
        assertEquals("M", waitForRequest("sxPrice").get("size_sx"));
        ListView priceRows = prices.findViewById(R.id.listview);
        assertEquals(1, priceRows.getAdapter().getCount());
        tap(prices.findViewById(R.id.tv_verify));
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertTrue(!prices.isFinishing());
        tap(row(priceRows, 0));
        tap(prices.findViewById(R.id.tv_verify));
        answer(sx, asked[0], prices);
        assertEquals("0-500", text(sx, R.id.content4).trim());

        // confirming hands all four to the list, which asks for the goods that have them
        tap(sx.findViewById(R.id.tv_verify));
        answer(goods, filterAsked, sx);
        waitFor("the filtered list", () -> "0-500".equals(server().lastRequest("goodsList").get("price_section_sx")));
        idleABit();
        ApiServer.Request list = server().lastRequest("goodsList");
        assertEquals("3", list.get("brand_id_sx"));
        assertEquals("122", list.get("cate_id_sx"));
        assertEquals("M", list.get("size_sx"));
        android.support.v7.widget.RecyclerView grid =
                ((com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView) goods.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("A字半身裙", ((TextView) row(grid, 0).findViewById(R.id.tv_name)).getText().toString());

        // 清除 (on the filter screen's views, still up) drops the size and price as well as the labels
        tap(sx.findViewById(R.id.delete));
        tap(sx.findViewById(R.id.tv_verify));
        assertEquals("", shadowOf(sx).getResultIntent().getStringExtra("size"));
        assertTrue(((java.util.List<?>) shadowOf(sx).getResultIntent().getSerializableExtra("jg")).isEmpty());
    }
}
