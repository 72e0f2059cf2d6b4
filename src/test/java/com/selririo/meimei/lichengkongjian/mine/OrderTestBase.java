package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import apistub.State;

import com.selririo.businessutils.OrderShowUtils;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The order screens' tests: user 1 (data/orders.json) opens them from the mine tab. */
public abstract class OrderTestBase extends MineTestBase {

    MainActivity main;

    /** Logs user 1 in, opens the mine tab and taps its entry; the screen it starts is then started. */
    <T extends android.app.Activity> T openFromMine(int entry, Class<T> type) {
        if (main == null) main = logInAndOpenMine(SELLER, "123456");
        tap(mine(main).getView().findViewById(entry));
        return follow(type);
    }

    /** The list helper of a page of AllOrderActivity's pager (0 all, 1 to pay, 2 to ship, 3 to receive). */
    static OrderShowUtils page(AllOrderActivity activity, int page) {
        Fragment f = ((FragmentPagerAdapter) activity.vpViewPager.getAdapter()).getItem(page);
        if (f instanceof AllOrderFragment) return ((AllOrderFragment) f).showUtils;
        if (f instanceof WaitPayFragment) return ((WaitPayFragment) f).showUtils;
        if (f instanceof WaitSendFragment) return ((WaitSendFragment) f).showUtils;
        if (f instanceof WaitReceivedFragment) return ((WaitReceivedFragment) f).showUtils;
        if (f instanceof ShopOrderFragment) return ((ShopOrderFragment) f).showUtils;
        return ((RecommerOrderFragment) f).showUtils;
    }

    /** Waits for a list's first answer, then gives the order ids it shows, top first. */
    static List<String> shownIds(OrderShowUtils list) {
        waitFor("the order list", () -> list != null && list.pullUtils != null && !list.isNeedTransparent);
        idleABit();
        List<String> ids = new ArrayList<>();
        ListAdapter adapter = list.orderListAdapter;
        if (adapter == null) return ids;
        for (int i = 0; i < adapter.getCount(); i++) {
            String text = ((TextView) row(list, i).findViewById(R.id.tv_orderNumber)).getText().toString();
            ids.add(text.replace("订单编号: ", ""));
        }
        return ids;
    }

    /** The view of a row of an order list, as the list makes it. */
    static View row(OrderShowUtils list, int position) {
        ViewGroup parent = new android.widget.FrameLayout(list.orderListAdapter.activity);
        return list.orderListAdapter.getView(position, null, parent);
    }

    /** The button of a row (or of a detail screen's group) with the given label; fails when it is not shown. */
    static RadioButton button(View root, String label) {
        RadioButton found = find(root, label);
        assertNotNull("no button " + label, found);
        return found;
    }

    static RadioButton find(View view, String label) {
        if (view instanceof RadioButton && label.contentEquals(((RadioButton) view).getText())) return (RadioButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton b = find(((ViewGroup) view).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }

    static Map<String, Object> order(String id) {
        return State.byId(server().state.orders, id);
    }
}
