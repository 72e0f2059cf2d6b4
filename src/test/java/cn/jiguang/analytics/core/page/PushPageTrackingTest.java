package cn.jiguang.analytics.core.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import cn.jiguang.analytics.cache.SimpleCache;
import cn.jpush.android.api.JPushInterface;

import com.elranor.httputil.EntryPageName;
import com.selririo.meimei.lichengkongjian.AppTest;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.ShiyiActivity;
import com.selririo.meimei.lichengkongjian.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

/**
 * Page tracking: the push SDK's lifecycle callbacks give PageTracker each screen's resume and pause.
 * PageTracker reads the clock that Robolectric moves (its package is instrumented), so the stays
 * below last as long as the test lets them.
 */
@Config(instrumentedPackages = "cn.jiguang.analytics")
public class PushPageTrackingTest extends AppTest {

    private final PageTracker tracker = PageTracker.getInstance();

    @Before
    public void globalAnswerArrived() {
        waitFor("this start's global answer", () -> EntryPageName.globalRequestBean.getData() != null);
    }

    private static void spend(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private PageDuration lastStay() {
        return tracker.pageDurations.get(tracker.pageDurations.size() - 1);
    }

    /** Waits until PageTracker's thread has saved the stays, up to the last pause. */
    private void waitForSaved() {
        // the SDK's cache keys are empty strings: its string tables are kept empty
        waitFor("the page stays saved", () -> SimpleCache.getInstance().getLong(app, "", -1) == tracker.endTime);
    }

    @Test
    public void screensGiveTheirStartPauseAndStay() {
        long resumed = ShadowSystem.currentTimeMillis();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(PageTracker.started);
        assertEquals(resumed, tracker.startTime);

        Intent toMain = null;
        for (int i = 0; i < 100 && toMain == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            toMain = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        welcome.pause();
        assertTrue(PageTracker.stopped);
        assertEquals(WelcomeActivity.class.getName(), lastStay().getName());
        assertEquals((ShadowSystem.currentTimeMillis() - resumed) / 1000, lastStay().getDuration());
        waitForSaved();
        int reports = JPushInterface.takenReports().size();
        int stays = tracker.pageDurations.size();

        // MainActivity comes up within 30 s: the same session goes on
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        spend(4);
        main.pause();
        assertEquals(stays + 1, tracker.pageDurations.size());
        assertEquals(MainActivity.class.getName(), lastStay().getName());
        assertEquals(4, lastStay().getDuration());
        waitForSaved();
        assertEquals(reports, JPushInterface.takenReports().size());

        // back after more than 30 s: a new session, which sends itself and the stays recorded
        spend(31);
        main.resume();
        waitFor("the new session's reports", () -> JPushInterface.takenReports().size() == reports + 2);
        assertTrue(tracker.pageDurations.isEmpty());
    }

    @Test
    public void pauseOfAScreenThatIsNotTheTrackedOneRecordsNothing() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the fitting room comes up beside it (split screen): both are resumed, the room is tracked
        ActivityController<ShiyiActivity> room = Robolectric.buildActivity(ShiyiActivity.class).setup();
        int stays = tracker.pageDurations.size();
        main.pause();
        assertEquals(stays, tracker.pageDurations.size());
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JIGUANG-")) {
            refused |= item.type == Log.ERROR;
        }
        assertTrue(refused);

        spend(2);
        room.pause();
        assertEquals(stays + 1, tracker.pageDurations.size());
        assertEquals(ShiyiActivity.class.getName(), lastStay().getName());
        assertEquals(2, lastStay().getDuration());
    }
}
