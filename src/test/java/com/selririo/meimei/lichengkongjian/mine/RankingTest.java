/*
 * Checks the sellers' ranking screen, which has one MqTopFragment per ranking type, against the
 * stub server's rankList answers, and checks the recommended tab of the store orders screen. For a
 * store seller both rankings load: her own row sits over the mall list, and the store list ranks
 * only her store's sellers. For a customer, the own row is hidden and the store ranking shows its
 * no-data view. The last test edits the stub state so that exactly one order is pushed by seller
 * 1, then checks that the recommended tab shows just that order.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import apistub.State;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sellers' rankings (SellerTopActivity with a MqTopFragment for the mall and one for the user's store) and the
 * orders a seller recommended (RecommerOrderFragment of the store orders screen).
 */
public class RankingTest extends MineTestBase {

    /**
     * Finds the ranking page by the "type" int in its arguments: 0 for the mall ranking and 1 for
     * the store one.
     */
    private static MqTopFragment page(SellerTopActivity top, int type) {
        for (Fragment f : top.getSupportFragmentManager().getFragments()) {
            if (f instanceof MqTopFragment && f.getArguments().getInt("type") == type) return (MqTopFragment) f;
        }
        throw new AssertionError("no ranking " + type);
    }

    /** Each ranked row as "rank name store orders price". */
    private static List<String> rows(MqTopFragment page) {
        // Lays the list out at 480 by 1600 so that its rows exist as children before they are
        // read.
        layOut(page.rcMq, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.rcMq.getChildCount(); i++) {
            View row = page.rcMq.getChildAt(i);
            // Joins the five fields with spaces; the top mall row, for example, ends in "2
            // 1198.00", its order count and sales price.
            rows.add(text(row, R.id.tv_rank) + " " + text(row, R.id.tv_sellername) + " " + text(row, R.id.tv_storename)
                    + " " + text(row, R.id.tv_sellcount) + " " + text(row, R.id.tv_sellprice));
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts rankList requests of one type over the whole log; the tests only need the count to be
     * above zero.
     */
    private static long rankRequests(String type) {
        return server().requests().stream()
                .filter(r -> "rankList".equals(r.get("method")) && type.equals(r.get("type"))).count();
    }

    @Test
    public void sellerSeesTheMallAndTheStoreRankingWithHerOwnRow() {
        // Marks user 1 as a store user in the stub state before she logs in.
        State.byId(server().state.users, "1").put("is_store", "1");
        MainActivity main = logInAndOpenMine(SELLER, "123456");
        tap(mine(main).getView().findViewById(R.id.rl_rank));
        SellerTopActivity top = follow(SellerTopActivity.class);
        assertEquals("力诚空间榜", top.tv_title.getText().toString());
        // The mall ranking holds four sellers and the store ranking three; waiting on both sizes
        // keeps the assertions from reading a page that is only partly loaded.
        waitFor("both rankings", () -> rankRequests("0") > 0 && rankRequests("1") > 0
                && page(top, 0).data.size() == 4 && page(top, 1).data.size() == 3);

        MqTopFragment mall = page(top, 0);
        assertEquals(View.VISIBLE, mall.rlRoot.getVisibility());
        assertEquals(View.VISIBLE, mall.mine.getVisibility());
        // Her own row repeats her place in the mall list, which is third because the rows run by
        // sales price: 1198.00, then 598.00, then 539.50, then 59.90.
        assertEquals("3 美美 美美旗舰店 4 539.50", text(mall.mine, R.id.tv_rank) + " " + mall.tvSellername.getText() + " "
                + mall.tvStorename.getText() + " " + mall.tvOrdernum.getText() + " " + mall.tvSellprice.getText());
        assertEquals(Arrays.asList("1 赵店长 美美万达店 2 1198.00", "2 王导购 美美旗舰店 2 598.00",
                "3 美美 美美旗舰店 4 539.50", "4 李导购 美美旗舰店 1 59.90"), rows(mall));

        // the store's ranking numbers the sellers of her own store
        MqTopFragment store = page(top, 1);
        // Only the three sellers of her store remain, and 598.00 ahead of her 539.50 puts her
        // second.
        assertEquals("2", store.tvRank.getText().toString());
        assertEquals(Arrays.asList("1 王导购 美美旗舰店 2 598.00", "2 美美 美美旗舰店 4 539.50",
                "3 李导购 美美旗舰店 1 59.90"), rows(store));

        // Tapping the store button moves the pager to item 1 and changes the title.
        tap(top.findViewById(R.id.rb_store));
        assertEquals(1, top.vp.getCurrentItem());
        assertEquals("店内榜", top.tv_title.getText().toString());
    }

    @Test
    public void customerWithoutAStoreGetsNoOwnRowAndAnEmptyStoreRanking() {
        logInAndOpenMine(CUSTOMER, "654321");
        // Starts the ranking screen with a plain intent rather than from the mine tab.
        SellerTopActivity top = started(SellerTopActivity.class, new Intent(app, SellerTopActivity.class));
        // The customer has no store, so the store page ends on its no-data view instead of a
        // filled list.
        waitFor("both answers", () -> rankRequests("1") > 0 && page(top, 0).data.size() == 4
                && page(top, 1).tv_nodata.getVisibility() == View.VISIBLE);
        assertEquals("no own row", View.GONE, page(top, 0).mine.getVisibility());
        assertEquals(View.GONE, page(top, 1).rlRoot.getVisibility());
    }

    @Test
    public void recommendedOrdersAreTheOrdersTheSellerPushed() {
        State.byId(server().state.users, "1").put("is_store", "1");
        // seller 1 pushed one order for a customer, as the promote screen's submit makes one
        server().state.orders.removeIf(o -> "2".equals(State.idText(o.get("type"))));
        Map<String, Object> pushed = null;
        // Copies the last order of user 2 into a new map, so the added order keeps that order's
        // fields while the original stays in the list unchanged.
        for (Map<String, Object> o : server().state.orders) {
            if ("2".equals(State.idText(o.get("user_id")))) pushed = new LinkedHashMap<>(o);
        }
        // A new id and type 2 make the copy a recommended order, and push_user_id ties it to
        // seller 1.
        pushed.put("id", "90010");
        pushed.put("type", "2");
        pushed.put("push_user_id", "1");
        pushed.put("push_msg", "推荐新款");
        server().state.orders.add(pushed);

        MainActivity main = logInAndOpenMine(SELLER, "123456");
        tap(mine(main).getView().findViewById(R.id.rl_11));
        AllSellerActivity orders = follow(AllSellerActivity.class);
        RecommerOrderFragment recommended = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommerOrderFragment) recommended = (RecommerOrderFragment) f;
        }
        assertEquals("the member orders' tab is shown first", 1, orders.vpViewPager.getCurrentItem());
        // recommended is reassigned in the loop, so it cannot be used in the lambda; this final
        // copy can.
        RecommerOrderFragment page = recommended;
        waitFor("the pushed orders", () -> page.showUtils.item.size() == 1);
        assertEquals("90010", page.showUtils.item.get(0).getId());
        assertEquals("推荐新款", page.showUtils.item.get(0).getPush_msg());
        // The tab's list comes from an orderList request with order_type 2.
        assertEquals(true, server().requests().stream()
                .anyMatch(r -> "orderList".equals(r.get("method")) && "2".equals(r.get("order_type"))));
    }
}
