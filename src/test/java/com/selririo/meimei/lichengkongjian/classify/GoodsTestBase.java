package com.selririo.meimei.lichengkongjian.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import apistub.ApiServer;

import com.elranor.httputil.EntryPageName;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.AppTest;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.widget.BladeListView;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the goods tests: the main screen, log-in, following Intents, list rows. */
public abstract class GoodsTestBase extends AppTest {

    /** User 1: a seller (type 1), who may buy goods sold in stores only. */
    protected static final String SELLER = "13800138000";
    /** User 2: a customer (type 0). */
    protected static final String CUSTOMER = "13900139000";

    @Before
    public void globalAnswerArrived() {
        waitFor("this start's global answer", () -> EntryPageName.globalRequestBean.getData() != null);
    }

    protected static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleABit();
        return main;
    }

    /** Starts the main screen with saved log-in details, which it signs in with (its auto log-in). */
    protected static MainActivity logIn(String phone, String password) {
        App.user.setPhone(phone);
        App.user.setPassword(password);
        MainActivity main = openMain();
        waitFor("the log-in", () -> App.user.getLoginState());
        return main;
    }

    /** The id of the signed-in user on the server. */
    protected static String userId(String phone) {
        for (Map<String, Object> u : server().state.users) {
            if (phone.equals(u.get("phone"))) return String.valueOf(u.get("id"));
        }
        throw new AssertionError("no user " + phone);
    }

    /** The number of requests the server has had so far (to wait for the ones that come after). */
    protected static int requestCount() {
        return server().requests().size();
    }

    /** Waits for a request with the method that came after the first `after` requests, and for its answer. */
    protected static ApiServer.Request waitForNew(String method, int after) {
        ApiServer.Request[] found = new ApiServer.Request[1];
        waitFor("a new '" + method + "' request", () -> {
            List<ApiServer.Request> all = server().requests();
            for (int i = after; i < all.size(); i++) {
                if (method.equals(all.get(i).get("method"))) found[0] = all.get(i);
            }
            return found[0] != null;
        });
        idleABit();
        return found[0];
    }

    /** The row view of an adapter position of a RecyclerView, scrolled into the screen first. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    /** The row view of a list of an AdapterView (ListView, GridView). */
    protected static View row(AbsListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    /** Taps a row of a ListView / GridView as a person would. */
    protected static void tapRow(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Scrolls a SwipeRecyclerView to its footer, which asks for the next page. */
    protected static void scrollToEnd(SwipeRecyclerView list) {
        RecyclerView rv = list.getRecyclerView();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
    }

    /** Adds plain goods (copies of goods 102 in the category) to the server, so a list has pages. */
    protected static void addGoods(int count, String cateId, String name) {
        Map<String, Object> model = apistub.State.byId(server().state.goods, "102");
        for (int i = 0; i < count; i++) {
            Map<String, Object> g = new LinkedHashMap<>(model);
            g.put("id", String.valueOf(5000 + i));
            g.put("goods_name", name + (i + 1));
            g.put("cate_id", cateId);
            List<Map<String, Object>> skus = new ArrayList<>();
            skus.add(apistub.State.map("id", String.valueOf(500000 + i), "size", "M", "stock", 5));
            g.put("skus", skus);
            g.put("spec_item", java.util.Collections.singletonList("尺码"));
            server().state.goods.add(g);
        }
    }

    /** Taps the brand of the name in a BladeListView (all its groups are open). */
    protected static void tapBrand(BladeListView blade, String name) {
        ExpandableListView list = blade.findViewById(R.id.list_brand);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int flat = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            flat++;
            for (int c = 0; c < adapter.getChildrenCount(g); c++, flat++) {
                View child = adapter.getChildView(g, c, false, null, list);
                if (name.equals(((TextView) child.findViewById(R.id.tv_child)).getText().toString())) {
                    list.performItemClick(child, flat, adapter.getChildId(g, c));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no brand " + name);
    }

    /** The texts of the TextViews under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
