package com.selririo.meimei.lichengkongjian.shoppingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.OrderFormActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The shopping bag (ShoppingCartActivity, which the goods screens' bag icon opens, with ShoppingBagFragment). */
public class ShoppingCartTest extends CartTestBase {

    private ActivityController<ShoppingCartActivity> controller;

    private ShoppingBagFragment openBag(MainActivity from, int lines) {
        // the Intent the bag icon of the goods screens sends
        controller = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(from, ShoppingCartActivity.class)).setup();
        ShoppingBagFragment bag = (ShoppingBagFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_shoppingbag);
        waitFor("the cart list", () -> bag.adapter != null && bag.adapter.getCount() == lines);
        idleABit();
        return bag;
    }

    private static boolean checked(Map<String, Object> line) {
        return Boolean.TRUE.equals(line.get("checked"));
    }

    @Test
    public void listsChecksCountsAndDeletesTheCart() {
        MainActivity main = logIn(SELLER, "123456");
        join(main, "10101", 1);
        join(main, "10201", 2);
        ShoppingBagFragment bag = openBag(main, 2);

        List<View> rows = rows(bag.lv_shopList);
        assertEquals("真丝印花连衣裙", text(rows.get(0), R.id.tv_shopInfo));
        assertEquals("颜色:红色 尺码:S", text(rows.get(0), R.id.tv_shopColor));
        assertEquals("¥ 1299.00", text(rows.get(0), R.id.tv_shopMoney));
        // a seller sees the market price too
        assertEquals("¥ 1899.00", text(rows.get(0), R.id.tv_originalPrice));
        assertEquals("x 2", text(rows.get(1), R.id.tv_count));
        assertEquals("合计:¥1897.00", bag.tv_totalMoney.getText().toString());

        // unchecking a line is sent and the total follows the server's
        tap(rows.get(0).findViewById(R.id.rl_checkedContainer));
        waitFor("the unchecked line", () -> "合计:¥598.00".equals(bag.tv_totalMoney.getText().toString()));
        assertEquals("0", server().lastRequest("editCart").get("status"));
        assertFalse(checked(cart(SELLER).get(0)));
        assertTrue(checked(cart(SELLER).get(1)));

        // the bottom bar checks all
        tap(bag.rl_bottom);
        waitFor("all checked", () -> bag.cb_check.isChecked());
        assertEquals("1", server().lastRequest("selectAllCart").get("type"));
        assertEquals("合计:¥1897.00", bag.tv_totalMoney.getText().toString());
        assertTrue(checked(cart(SELLER).get(0)));

        // the same goods joined again raise the count, which the bag shows when it comes back
        join(main, "10201", 1);
        controller.pause().resume();
        waitFor("the new count", () -> "x 3".equals(text(rows(bag.lv_shopList).get(1), R.id.tv_count)));
        assertEquals("合计:¥2196.00", bag.tv_totalMoney.getText().toString());

        // the second line unticked while browsing; then editing: the ticks stay on the phone, the
        // delete bar removes the ticked lines and asks for one when none is ticked
        tap(rows(bag.lv_shopList).get(1).findViewById(R.id.rl_checkedContainer));
        waitFor("the unticked line", () -> !bag.list.get(1).isChecked);
        tap(bag.tv_edit);
        assertEquals("完成", bag.tv_edit.getText().toString());
        tap(rows(bag.lv_shopList).get(0).findViewById(R.id.rl_checkedContainer));
        assertTrue(checked(cart(SELLER).get(0)));
        tap(bag.tv_btmDelete);
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
        tap(rows(bag.lv_shopList).get(0).findViewById(R.id.rl_checkedContainer));
        tap(bag.tv_btmDelete);
        waitFor("the delete", () -> bag.adapter.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart(SELLER).size());
        assertEquals("10201", cart(SELLER).get(0).get("goods_id"));
        assertEquals("纯棉圆领T恤", text(rows(bag.lv_shopList).get(0), R.id.tv_shopInfo));
        assertEquals("合计:¥0.00", bag.tv_totalMoney.getText().toString());

        // done: back to browsing, with the ticks the server holds
        tap(bag.tv_edit);
        assertEquals("编辑", bag.tv_edit.getText().toString());
        assertEquals(View.VISIBLE, bag.rl_bottom.getVisibility());
        assertFalse(checked(cart(SELLER).get(0)));
        assertFalse(bag.list.get(0).isChecked);
    }

    @Test
    public void checkoutTakesTheCheckedGoodsAndIsRefusedWithNothingChecked() {
        MainActivity main = logIn(SELLER, "123456");
        join(main, "10201", 2);
        ShoppingBagFragment bag = openBag(main, 1);

        tap(bag.tv_pay);
        OrderFormActivity form = follow(OrderFormActivity.class);
        waitFor("the order form's goods", () -> form.findViewById(R.id.listView) != null
                && ((android.widget.ListView) form.findViewById(R.id.listView)).getCount() == 1);
        assertEquals("¥ 598.0", ((android.widget.TextView) form.findViewById(R.id.tv_botShopCout)).getText().toString());

        // both taps of the bottom bar: all checked, then none
        tap(bag.rl_bottom);
        waitFor("all checked", () -> bag.cb_check.isChecked());
        tap(bag.rl_bottom);
        waitFor("none checked", () -> !bag.cb_check.isChecked());
        assertEquals("合计:¥0.00", bag.tv_totalMoney.getText().toString());
        assertFalse(bag.tv_pay.isClickable());
        assertFalse(checked(cart(SELLER).get(0)));

        // the order form of nothing is refused
        int orders = server().state.orders.size();
        ShadowToast.reset();
        started(OrderFormActivity.class, new Intent(app, OrderFormActivity.class));
        waitFor("the refusal", () -> "您还没有选择商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, server().state.orders.size());
    }
}
