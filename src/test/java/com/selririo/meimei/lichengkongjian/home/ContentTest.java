package com.selririo.meimei.lichengkongjian.home;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selririo.inter.MyReceiver;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.AppTest;
import com.selririo.meimei.lichengkongjian.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Helpers of the home, web page, information, new goods, search and scan tests. */
abstract class ContentTest extends AppTest {

    protected String url(String path) {
        return server().baseUrl() + path;
    }

    /** The main screen as the splash opens it (home tab first). */
    protected static MainActivity openMain() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        idleABit();
        return mainScreen.get();
    }

    /** The main screen opened last: the user leaves it and comes back. */
    protected static void leaveAndReturnToMain() {
        mainScreen.pause().stop().restart().start().resume();
        idle();
    }

    protected static ActivityController<MainActivity> mainScreen;

    /** Opens the main screen with the saved phone and password of user 1, which log in at start. */
    protected static MainActivity openMainLoggedIn() {
        App.user.setPhone("13800138000");
        App.user.setPassword("123456");
        MainActivity main = openMain();
        waitFor("the log-in", () -> App.user.getLoginState());
        return main;
    }

    /** A message of the page to the app, as the page's bridge sends it; returns the app's answers. */
    protected static List<String> page(BridgeWebView web, String handler, String data) {
        List<String> answers = new ArrayList<>();
        web.handlePageMessage(handler, data, answers::add);
        idle();
        return answers;
    }

    /** Waits until the server got a request of this method with this parameter value, and the app had its answer. */
    protected static void asked(String method, String key, String value) {
        waitFor("a '" + method + "' request with " + key + " " + value, () -> server().requests().stream()
                .anyMatch(r -> method.equals(r.get("method")) && value.equals(r.get(key))));
        idleABit();
    }

    /** The next started activity of this class (others started before it are skipped). */
    protected Intent started(Class<?> type) {
        Intent intent;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        fail("no " + type.getSimpleName() + " was started");
        return null;
    }

    /** A push notice as the push service hands it to the app's receiver. */
    protected void pushNotice(String title, String alert, int type, String url) {
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        extras.putString("cn.jpush.android.ALERT", alert);
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"page\":{\"type\":" + type + ",\"url\":\"" + url + "\"}}");
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtras(extras);
        new MyReceiver().onReceive(app, intent);
        idle();
    }
}
