package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elranor.httputil.EntryPageName;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.AppTest;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The account screens' tests: reach them from the main screen's mine tab, as a person does. */
public abstract class AccountTestBase extends AppTest {

    /** User 1 of the seed (美美, a seller) and user 2 (小丽, a customer). */
    static final String USER1 = "13800138000", USER2 = "13900139000";

    @Before
    public void globalAnswerOfThisStart() {
        // ConfigUtil.fetchState may still be 1 from an earlier test: wait for this start's answer
        waitFor("this start's global answer", () -> EntryPageName.globalRequestBean.getData() != null);
    }

    /** Starts the main screen (logging in first with saved details when given) and opens the mine tab. */
    MainActivity openMine(String phone, String password) {
        if (phone != null) {
            App.user.setPhone(phone);
            App.user.setPassword(password);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (phone != null) waitFor("the log-in", () -> App.user.getLoginState());
        tap(main.findViewById(R.id.rb_mine));
        waitForRequest("getUserInfo");
        return main;
    }

    /** The log-in screen, opened from the logged-out mine tab's log-in button. */
    LoginActivity openLogIn() {
        MainActivity main = openMine(null, null);
        tap(main.mineFragment.getView().findViewById(R.id.tv_login));
        return follow(LoginActivity.class);
    }

    /** Waits until the app shows the message (what the server answered comes on another thread). */
    static void waitForToast(String message) {
        waitFor("the message " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A view of the loading, failed or no-net page the request core lays over the log-in screen, or null. */
    static View overlay(LoginActivity login, int id) {
        return ((ViewGroup) login.findViewById(R.id.rootView)).findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
