package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in: LoginActivity, opened by the mine tab's log-in button. */
public class LoginActivityTest extends AccountTestBase {

    @Test
    public void logInWithPhoneAndPasswordRefusesABadPhoneAndAWrongPassword() {
        LoginActivity login = openLogIn();
        assertEquals("用户登录", text(login.getWindow().getDecorView(), R.id.tv_title));

        // ten digits are no phone number: refused before anything is sent
        type(login, R.id.et_phoneNumber, "1380013800");
        type(login, R.id.et_password, "123456");
        tap(login.findViewById(R.id.bt_login));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("login"));

        // a wrong password: loading, then the server refuses, the app shows why and lays its failed page over
        type(login, R.id.et_phoneNumber, USER1);
        type(login, R.id.et_password, "000000");
        login.findViewById(R.id.bt_login).performClick();
        assertNotNull(overlay(login, R.id.pb_overide_loadding));
        waitFor("the failed layout", () -> overlay(login, R.id.btn_failed_retry) != null);
        assertNull(overlay(login, R.id.pb_overide_loadding));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(USER1, server().lastRequest("login").get("phone"));
        assertFalse(App.user.getLoginState());
        assertFalse(login.isFinishing());

        // the password is changed on the server meanwhile: the retry sends the same request, which now succeeds
        server().state.users.get(0).put("password", "000000");
        tap(overlay(login, R.id.btn_failed_retry));
        waitFor("the log-in", () -> App.user.getLoginState());
        assertNull(overlay(login, R.id.btn_failed_retry));
        assertEquals("1", App.user.getUserId());
        assertEquals("美美", App.user.getNickName());
        assertEquals("女", App.user.getSex());
        assertEquals(USER1, App.user.getPhone());
        assertEquals("000000", App.user.getPassword());
        String token = app.getSharedPreferences("TokenId_Folder", Context.MODE_PRIVATE).getString("TokenId", null);
        assertEquals("1", server().state.sessions.get(token));
        // the code sends every log-in on to the main screen
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
