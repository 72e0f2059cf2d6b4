/*
 * Checks the search screen against the server. It covers hot words from the global answer,
 * relationSearch suggestions split into category and brand lists as the box changes, the saved
 * history, and the extras each route puts on BrandInfoActivity. open() builds the screen through
 * its controller and clears any history left by an earlier search. type() and searchFor() set the
 * box and then idle, so the text watcher and the editor action have run before anything is
 * checked. The second test checks that clearing the box hides the suggestions and that a late
 * answer for old text fills nothing.
 */
package com.selririo.meimei.lichengkongjian.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import apistub.GlobalMethods;

import com.elranor.ConfigUtil;
import com.elranor.httputil.EntryPageName;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Search: hot words, suggestions as the user types (relationSearch), the history, and the results. */
public class SearchActivityTest extends ContentTest {

    /**
     * Kept as a field so the brand-tab test can later drive the screen's lifecycle and check the
     * history after a restart.
     */
    private ActivityController<SearchActivity> screen;

    private SearchActivity open(Intent intent) {
        // setup runs create, start and resume, so the views and the first data load exist when
        // this returns.
        screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity search = screen.get();
        // no history of an earlier search
        search.findViewById(R.id.iv_history_delete).performClick();
        return search;
    }

    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Passing no recycled view makes getView inflate a fresh row each time, so the texts come
        // from the adapter rather than from what the list has laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.edt_search)).setText(text);
        idle();
    }

    private static void searchFor(SearchActivity search, String text) {
        type(search, text);
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void brandTabSearchSuggestsKeepsTheHistoryAndOpensResults() {
        // the brand tab (the app's own brand list when the global answer has no brand page) has the search button
        GlobalMethods.setH5("brand_h5", "");
        ConfigUtil.configUtil.fetchBaseUrlFromServer();
        // The refetched answer arrives later, and the main screen opened next must read the empty
        // brand page.
        waitFor("the global answer without brand page", () -> "".equals(EntryPageName.globalRequestBean.getData().getBrand_h5()));
        MainActivity main = openMain();
        main.findViewById(R.id.wogou).performClick();
        idle();
        main.wogouFragment.getView().findViewById(R.id.iv_search).performClick();
        // started returns the intent the brand tab recorded, and open builds the search screen
        // from it.
        SearchActivity search = open(started(SearchActivity.class));

        GridView hot = search.findViewById(R.id.grid_search_hot);
        List<String> hotWords = EntryPageName.globalRequestBean.getData().getHot_words();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_hot).getVisibility());
        // There is one grid cell for each hot word, and a fresh screen shows no history section.
        assertEquals(hotWords.size(), hot.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_history).getVisibility());

        type(search, "裙");
        // A single character is enough to send a suggestion request.
        asked("relationSearch", "keywords", "裙");
        ListView categories = search.findViewById(R.id.list_search_classify);
        ListView brands = search.findViewById(R.id.list_search_brand);
        // For this word the server answers three categories and no brands, and the suggestion
        // panel becomes visible.
        waitFor("the suggestions", () -> categories.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hint_sv).getVisibility());
        assertEquals("[裙装, 连衣裙, 半身裙]", texts(categories, R.id.tv_search_hint).toString());
        assertEquals(0, brands.getAdapter().getCount());
        // Position 1 picks the second category, and the results open with its cate_id and its
        // name.
        categories.performItemClick(null, 1, 1);
        Intent results = started(BrandInfoActivity.class);
        assertEquals("121", results.getStringExtra("cate_id"));
        assertEquals("连衣裙", results.getStringExtra("name"));

        // A new word replaces the suggestions; arm matches one brand, whose id is passed as
        // brand_id.
        type(search, "arm");
        waitFor("the brand", () -> brands.getAdapter().getCount() == 1);
        assertEquals("[Armani]", texts(brands, R.id.tv_search_hint).toString());
        brands.performItemClick(null, 0, 0);
        assertEquals("1", started(BrandInfoActivity.class).getStringExtra("brand_id"));

        // a search opens the results for its words and is kept, newest first and once each
        searchFor(search, "牛仔裤");
        assertEquals("牛仔裤", started(BrandInfoActivity.class).getStringExtra("keywords"));
        searchFor(search, "真丝");
        searchFor(search, "牛仔裤");
        // The full lifecycle round trip checks that the history is still shown after the screen
        // restarts.
        screen.pause().stop().restart().start().resume();
        GridView history = search.findViewById(R.id.grid_search_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_search_history).getVisibility());
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("牛仔裤", history.getAdapter().getItem(0));
        assertEquals("真丝", history.getAdapter().getItem(1));
        nextStarted();
        // A history entry opens the results with its text as keywords, while a hot word opens them
        // with its text as name.
        history.performItemClick(null, 1, 1);
        assertEquals("真丝", started(BrandInfoActivity.class).getStringExtra("keywords"));
        hot.performItemClick(null, 0, 0);
        assertEquals(hotWords.get(0), started(BrandInfoActivity.class).getStringExtra("name"));

        // Deleting the history hides its section at once.
        search.findViewById(R.id.iv_history_delete).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_history).getVisibility());
    }

    @Test
    public void clearedTextHidesSuggestionsAndAnswersForOldTextAreDropped() {
        // Built straight from an intent, not through a tab, since only the search box matters
        // here.
        SearchActivity search = open(new Intent(app, SearchActivity.class));
        // the user clears the box before the answer for "a" came
        EditText box = search.findViewById(R.id.edt_search);
        // Both texts are set before the looper runs, so any answer for a can only arrive after the
        // box is already empty.
        box.setText("a");
        box.setText("");
        idle();
        // The suggestion panel hides as soon as the box is empty, without waiting for any answer.
        assertEquals(View.GONE, search.findViewById(R.id.search_hint_sv).getVisibility());
        waitFor("the question about \"a\"", () -> server().requests().stream()
                .anyMatch(r -> "relationSearch".equals(r.get("method")) && "a".equals(r.get("keywords"))));
        // Once the question about a is seen, idleABit leaves time for its answer to arrive and be
        // handled.
        idleABit();
        // The late answer for a is dropped, so the brand list stays empty.
        assertEquals(0, ((ListView) search.findViewById(R.id.list_search_brand)).getAdapter().getCount());
        // r.get with a default treats a missing keywords value as empty, so this counts every
        // relationSearch request sent without words.
        assertEquals("the cleared box asks nothing", 0, server().requests().stream()
                .filter(r -> "relationSearch".equals(r.get("method")) && r.get("keywords", "").isEmpty()).count());
    }
}
