/*
 * Exercises the best-shots screens: the fragment that lists shooting days for a date range, and
 * the screen with one day's posts and their pictures. The fragment is added by hand into
 * MainActivity's frame, date fields are set through the calendar dialog they open, and a search is
 * run, each step checked against the bestshot or shotlist request the server recorded. A second
 * test recreates the hosting activity while the dialog is open and checks that the dialog does not
 * come back.
 */
package com.selririo.meimei.lichengkongjian.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.ZuiPaiSheActivity;
import com.selririo.meimei.lichengkongjian.dialog.CalendarDialog;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Best shots: the shooting days (ZuiMeiPaiSheFragment, bestshot) and one day's posts (ZuiPaiSheActivity, shotlist). */
public class BestShotsTest extends GoodsTestBase {

    /** Picks a date in the calendar dialog that the date field opens. */
    private static void pickDate(ZuiMeiPaiSheFragment shots, int field, int year, int month, int day) {
        // Tapping the field shows the calendar as a child fragment; the loop keeps the added
        // CalendarDialog, the last one if several are added.
        tap(shots.getView().findViewById(field));
        CalendarDialog calendar = null;
        for (Fragment f : shots.getChildFragmentManager().getFragments()) {
            if (f instanceof CalendarDialog && f.isAdded()) calendar = (CalendarDialog) f;
        }
        assertNotNull(calendar);
        View dialog = calendar.getView();
        ((DatePicker) dialog.findViewById(R.id.detepicker)).updateDate(year, month - 1, day);
        tap(dialog.findViewById(R.id.commit));
    }

    private static void search(ZuiMeiPaiSheFragment shots) {
        // Counting requests first makes the wait end only on a request sent after the tap;
        // idleABit then lets the response reach the grid.
        int before = server().requests().size();
        tap(shots.getView().findViewById(R.id.confirm));
        waitFor("the search", () -> server().requests().size() > before);
        idleABit();
    }

    @Test
    public void bestShotsListTheDaysOfARangeAndOpenADaysPosts() {
        // nothing in the first commit hosts the fragment: it is shown in the main screen's frame
        MainActivity main = openMain();
        // commitNow makes the fragment's view exist, and its first bestshot request start, before
        // the waits below.
        ZuiMeiPaiSheFragment shots = new ZuiMeiPaiSheFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame, shots).commitNow();
        waitForRequest("bestshot");
        GridView days = ((PullToRefreshGridView) shots.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals(3, days.getAdapter().getCount());
        assertEquals("2017-06-02", ((TextView) row(days, 0).findViewById(R.id.text)).getText().toString());
        // a pull-down asks the first page again; after a pull-up (an empty page) a search still asks the first
        PullToRefreshGridView pull = shots.getView().findViewById(R.id.pull_refresh_list);
        int before = requestCount();
        // true pulls down: page 0 is asked again and the three days stay, so the page replaces the
        // list; false pulls up and asks page 1.
        pull.performPullRelease(true);
        assertEquals("0", waitForNew("bestshot", before).get("pageNow"));
        assertEquals(3, days.getAdapter().getCount());
        before = requestCount();
        pull.performPullRelease(false);
        assertEquals("1", waitForNew("bestshot", before).get("pageNow"));

        pickDate(shots, R.id.start_time, 2017, 6, 1);
        assertEquals("2017-06-01", ((TextView) shots.getView().findViewById(R.id.start_time)).getText().toString());
        search(shots);
        // The search sends the picked start as stime, and that range leaves two days.
        assertEquals("2017-06-01", server().lastRequest("bestshot").get("stime"));
        assertEquals(2, days.getAdapter().getCount());
        // an end before the start is refused
        pickDate(shots, R.id.end_time, 2017, 5, 1);
        search(shots);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());

        // the booking page
        tap(shots.getView().findViewById(R.id.yuyue));
        // The booking button opens WebViewActivity with the server's beauty page URL.
        assertEquals(server().baseUrl() + "/h5/beauty", follow(WebViewActivity.class).getIntent().getStringExtra("url"));

        // a day opens its posts
        pickDate(shots, R.id.end_time, 2017, 6, 30);
        search(shots);
        tap(row(days, 0));
        ZuiPaiSheActivity day = follow(ZuiPaiSheActivity.class);
        assertEquals("2017-06-02", waitForRequest("shotlist").get("eday"));
        assertEquals("2017-06-02", ((TextView) day.findViewById(R.id.tv_title)).getText().toString());
        ListView posts = ((PullToRefreshListView) day.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter; unwrapping it
        // gives counts without header or footer rows.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        before = requestCount();
        ((PullToRefreshListView) day.findViewById(R.id.pull_refresh_list)).performPullRelease(true);
        assertEquals("0", waitForNew("shotlist", before).get("pageNow"));
        assertEquals(2, rows.getCount());
        // Row 0 is built through the adapter; its grid holds two pictures, and tapping the second
        // opens the viewer at 2/2.
        View street = rows.getView(0, null, posts);
        assertEquals("夏日街拍", ((TextView) street.findViewById(R.id.content)).getText().toString());
        GridView pictures = street.findViewById(R.id.grid);
        assertEquals(2, pictures.getAdapter().getCount());
        tap(row(pictures, 1).findViewById(R.id.image));
        ActivityPhotoView photos = follow(ActivityPhotoView.class);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void anOpenDateDialogClosesWhenTheScreenIsRecreated() {
        // Built through Robolectric directly rather than openMain, since recreate needs the
        // controller.
        org.robolectric.android.controller.ActivityController<MainActivity> screen =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(R.id.frame, new ZuiMeiPaiSheFragment(), "shots").commitNow();
        ZuiMeiPaiSheFragment shots = (ZuiMeiPaiSheFragment) screen.get().getSupportFragmentManager().findFragmentByTag("shots");
        tap(shots.getView().findViewById(R.id.start_time));
        // as a configuration change does
        screen.recreate();
        idle();
        // The old fragment belongs to the destroyed activity, so the new one is looked up again by
        // its tag.
        shots = (ZuiMeiPaiSheFragment) screen.get().getSupportFragmentManager().findFragmentByTag("shots");
        // Passes when the new fragment has no child fragments at all, or none of them is a
        // CalendarDialog.
        for (Fragment f : shots.getChildFragmentManager().getFragments()) {
            assertFalse(f instanceof CalendarDialog);
        }
    }
}
