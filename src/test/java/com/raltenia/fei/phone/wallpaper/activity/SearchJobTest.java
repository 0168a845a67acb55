/*
 * Tests the search screen against the test server. open waits for the hot-word list to fill.
 * searchFor types a keyword and taps the search button. showsPageOne waits until the results hold
 * exactly one first page with the header no longer refreshing, then checks that results are
 * visible and history is hidden. A first page holds four results, so a keyword with six matches
 * reaches its end after one pull up. History written by one search screen is read back by the next
 * one opened.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Search with hot words, history, paged results and history deletion. */
public class SearchJobTest extends ScreenJobTestBase {

    private SearchActivity open() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class)).setup().get();
        // Hot words load asynchronously. Without this wait a test could tap a hot word whose row
        // does not exist yet.
        waitFor(() -> search.mRecyclerHot.getAdapter().getItemCount() > 0);
        return search;
    }

    private void searchFor(SearchActivity search, String keyword) {
        search.mSearchEt.setText(keyword);
        click(search.mSearchTv);
    }

    private void showsPageOne(SearchActivity search, int items) {
        // The exact count and the end of the refresh are both required. The page is then complete
        // and the layout idle before the next pull or tap.
        settle(() -> search.homeTypeAdapter.getItemCount() == items && !search.smartRefreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, search.result_layout.getVisibility());
        assertEquals(View.GONE, search.mHisLayout.getVisibility());
    }

    @Test
    public void searchPagesResultsStartsAnewFromHotWordsAndHistoryAndDeletesHistory() {
        signIn("10001");
        SearchActivity search = open();
        // A fresh screen shows six hot words and an empty history row.
        assertEquals(6, search.mRecyclerHot.getAdapter().getItemCount());
        assertEquals(0, search.labelFv.getChildCount());

        searchFor(search, "风景");
        showsPageOne(search, 4);
        // Four results on page one plus two from one pull up give six.
        assertEquals(6, pageToTheEnd(search.smartRefreshLayout, search.homeTypeAdapter));

        // A hot word is a new search: page 1 of its own results, not appended to the last one.
        tapItem(search.mRecyclerHot, 1);
        assertEquals("动漫", search.mSearchEt.getText().toString());
        showsPageOne(search, 4);

        // Tapping the first result opens the image pager with the list's type 5, home value 3,
        // page 1 and the current tag. That pager pages to five items, and the static
        // MainActivity.datas ends up holding the same five.
        tapItem(search.home_data_list, 0);
        Intent pager = started(search, ImageListActivity.class);
        assertEquals(5, pager.getIntExtra("type", 0));
        assertEquals(3, pager.getIntExtra("home", 0));
        assertEquals(1, pager.getIntExtra("pageNo", 0));
        assertEquals("动漫", pager.getStringExtra("tag"));
        ImageListActivity images = Robolectric.buildActivity(ImageListActivity.class, pager).setup().get();
        assertEquals(5, pageToTheEnd(images.smartRefreshLayout, images.adapter));
        assertEquals(5, MainActivity.datas.size());

        SearchActivity again = open();
        // History fills asynchronously with the latest search first: the hot word tapped last
        // comes before the typed keyword.
        waitFor(() -> again.labelFv.getChildCount() == 2);
        assertEquals("动漫", ((TextView) again.labelFv.getChildAt(0)).getText().toString());
        click(again.labelFv.getChildAt(1));
        assertEquals("风景", again.mSearchEt.getText().toString());
        showsPageOne(again, 4);

        // Deleting history asks for confirmation first. After confirming, the row empties, and a
        // newly opened screen finds no history either.
        click(again.findViewById(R.id.detele_his_iv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除搜索记录", ((TextView) confirm.findViewById(R.id.tv_dialog_message_message)).getText());
        click(confirm.findViewById(R.id.tv_dialog_message_confirm));
        waitForToast("删除成功");
        assertEquals(0, again.labelFv.getChildCount());
        assertEquals(0, open().labelFv.getChildCount());
    }

    @Test
    public void searchButtonStartsAtPageOneAndTellsOfAnEmptyKeywordOrNoMatch() {
        SearchActivity search = open();
        // A keyword of only spaces is treated as empty: a toast appears and the result area stays
        // hidden.
        searchFor(search, "   ");
        assertEquals("请输入搜索文字", toast());
        assertEquals(View.GONE, search.result_layout.getVisibility());

        searchFor(search, "风景");
        showsPageOne(search, 4);
        assertEquals(6, pageToTheEnd(search.smartRefreshLayout, search.homeTypeAdapter));
        searchFor(search, "萌宠");
        showsPageOne(search, 4);
        // A new keyword starts over at page one. Two more seconds of idle time must not append
        // pages, so the list stays at the new keyword's four items.
        idleFor(2000);
        assertEquals(4, search.homeTypeAdapter.getItemCount());

        // A keyword with no matches brings a toast and switches back to the history view.
        searchFor(search, "zzz");
        waitForToast("无匹配数据");
        assertEquals(View.VISIBLE, search.mHisLayout.getVisibility());
        assertEquals(View.GONE, search.result_layout.getVisibility());
    }

    @Test
    public void aFailedPullUpIsAskedForAgainAndAPullWithNoMatchEnds() {
        SearchActivity search = open();
        searchFor(search, "风景");
        showsPageOne(search, 4);
        // Even after one pull up fails while offline, paging still reaches the same six results
        // once reconnected.
        assertEquals(6, pageToTheEndAfterAFailedPull(search.smartRefreshLayout, search.homeTypeAdapter));

        search.mSearchEt.setText("zzz");
        // A pull-down refresh with a keyword that matches nothing also toasts, and the header must
        // still close afterwards.
        search.smartRefreshLayout.autoRefresh();
        waitForToast("无匹配数据");
        settle(() -> !search.smartRefreshLayout.isRefreshing());
    }
}
