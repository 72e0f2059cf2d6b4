/*
 * Checks how the request layer reacts on the log-in screen when the server cannot be reached or
 * there is no network, and on the mine tab when an answer says the log-in expired. Failures are
 * read from the overlay layouts the layer puts over the screen: the failed layout's retry button,
 * the no-network retry button, and the loading bar, which must be gone by then. The count of login
 * requests shows whether a request reached the stub server at all.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import apistub.GlobalMethods;

import com.elranor.httputil.EntryPageName;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/**
 * The request core (BaseRequestFilterLayer and the state layouts it lays over a screen) on the log-in screen, which
 * the mine tab opens, and the log-in-expired answer on the mine tab.
 */
public class RequestCoreTest extends AccountTestBase {

    private static long logins() {
        return server().requests().stream().filter(r -> "login".equals(r.get("method"))).count();
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phoneNumber, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /**
     * Sets both WIFI and MOBILE to connected or disconnected and makes WIFI the active network
     * only when on. It then broadcasts a connectivity change so that receivers see the new state.
     */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(
                    on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(type, info);
            if (type == ConnectivityManager.TYPE_WIFI) shadowOf(cm).setActiveNetworkInfo(on ? info : null);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void serverThatCannotBeReachedShowsTheFailedLayout() throws Exception {
        LoginActivity login = openLogIn();
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Points the n1_a entry of the stub's global answer at the closed port, then has the app
        // fetch its base URLs again.
        GlobalMethods.setEntryPage("n1_a", "http://127.0.0.1:" + closed + "/n1_a");
        com.elranor.ConfigUtil.configUtil.fetchBaseUrlFromServer();
        // Waits until the app's copy of the global answer holds the closed port, so the log-in
        // goes there.
        waitFor("the changed global answer",
                () -> EntryPageName.globalRequestBean.getData().getN1_a().contains(":" + closed + "/"));
        logIn(login, USER1, "123456");
        waitFor("the failed layout", () -> overlay(login, R.id.btn_failed_retry) != null);
        assertNull(overlay(login, R.id.pb_overide_loadding));
        // The log-in request never reached the stub, and the user stays logged out.
        assertEquals(0, logins());
        assertFalse(App.user.getLoginState());
    }

    @Test
    public void withoutNetworkTheNoNetLayoutShowsAndItsRetryLogsIn() {
        LoginActivity login = openLogIn();
        network(false);
        logIn(login, USER1, "123456");
        idle();
        assertNotNull(overlay(login, R.id.btn_no_net_retry));
        assertNull(overlay(login, R.id.pb_overide_loadding));
        // Without network the log-in is stopped before it is sent, and the screen shows the toast
        // and the no-network layout.
        assertEquals("当前没有网络信号", ShadowToast.getTextOfLatestToast());
        // After a short wait the request still has not been sent.
        idleABit();
        assertEquals(0, logins());

        network(true);
        // With the network back, the overlay's retry sends the log-in once and removes the
        // overlay.
        overlay(login, R.id.btn_no_net_retry).performClick();
        waitFor("the log-in", () -> App.user.getLoginState());
        assertEquals(1, logins());
        assertNull(overlay(login, R.id.btn_no_net_retry));
    }

    @Test
    public void answerWithCode300SaysTheLogInExpired() {
        // Stored credentials let MainActivity log in by itself during setup.
        App.user.setPhone(USER1);
        App.user.setPassword("123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the log-in", () -> App.user.getLoginState());
        // Clearing the stub's sessions makes the next request be answered as coming from an
        // expired log-in.
        server().state.sessions.clear();

        main.findViewById(R.id.rb_mine).performClick();
        waitForRequest("getUserInfo");
        waitFor("the log-in-expired toast", () -> "登录过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.mineFragment.isVisible());
        // The mine tab stays shown, and the next activity started is the log-in screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
