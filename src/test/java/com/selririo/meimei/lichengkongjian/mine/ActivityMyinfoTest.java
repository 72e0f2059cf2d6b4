/*
 * Drives the profile screen through its own UI against the test server. Each test logs in through
 * the mine tab, taps into ActivityMyinfo, then works its popups, its confirmation dialog and the
 * image picker's result. After each save the assertions check three places that must agree: the
 * screen's labels, the server's state (read through user(id)) with its recorded requests, and the
 * global App.user. Every network step is asynchronous, so results are awaited with waitFor or
 * waitForToast before anything is asserted.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import apistub.State;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/** Profile: ActivityMyinfo, opened by the mine tab's settings button. */
public class ActivityMyinfoTest extends AccountTestBase {

    /**
     * Reaches the profile as a user does: log in and open the mine tab, tap its settings icon, and
     * return the ActivityMyinfo that the tap started, so tests act on the live screen.
     */
    private ActivityMyinfo openProfile(String phone, String password) {
        MainActivity main = openMine(phone, password);
        tap(main.mineFragment.getView().findViewById(R.id.iv_set));
        return follow(ActivityMyinfo.class);
    }

    /**
     * Returns the decor view of the most recent dialog so tests can find the popup's fields. The
     * assertTrue fails the test at once if that dialog has already been dismissed, instead of
     * letting a later lookup search a closed popup.
     */
    private static View popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Looks the user up by id in the server's in-memory state on every call, so each assertion
     * reads what the server holds at that moment.
     */
    private static Map<String, Object> user(String id) {
        return State.byId(server().state.users, id);
    }

    @Test
    public void nicknameSexAndAPickedAvatarAreSaved() throws IOException {
        // The account logged in here is the server record with id "1", which the later user("1")
        // checks read.
        ActivityMyinfo info = openProfile(USER1, "123456");
        View root = info.getWindow().getDecorView();
        assertEquals("美美", text(root, R.id.tv_name));
        assertEquals("女", text(root, R.id.tv_gender));

        tap(info.findViewById(R.id.tv_nickName));
        ((EditText) popup().findViewById(R.id.et_nickName)).setText("美 美!");
        tap(popup().findViewById(R.id.bt_confim));
        assertEquals("用户名不合法", ShadowToast.getTextOfLatestToast());
        assertEquals("美美", text(root, R.id.tv_name));
        ((EditText) popup().findViewById(R.id.et_nickName)).setText("美美2号");
        tap(popup().findViewById(R.id.bt_confim));
        assertEquals("美美2号", text(root, R.id.tv_name));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(info.findViewById(R.id.tv_sex));
        // Choosing the radio button updates the gender label at once, with no confirm step; the
        // server later stores this choice as sex "1".
        tap(popup().findViewById(R.id.rb_man));
        assertEquals("男", text(root, R.id.tv_gender));

        // the avatar is picked with the image selector, whose answer comes back to the screen
        tap(info.findViewById(R.id.iv_photo));
        // nextStarted gives the intent that the photo tap launched. The test answers that intent
        // itself instead of running the selector.
        Intent picker = nextStarted();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // A real 40x40 JPEG is written to the cache directory so that the upload sends an actual
        // image. The "outputList" extra carries its absolute path as the selector's list of picked
        // files.
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // the picker covers the screen, which resumes when it answers, keeping the unsaved nickname
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(info);
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("outputList", paths));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        assertEquals("美美2号", text(root, R.id.tv_name));

        // Saving uploads the avatar and sends the profile change. The stored header_thumb must be
        // a URL under the server's /files/, the "modify" request's header must equal it, and
        // App.user must mirror the saved name, sex and photo.
        tap(info.findViewById(R.id.tv_suninfo));
        waitForToast("修改成功");
        assertEquals("美美2号", user("1").get("nichen"));
        assertEquals("1", user("1").get("sex"));
        String avatar = String.valueOf(user("1").get("header_thumb"));
        assertTrue(avatar, avatar.startsWith(server().baseUrl() + "/files/"));
        assertNotNull(server().lastRequest("upload"));
        assertEquals(avatar, server().lastRequest("modify").get("header"));
        assertEquals(avatar, App.user.getPhoto());
        assertEquals("美美2号", App.user.getNickName());
        assertEquals("男", App.user.getSex());
        // Fetching the stored avatar URL and reading one byte shows that the uploaded file is
        // actually served, not just recorded.
        HttpURLConnection served = (HttpURLConnection) new URL(avatar).openConnection();
        try (InputStream in = served.getInputStream()) {
            assertEquals(200, served.getResponseCode());
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void passwordChangeChecksTheOldAndTheRepeatedPassword() {
        // The three password fields are looked up once, because the dialog stays open across the
        // refused attempts.
        ActivityMyinfo info = openProfile(USER2, "654321");
        tap(info.findViewById(R.id.rl_password));
        View popup = popup();
        EditText old = (EditText) popup.findViewById(R.id.et_oldPassword);
        EditText fresh = (EditText) popup.findViewById(R.id.et_newPassword);
        EditText again = (EditText) popup.findViewById(R.id.et_confirmPassword);

        // A wrong old password is refused even though the new password and its repeat match.
        old.setText("111111");
        fresh.setText("abcdef");
        again.setText("abcdef");
        tap(popup.findViewById(R.id.bt_ok));
        assertEquals("旧密码输入错误", ShadowToast.getTextOfLatestToast());

        // With the right old password but different repeats, the change is refused again. The
        // assertNull shows that neither refusal sent a modifyPwd request.
        old.setText("654321");
        again.setText("abcdeg");
        tap(popup.findViewById(R.id.bt_ok));
        assertEquals("两次输入的新密码不匹配", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("modifyPwd"));

        // Once the repeat matches, the change goes through: the server record, App.user and the
        // closed dialog all reflect the new password.
        again.setText("abcdef");
        tap(popup.findViewById(R.id.bt_ok));
        waitForToast("密码修改成功");
        assertEquals("abcdef", user("2").get("password"));
        assertEquals("abcdef", App.user.getPassword());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLogIn() {
        ActivityMyinfo info = openProfile(USER1, "123456");
        // The session token saved in the TokenId_Folder preferences must map to user "1" in the
        // server's sessions, which proves the login is live before logout.
        String token = app.getSharedPreferences("TokenId_Folder", Context.MODE_PRIVATE).getString("TokenId", null);
        assertEquals("1", server().state.sessions.get(token));

        tap(info.findViewById(R.id.rl_loginOut));
        // The confirmation is an AlertDialog. Its positive button starts an asynchronous logout,
        // so the test waits for App.user's login state to turn false.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("真的要退出吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the log-out", () -> !App.user.getLoginState());
        // Logout sends the stored token and the server drops that session. The token is removed
        // from preferences, the cached password is cleared to "", the profile finishes, and
        // LoginActivity starts with the extra "LoginOut".
        assertEquals(token, server().lastRequest("logout").get("token"));
        assertFalse(server().state.sessions.containsKey(token));
        assertNull(app.getSharedPreferences("TokenId_Folder", Context.MODE_PRIVATE).getString("TokenId", null));
        assertEquals("", App.user.getPassword());
        assertTrue(info.isFinishing());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LoginOut", next.getStringExtra("LoginOut"));
    }
}
