/*
 * Walks through registering a new phone and resetting a forgotten password from the log-in screen,
 * against the stub server. Each flow first checks what the screen refuses by itself, with no
 * request sent. It then checks what the server refuses, and finally the successful path, reading
 * the sent code back from the stub with AccountMethods.codeSentTo. Registering asks for codes with
 * type 1 and the reset with type 2. In both flows the get-code button counts down once it is
 * tapped.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import apistub.AccountMethods;
import apistub.ApiServer;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Register (RegisterAccount, from the log-in screen) and the forgotten password (ForgetPasswordActivity). */
public class RegisterAccountTest extends AccountTestBase {

    /**
     * A phone that none of the test users has, so registering it creates a new user.
     */
    private static final String NEW_PHONE = "13700137000";

    /**
     * Scans the stub's users while holding the list's monitor, so code that locks the same list
     * cannot change it during the scan; returns null when no user has the phone.
     */
    private static Map<String, Object> userWithPhone(String phone) {
        synchronized (server().state.users) {
            for (Map<String, Object> user : server().state.users) if (phone.equals(user.get("phone"))) return user;
        }
        return null;
    }

    /** A six-digit code that is not the one sent. */
    private static String otherThan(String code) {
        // A sent 000000 gives 111111, and any other code gives 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void registerAsksACodeWithACountDownAndTheNewUserIsLoggedIn() {
        LoginActivity login = openLogIn();
        tap(login.findViewById(R.id.tv_register));
        RegisterAccount register = follow(RegisterAccount.class);
        Button getCode = (Button) register.findViewById(R.id.bt_getVCode);

        // An eleven-digit number starting with 2 is refused by the screen: no sendVcode request is
        // logged and the button stays enabled.
        type(register, R.id.et_phoneNumber, "23700137000");
        tap(getCode);
        assertEquals("电话号码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("sendVcode"));
        assertTrue(getCode.isEnabled());

        type(register, R.id.et_phoneNumber, NEW_PHONE);
        tap(getCode);
        waitForToast("验证码发送成功");
        ApiServer.Request asked = server().lastRequest("sendVcode");
        assertEquals(NEW_PHONE, asked.get("phone"));
        assertEquals("1", asked.get("type"));
        assertFalse("the button counts down", getCode.isEnabled());
        // The count-down starts at 60 seconds.
        assertEquals("重新获取(60s)", getCode.getText().toString());
        // Reads from the stub the code it generated for this phone, so the test can type the right
        // one later.
        String code = AccountMethods.codeSentTo(server(), NEW_PHONE);

        // a wrong code is refused by the server and nobody is registered
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_vCode, otherThan(code));
        tap(register.findViewById(R.id.bt_register));
        waitForToast("验证码不正确");
        // A refused code leaves no user with the new phone.
        assertNull(userWithPhone(NEW_PHONE));

        type(register, R.id.et_vCode, code);
        tap(register.findViewById(R.id.bt_register));
        waitFor("the log-in after registering", () -> App.user.getLoginState());
        Map<String, Object> user = userWithPhone(NEW_PHONE);
        assertNotNull(user);
        assertEquals("abc123", user.get("password"));
        assertEquals(user.get("id"), App.user.getUserId());
        assertEquals("3", App.user.getUserId());
        assertTrue(register.isFinishing());
        // A successful registration logs the user in and finishes the log-in screen as well as the
        // register screen.
        assertTrue("the log-in screen under it is closed too", login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() {
        LoginActivity login = openLogIn();
        tap(login.findViewById(R.id.tv_forgetPassword));
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        assertEquals("找回密码", text(forget.getWindow().getDecorView(), R.id.tv_title));

        // nobody registered this phone: the server sends no code
        type(forget, R.id.et_phoneNumber, NEW_PHONE);
        tap(forget.findViewById(R.id.bt_getVCode));
        // The stub refuses a phone that is not registered, so it stores no code for NEW_PHONE.
        waitForToast("该手机号未注册");
        assertNull(AccountMethods.codeSentTo(server(), NEW_PHONE));

        type(forget, R.id.et_phoneNumber, USER2);
        type(forget, R.id.et_password, "newpass");
        // With the code field empty, the screen refuses before sending, which the missing
        // findPassword request confirms.
        tap(forget.findViewById(R.id.bt_register));
        assertEquals("an empty code is caught by the screen", "验证码不正确，请在短信中核实您的验证码",
                ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("findPassword"));

        // the first try's count-down has to run out before the button works again
        Button getCode = (Button) forget.findViewById(R.id.bt_getVCode);
        // The button is still counting down from the first send, even though the server refused
        // that one.
        assertFalse(getCode.isEnabled());
        // Advancing 61 seconds moves past the 60-second count-down, and idle lets the screen
        // re-enable the button.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        idle();
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());
        tap(getCode);
        waitFor("the code", () -> AccountMethods.codeSentTo(server(), USER2) != null);
        // Type 2 marks a password-reset code, where registering sent type 1.
        assertEquals("2", server().lastRequest("sendVcode").get("type"));
        type(forget, R.id.et_vCode, AccountMethods.codeSentTo(server(), USER2));
        tap(forget.findViewById(R.id.bt_register));
        waitForToast("密码重置成功");
        // The stub now holds the new password for user 2.
        assertEquals("newpass", userWithPhone(USER2).get("password"));
        assertTrue(forget.isFinishing());

        // back on the log-in screen, the new password logs in
        type(login, R.id.et_phoneNumber, USER2);
        type(login, R.id.et_password, "newpass");
        tap(login.findViewById(R.id.bt_login));
        waitFor("the log-in", () -> App.user.getLoginState());
        assertEquals("2", App.user.getUserId());
    }
}
