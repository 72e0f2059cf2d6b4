package com.selririo.meimei.lichengkongjian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import apistub.ApiServer;
import apistub.TestServer;

import com.elranor.ConfigUtil;
import com.elranor.httputil.EntryPageName;

import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the app runs under Robolectric against the API server replacement,
 * whose answers come on other threads and reach the app through the main looper.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS);
        // App.onCreate has asked for the global answer; wait until this start's answer came
        // (fetchState is static and may still hold the previous test's value).
        waitFor("the global answer", () -> ConfigUtil.fetchState == 1
                && EntryPageName.globalRequestBean.getData() != null);
    }

    protected static ApiServer server() {
        return TestServer.get();
    }

    /** Runs what the main looper has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) Assert.fail("timed out waiting for " + what);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Waits until the server got a request with this method and the app handled the answer. */
    protected static ApiServer.Request waitForRequest(String method) {
        waitFor("a '" + method + "' request", () -> server().lastRequest(method) != null);
        idleABit();
        return server().lastRequest(method);
    }

    /** Lets an answer that is on its way reach the main looper. */
    protected static void idleABit() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Clicks a view as a person would and lets what the click posts run. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The activity the app started last must be of the type; it is then started with that Intent. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        Assert.assertNotNull("nothing was started", intent);
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = started(type, intent);
        idleABit();
        return activity;
    }

    /** A GET of an address, as a browser or an image loader makes it: its status must be the one given; gives the body. */
    protected static byte[] fetch(String url, int status) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        Assert.assertEquals(url, status, c.getResponseCode());
        try (java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? new byte[0] : in.readAllBytes();
        }
    }

    protected static <T extends Activity> T started(Class<T> type, Intent intent) {
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }
}
