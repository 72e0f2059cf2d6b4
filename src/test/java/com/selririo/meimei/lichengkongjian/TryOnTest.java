/*
 * Drives the try-on room against the stub server, checking both what the screens show and what the
 * server's state (server().state) holds after each action. logIn and tap are shared with other
 * tests: logIn sets saved credentials and waits for the auto log-in, and tap waits 750 ms before
 * each click. openTryOn logs in the seller, builds ShiyiActivity and waits for the two-item list
 * and the binding check before returning. Scanning hands a generated QR image file to the capture
 * screen through an extra. Push notices are fed straight to MyReceiver with JPush extras, and the
 * screens each notice starts are followed.
 */
package com.selririo.meimei.lichengkongjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selririo.inter.MyReceiver;
import com.selririo.meimei.lichengkongjian.home.WeChatCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The try-on room (ShiyiActivity): its list, the fitting booking, the room code scan and the push notices. */
public class TryOnTest extends AppTest {

    /** User 1, whose try-on list the seed holds (goods 101 and 102). */
    static final String SELLER = "13800138000";

    /** Starts the main screen with saved log-in details (its auto log-in). */
    static MainActivity logIn(String phone, String password) {
        // The credentials go on App.user before MainActivity is built, so its auto log-in uses
        // them.
        App.user.setPhone(phone);
        App.user.setPassword(password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once App.user reports the logged-in state.
        waitFor("the log-in", () -> App.user.getLoginState());
        return main;
    }

    /** A person's tap: a moment after the last one (the screens ignore taps within 700 ms of the last one). */
    protected static void tap(View view) {
        // 750 ms clears the 700 ms window with margin. That way every tap through here counts,
        // even two in a row on the same button, as with tv_ready below.
        long from = System.currentTimeMillis();
        waitFor("a moment", () -> System.currentTimeMillis() - from >= 750);
        view.performClick();
        // Runs the click's main-thread work before the caller asserts.
        idle();
    }

    private static List<Map<String, Object>> lines(String userId) {
        // The stub's try-on rows for a user, read to check server-side effects.
        return server().state.listOf(server().state.tryOn, userId);
    }

    private static View row(ShiyiActivity screen, int position) {
        // A null convertView makes the adapter build a fresh row.
        return screen.adapter.getView(position, null, screen.lv_shiyi);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ActivityController<ShiyiActivity> openTryOn() {
        logIn(SELLER, "123456");
        // the Intent the favourites screen sends after adding goods (ActivityMyLove)
        ActivityController<ShiyiActivity> controller =
                Robolectric.buildActivity(ShiyiActivity.class, new Intent(app, ShiyiActivity.class)).setup();
        // Waits for both the list and the binding check, so tv_tip already holds the binding
        // answer when the test asserts.
        waitFor("the try-on list", () -> controller.get().datas.size() == 2);
        waitForRequest("checkitrybind");
        return controller;
    }

    @Test
    public void listsMarksReadyAndDeletesTheGoodsToTry() {
        ShiyiActivity screen = openTryOn().get();
        // newest first, with name and price
        assertEquals("纯棉圆领T恤", text(row(screen, 0), R.id.tv_goods_name));
        assertEquals("真丝印花连衣裙", text(row(screen, 1), R.id.tv_goods_name));
        assertTrue(text(row(screen, 1), R.id.tv_goods_price).startsWith("¥ "));
        assertEquals("您还未绑定试衣间，到店后请扫描试衣间二维码", screen.tv_tip.getText().toString());

        // "I am ready" needs a fitting room: refused until the user is bound to one
        tap(screen.findViewById(R.id.tv_ready));
        waitForRequest("itryready");
        assertEquals("请先扫描试衣间二维码绑定试衣间", ShadowToast.getTextOfLatestToast());
        // Being refused leaves the server row unmarked.
        assertNull(lines("1").get(0).get("ready"));

        // Binds the room on the server side directly: giving the requesting user an itry_room_name
        // makes the next ready request see a bound room.
        server().state.currentUser(server().lastRequest("itryready")).put("itry_room_name", "Armani 国贸店 1号试衣间");
        tap(screen.findViewById(R.id.tv_ready));
        // The toast names the room and the count of goods, 2 here.
        waitFor("the ready answer", () -> "已通知Armani 国贸店 1号试衣间为您准备2件商品".equals(ShadowToast.getTextOfLatestToast()));
        // The ids of both rows in list order, joined by a comma: "2,1".
        assertEquals("2,1", server().lastRequest("itryready").get("item_id"));
        // The server marks the rows with the room's name; the row at index 1 is checked.
        assertEquals("Armani 国贸店 1号试衣间", lines("1").get(1).get("ready"));

        // delete asks first, then removes the goods here and on the server
        tap(row(screen, 0).findViewById(R.id.tv_delete));
        // Deleting opens a confirm dialog first; nothing is removed until its positive button is
        // clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定从试衣间删除该商品吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deletion", () -> screen.datas.size() == 1);
        // Row 0, the newest goods, has item id 2. Afterwards the server keeps one row, for goods
        // 101.
        assertEquals("2", server().lastRequest("delitry").get("item_id"));
        assertEquals(1, lines("1").size());
        assertEquals("101", lines("1").get(0).get("goods_id"));
        assertEquals("已从试衣间删除", ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Lets pending fragment transactions commit, so a just-shown dialog fragment is in the
        // manager.
        idle();
        // Returns the first fragment of the type. If there is none, an AssertionError names the
        // class.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void booksAFittingWithThePickedDayAndTime() {
        ShiyiActivity shiyi = openTryOn().get();
        tap(shiyi.findViewById(R.id.tv_yuyue));
        // Only the intent exists at this point; started() builds the booking screen from it.
        Intent intent = nextStarted();
        assertEquals(YuyueShiyiActivity.class.getName(), intent.getComponent().getClassName());
        YuyueShiyiActivity screen = started(YuyueShiyiActivity.class, intent);

        // sending before a day and a time are picked is refused on the spot
        tap(screen.findViewById(R.id.commit));
        assertEquals("请正确输入日期(如:2018-1-10)或时间格式(如:15:30)", ShadowToast.getTextOfLatestToast());
        // No reserve request may follow the refusal.
        idleABit();
        assertNull(server().lastRequest("itryreserve"));

        // the day: one of the next three days
        tap(screen.findViewById(R.id.riqi));
        com.selririo.meimei.lichengkongjian.dialog.SanTianDialog days =
                dialog(screen, com.selririo.meimei.lichengkongjian.dialog.SanTianDialog.class);
        // day1 must show tomorrow as yyyy-MM-dd, built from today plus one day. Locale.US keeps
        // the digits ASCII.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        assertEquals(day, text(days.getView(), R.id.day1));
        tap(days.getView().findViewById(R.id.day1));
        assertEquals(day, screen.editText1.getText().toString());

        // the time: the shown 13:00 is taken as it is; only 13:00 to 19:59 is taken
        tap(screen.findViewById(R.id.shijian));
        // Committing without touching the picker takes its preset 13:00.
        tap(dialog(screen, com.selririo.meimei.lichengkongjian.dialog.TimeDialog.class).getView().findViewById(R.id.commit));
        assertEquals("13:00", screen.editText2.getText().toString());
        tap(screen.findViewById(R.id.shijian));
        com.selririo.meimei.lichengkongjian.dialog.TimeDialog time =
                dialog(screen, com.selririo.meimei.lichengkongjian.dialog.TimeDialog.class);
        TimePicker picker = time.getView().findViewById(R.id.timepicker);
        // 20:00 lies outside 13:00–19:59, so the commit is refused with the toast below.
        picker.setHour(20);
        picker.setMinute(0);
        tap(time.getView().findViewById(R.id.commit));
        assertEquals("试衣时间:13:00到19:00,请重新选择", ShadowToast.getTextOfLatestToast());
        // 15:30 lies inside the range and is taken.
        picker.setHour(15);
        picker.setMinute(30);
        tap(time.getView().findViewById(R.id.commit));
        assertEquals("15:30", screen.editText2.getText().toString());

        tap(screen.findViewById(R.id.commit));
        waitFor("the booking", screen::isFinishing);
        // The booking is sent as the day, a space and the time.
        assertEquals(day + " 15:30", server().lastRequest("itryreserve").get("time"));
        assertEquals("预约成功，请于" + day + " 15:30到店试衣", ShadowToast.getTextOfLatestToast());
        // The server stores the booked time on the first try-on row.
        assertEquals(day + " 15:30", lines("1").get(0).get("reserve_time"));
    }

    @Test
    public void anOpenDayPickerClosesWhenTheBookingScreenIsRecreated() {
        // Built without a log-in; only the dialog's survival matters here.
        ActivityController<YuyueShiyiActivity> screen = Robolectric.buildActivity(YuyueShiyiActivity.class).setup();
        tap(screen.get().findViewById(R.id.riqi));
        // as a configuration change does
        screen.recreate();
        idle();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof com.selririo.meimei.lichengkongjian.dialog.SanTianDialog);
        }
    }

    private File codeImage(String code) throws Exception {
        // Encodes the code as a 240×240 QR matrix and paints each pixel black or white. The file
        // name uses the code's hash, so each code gets its own file in the cache folder.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        File file = new File(app.getCacheDir(), "room-" + code.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The try-on room's scan button opens the scanner, whose camera sees the code (an image of it). */
    private void scan(ShiyiActivity screen, String code) throws Exception {
        tap(screen.findViewById(R.id.tv_scan));
        Intent intent = nextStarted();
        assertEquals(WeChatCaptureActivity.class.getName(), intent.getComponent().getClassName());
        // EXTRA_IMAGE_PATH gives the scanner this image to read.
        intent.putExtra(BaseCaptureActivity.EXTRA_IMAGE_PATH, codeImage(code).getPath());
        started(WeChatCaptureActivity.class, intent);
        // Returns once the bind request has gone out; the caller reads the toast.
        waitForRequest("binditry");
    }

    @Test
    public void aScannedRoomCodeIsShownAsTheBindingOnReturn() throws Exception {
        ActivityController<ShiyiActivity> controller = openTryOn();
        ShiyiActivity screen = controller.get();

        // an unknown code binds nothing
        scan(screen, "itryroom_9999");
        // The seed knows no room with this code.
        assertEquals("试衣间二维码无效", ShadowToast.getTextOfLatestToast());

        scan(screen, "itryroom_1002");
        assertEquals("已绑定Armani 国贸店 2号试衣间", ShadowToast.getTextOfLatestToast());
        // back on the try-on room, the binding is asked again and shown
        int asked = count("checkitrybind");
        controller.pause().resume();
        waitFor("the binding check", () -> count("checkitrybind") == asked + 1);
        // Lets the check's answer reach tv_tip.
        idleABit();
        assertEquals("已绑定Armani 国贸店 2号试衣间", screen.tv_tip.getText().toString());
        assertEquals(View.VISIBLE, screen.tv_tip.getVisibility());
    }

    private static int count(String method) {
        int n = 0;
        // Counts every request of the method the server has seen.
        for (apistub.ApiServer.Request r : server().requests()) if (method.equals(r.get("method"))) n++;
        return n;
    }

    /** A JPush notice about the try-on room, as the push service hands it to the app's receiver. */
    private static Intent notice(String action) {
        Intent push = new Intent(action);
        // The EXTRA JSON names the itry_room page. ALERT and NOTIFICATION_CONTENT_TITLE are later
        // read as the dialog's message and title.
        push.putExtra("cn.jpush.android.EXTRA", "{\"page\":{\"page_name\":\"itry_room\"}}");
        push.putExtra("cn.jpush.android.ALERT", "您预约的商品已备好");
        push.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "试衣间通知");
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        return push;
    }

    private void assertNoticeShownBy(Intent intent) {
        // nextStarted gives null when nothing was started.
        assertNotNull("the try-on room was not opened", intent);
        assertEquals(ShiyiActivity.class.getName(), intent.getComponent().getClassName());
        // Starting the room from the notice intent shows an AlertDialog carrying its title and
        // message.
        started(ShiyiActivity.class, intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("试衣间通知", shadowOf(dialog).getTitle().toString());
        assertEquals("您预约的商品已备好", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aPushNoticeOpensTheTryOnRoomWithItsMessage() {
        // The loop after this drains every intent the log-in started, so nextStarted below sees
        // only what the notices start.
        logIn(SELLER, "123456");
        while (nextStarted() != null) ;

        // received while the app runs: relayed on "com.shiyijian.notify" to the main screen
        new MyReceiver().onReceive(app, notice("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
        // Lets the relayed broadcast reach the main screen, which starts the room.
        idle();
        assertNoticeShownBy(nextStarted());

        // opened from the notification bar: the main screen, then the try-on room
        new MyReceiver().onReceive(app, notice("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        // Opening a notice starts the main screen first, with flag 4.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("flag", -1));
        // Starting the main screen from that intent makes it open the room in turn.
        started(MainActivity.class, main);
        assertNoticeShownBy(nextStarted());

        // a relayed notice without a message opens the room without a dialog
        ShadowAlertDialog.reset();
        // A relay with no extras at all.
        app.sendBroadcast(new Intent("com.shiyijian.notify"));
        idle();
        Intent bare = nextStarted();
        assertEquals(ShiyiActivity.class.getName(), bare.getComponent().getClassName());
        started(ShiyiActivity.class, bare);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
