package com.selririo.meimei.lichengkongjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selririo.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The ad page after the splash (WGGActivity) and the first-start guide (WelcomeAndGuide, GuideActivity). */
public class GuideTest extends AppTest {

    /** Lets delayed steps run, a little at a time, until the app starts a screen. */
    private Intent nextAfterWaiting() {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = nextStarted();
        }
        return next;
    }

    @Test
    public void theSavedAdPageLeadsToMainWithItsLink() {
        SPUtils.put(app, "w_boolean", true);
        SPUtils.put(app, "w_img", server().baseUrl() + "/img/ad.jpg");
        SPUtils.put(app, "w_url", "http://act.shop.example/ad.html");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent wgg = nextAfterWaiting();
        assertEquals(WGGActivity.class.getName(), wgg.getComponent().getClassName());

        // a tap on the picture opens the main screen with the ad's link
        WGGActivity ad = started(WGGActivity.class, wgg);
        ad.findViewById(R.id.imageView).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://act.shop.example/ad.html", main.getStringExtra("url"));
        assertTrue(ad.isFinishing());
        // and only once: its timer opens no second main screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextStarted());

        // left alone, it moves on to the main screen by itself (without a link)
        WGGActivity waited = started(WGGActivity.class, wgg);
        Intent later = nextAfterWaiting();
        assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(waited.isFinishing());

        // without a saved ad the page is passed at once
        SPUtils.put(app, "w_boolean", false);
        WGGActivity none = started(WGGActivity.class, wgg);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(none.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextStarted());
    }

    @Test
    public void theGuideIsShownOnTheFirstStartOnly() {
        WelcomeAndGuide first = Robolectric.buildActivity(WelcomeAndGuide.class).setup().get();
        assertEquals(View.GONE, first.findViewById(R.id.iv_welcome).getVisibility());
        Intent guide = nextAfterWaiting();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.isFinishing());

        GuideActivity pages = started(GuideActivity.class, guide);
        View enter = pages.findViewById(R.id.tv_enter);
        assertEquals(View.GONE, enter.getVisibility());
        ViewPager pager = pages.findViewById(R.id.vp_guide_pages);
        pager.setCurrentItem(4);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pages.isFinishing());

        // the next start goes straight to the main screen
        WelcomeAndGuide second = Robolectric.buildActivity(WelcomeAndGuide.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextAfterWaiting().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
