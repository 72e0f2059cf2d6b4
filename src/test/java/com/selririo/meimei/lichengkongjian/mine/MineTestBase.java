package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.AppTest;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import org.robolectric.Robolectric;

/** The personal centre's tests: log in the way MainActivity does at its start, then open the mine tab. */
public abstract class MineTestBase extends AppTest {

    /** User 1: a seller (type 1) of 美美旗舰店. */
    static final String SELLER = "13800138000";
    /** User 2: a customer (type 0), whose favourites the seed holds. */
    static final String CUSTOMER = "13900139000";

    /** Starts the app's main screen with saved log-in details (its auto log-in) and opens the mine tab. */
    MainActivity logInAndOpenMine(String phone, String password) {
        App.user.setPhone(phone);
        App.user.setPassword(password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the log-in", () -> App.user.getLoginState());
        main.findViewById(R.id.rb_mine).performClick();
        waitForRequest("getUserInfo");
        return main;
    }

    static PersonCenterFragment mine(MainActivity main) {
        return (PersonCenterFragment) main.mineFragment;
    }

    /** Measures and lays a list out as a frame would (its rows are made then). */
    static void layOut(View view, int width, int height) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

}
