package com.selririo.meimei.lichengkongjian.shoppingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.httputil.EntryPageName;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.AppTest;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.ModeSendSelectActivity;
import com.selririo.network.filter.JoinCartRequestFilter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Helpers of the cart, checkout, address and pay tests. */
public abstract class CartTestBase extends AppTest {

    /** User 1: a seller (type 1) of 美美旗舰店, with two addresses (301 the default). */
    protected static final String SELLER = "13800138000";
    /** User 2: a customer (type 0) without addresses. */
    protected static final String CUSTOMER = "13900139000";

    @Before
    public void globalAnswerOfThisStart() {
        waitFor("this start's global answer", () -> EntryPageName.globalRequestBean != null
                && EntryPageName.globalRequestBean.getData() != null);
    }

    /** Starts the main screen with saved log-in details, which it signs in with (its auto log-in). */
    protected static MainActivity logIn(String phone, String password) {
        App.user.setPhone(phone);
        App.user.setPassword(password);
        App.user.setLoginState(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String id = String.valueOf(user(phone).get("id"));
        waitFor("the log-in", () -> App.user.getLoginState() && id.equals(App.user.getUserId()));
        idleABit();
        return main;
    }

    /** The server's user map of the phone (to set the seller flags of a test before it logs in). */
    protected static Map<String, Object> user(String phone) {
        for (Map<String, Object> u : server().state.users) {
            if (phone.equals(u.get("phone"))) return u;
        }
        throw new AssertionError("no user " + phone);
    }

    /** The cart lines the server keeps for the user. */
    protected static List<Map<String, Object>> cart(String phone) {
        return server().state.listOf(server().state.carts, String.valueOf(user(phone).get("id")));
    }

    /** Puts goods into the cart the way the goods screens do (JoinCartRequestFilter). */
    protected static void join(BaseParentActivity activity, String gid, int number) {
        join(activity, gid, number, 0);
    }

    /** As join(); isPay 1 makes the line the one of the fast-buy detail's "buy now". */
    protected static void join(BaseParentActivity activity, String gid, int number, int isPay) {
        final boolean[] done = new boolean[1];
        JoinCartRequestFilter filter = new JoinCartRequestFilter(activity);
        filter.requestBean.gid = gid;
        filter.requestBean.number = String.valueOf(number);
        filter.requestBean.is_pay = isPay;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                done[0] = true;
            }

            @Override
            public void onFailed(View view, RequestError error, int type) {
                throw new AssertionError("joinCart failed: " + error.mess);
            }
        });
        waitFor("joinCart", () -> done[0]);
    }

    /** As follow(), keeping the screen's controller (to take it through pause and resume). */
    protected <T extends Activity> ActivityController<T> followController(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idleABit();
        return controller;
    }

    /** The result the finished screen set, handed to the screen that started it for it. */
    protected static void returnResult(Activity from, Activity to) {
        assertEquals(true, from.isFinishing());
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Picks the delivery mode in row `mode` of the screen the order form's delivery row opens, and hands it back. */
    protected void pickDelivery(Activity form, int mode) {
        tap(form.findViewById(R.id.rl_mode_send));
        ModeSendSelectActivity send = follow(ModeSendSelectActivity.class);
        ListView modes = send.findViewById(R.id.list_payment);
        waitFor("the delivery modes", () -> modes.getCount() == 2);
        tap(rows(modes).get(mode));
        tap(send.findViewById(R.id.tv_verify));
        returnResult(send, form);
    }

    /** The rows a list shows, once laid out. */
    protected static List<View> rows(ListView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text of the TextView with the id inside the view. */
    protected static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** All the texts a view tree shows, joined with "|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
