/*
 * Robolectric tests that drive the Home tab of MainActivity. Each test first calls openHome with a
 * user id, finds a feed fragment by its class and its "type" argument, and waits until the feed's
 * adapter holds 4 items. It then pages to the end, taps items, banners or tiles, and checks the
 * intents that were started and the values MainActivity keeps in static fields. User "0" gets
 * LoginActivity where user "10001" gets the banner's target.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.activity.ExpressionActivity;
import com.raltenia.fei.phone.wallpaper.activity.ImageListActivity;
import com.raltenia.fei.phone.wallpaper.activity.LoginActivity;
import com.raltenia.fei.phone.wallpaper.activity.ScreenJobTestBase;
import com.raltenia.fei.phone.wallpaper.activity.SearchActivity;
import com.raltenia.fei.phone.wallpaper.activity.WallpaperDetailActivity;

import org.junit.Test;

/** The recommended feed, latest and ranking, and categories on the Home tab. */
public class HomeFeedsJobTest extends ScreenJobTestBase {

    /**
     * Set by openHome, which every test calls first, so both fields belong to the test that is
     * running.
     */
    private MainActivity main;
    private HomeFragment home;

    private void openHome(String userId) {
        // Storage permissions are granted, then the user is signed in, then the app is launched;
        // home is looked up only after launchToMain returns the activity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(userId);
        main = launchToMain();
        home = find(main.getSupportFragmentManager(), HomeFragment.class, null);
    }

    /**
     * Returns the first fragment that is an instance of type and whose arguments' "type" string
     * equals feedType. A null feedType takes the first instance, for example HomeData3Fragment. If
     * nothing matches, the test fails with an AssertionError naming the class.
     */
    private <F extends Fragment> F find(FragmentManager fm, Class<F> type, String feedType) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && (feedType == null || feedType.equals(f.getArguments().getString("type")))) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Banner item index is reached at position index + 1, both when selecting the page and when
     * looking up its view holder, so item 0 is position 1.
     */
    private void tapBanner(HomeDataFragment rec, int index) {
        // Stops the banner's turning so the page selected next is still the one on screen when it
        // is clicked.
        rec.banner.stop();
        rec.banner.setCurrentItem(index + 1, false);
        idleFor(100);
        // A ViewPager2's first child is its internal RecyclerView, which is what holds the page
        // view holders.
        RecyclerView pages = (RecyclerView) rec.banner.getViewPager2().getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(index + 1).itemView);
    }

    @Test
    public void recommendedFeedShowsBannersAndTilesPagesToTheEndAndOpensItsScreens() {
        openHome("10001");
        HomeDataFragment rec = find(home.getChildFragmentManager(), HomeDataFragment.class, "1");
        settle(() -> rec.homeTypeAdapter != null && rec.homeTypeAdapter.getItemCount() == 4);
        assertEquals(3, rec.banner.getRealCount());
        // The first page gave 4 items, and paging to the end brings the total to 7.
        assertEquals(7, pageToTheEnd(rec.smartRefreshLayout, rec.homeTypeAdapter));

        tapItem(rec.home_data_list, 6);
        Intent pager = started(main, ImageListActivity.class);
        // The pager is told page 2, the page reached after loading 7 items, and type 1, the type
        // of the recommended feed.
        assertEquals(2, pager.getIntExtra("pageNo", 0));
        assertEquals(1, pager.getIntExtra("type", 0));
        assertEquals(1, pager.getIntExtra("home", 0));
        // MainActivity's static datas holds all 7 loaded items, and initPos holds the tapped
        // position 6.
        assertEquals(7, MainActivity.datas.size());
        assertEquals(6, MainActivity.initPos);

        tapBanner(rec, 0);
        // With user "10001", banner 0 opens a VIEW intent on the test server's base URL, and
        // banner 1 opens SearchActivity.
        Intent browser = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.getBaseUrl(), browser.getDataString());
        tapBanner(rec, 1);
        started(main, SearchActivity.class);

        int[] tiles = {R.id.everyday_wallpaper, R.id.home_2kor4k_layout, R.id.home_head_portrait_layot};
        String[] titles = {"每日壁纸", "2k/4k", "头像"};
        // Tile i opens WallpaperDetailActivity with type i + 1 as a string ("1", "2", "3") and the
        // matching title.
        for (int i = 0; i < tiles.length; i++) {
            click(rec.getView().findViewById(tiles[i]));
            Intent list = started(main, WallpaperDetailActivity.class);
            assertEquals(String.valueOf(i + 1), list.getStringExtra("type"));
            assertEquals(titles[i], list.getStringExtra("title"));
        }
        click(rec.getView().findViewById(R.id.emoji_layout));
        started(main, ExpressionActivity.class);

        // Pull to refresh: page 1 again, replacing the list.
        rec.smartRefreshLayout.autoRefresh();
        // Passes only when the refresh has finished and the list is back to the single first page
        // of 4.
        settle(() -> rec.homeTypeAdapter.getItemCount() == 4 && !rec.smartRefreshLayout.isRefreshing());
    }

    @Test
    public void leavingHomeBeforeItsFeedAnswersAndComingBackShowsTheFeed() {
        openHome("10001");
        HomeDataFragment rec = find(home.getChildFragmentManager(), HomeDataFragment.class, "1");
        settle(() -> rec.homeTypeAdapter != null && rec.homeTypeAdapter.getItemCount() == 4);
        // The user pulls the feed and taps another tab before it answers.
        rec.onRefresh(rec.smartRefreshLayout);
        main.findViewById(R.id.ll_safety).performClick();
        // Lets the pending refresh answer while another tab is shown.
        idleFor(2000);
        click(main.findViewById(R.id.ll_home));
        // Looked up again rather than reusing rec, and the check below needs its view to exist
        // again.
        HomeDataFragment back = find(home.getChildFragmentManager(), HomeDataFragment.class, "1");
        settle(() -> back.getView() != null && back.homeTypeAdapter.getItemCount() == 4);
    }

    @Test
    public void guestTappingABannerIsAskedToLogIn() {
        // With user "0", the same banner tap starts LoginActivity instead of the VIEW intent.
        openHome("0");
        HomeDataFragment rec = find(home.getChildFragmentManager(), HomeDataFragment.class, "1");
        settle(() -> rec.homeTypeAdapter != null && rec.homeTypeAdapter.getItemCount() == 4);
        tapBanner(rec, 0);
        started(main, LoginActivity.class);
    }

    @Test
    public void latestAndRankingFeedsPageToTheEndAndOpenThePager() {
        openHome("10001");
        HomeData2Fragment latest = find(home.getChildFragmentManager(), HomeData2Fragment.class, "2");
        settle(() -> latest.homeTypeAdapter.getItemCount() == 4);
        // The latest feed (type "2") ends at 18 items.
        assertEquals(18, pageToTheEnd(latest.smartRefreshLayout, latest.homeTypeAdapter));

        // Pager index 3 shows the ranking feed (type "3"). Its adapter is checked for null because
        // the fragment is only just shown.
        home.vp_home_pager.setCurrentItem(3);
        HomeData2Fragment ranking = find(home.getChildFragmentManager(), HomeData2Fragment.class, "3");
        settle(() -> ranking.homeTypeAdapter != null && ranking.homeTypeAdapter.getItemCount() == 4);
        assertEquals(18, pageToTheEnd(ranking.smartRefreshLayout, ranking.homeTypeAdapter));
        // Compares each item with the one before it, so like counts never rise from position 0 to
        // 17.
        for (int i = 1; i < 18; i++) {
            assertTrue(ranking.homeTypeAdapter.getItem(i - 1).getLikeCnt() >= ranking.homeTypeAdapter.getItem(i).getLikeCnt());
        }
        tapItem(ranking.home_data_list, 0);
        Intent pager = started(main, ImageListActivity.class);
        assertEquals(3, pager.getIntExtra("type", 0));
        // pageNo is 5 after 18 items, where the 7-item recommended feed gave 2.
        assertEquals(5, pager.getIntExtra("pageNo", 0));
        assertEquals(1, pager.getIntExtra("home", 0));
        assertEquals(18, MainActivity.datas.size());
    }

    @Test
    public void aFailedPullUpIsAskedForAgain() {
        openHome("10001");
        HomeDataFragment rec = find(home.getChildFragmentManager(), HomeDataFragment.class, "1");
        settle(() -> rec.homeTypeAdapter != null && rec.homeTypeAdapter.getItemCount() == 4);
        // A failed pull-up still ends at the same totals, 7 and 18, as the runs without a failure,
        // so no item is lost or repeated.
        assertEquals(7, pageToTheEndAfterAFailedPull(rec.smartRefreshLayout, rec.homeTypeAdapter));
        HomeData2Fragment latest = find(home.getChildFragmentManager(), HomeData2Fragment.class, "2");
        settle(() -> latest.homeTypeAdapter.getItemCount() == 4);
        assertEquals(18, pageToTheEndAfterAFailedPull(latest.smartRefreshLayout, latest.homeTypeAdapter));
    }

    @Test
    public void categoriesShowTagTilesThatOpenTheTagList() {
        openHome("0");
        // Pager index 2 is the categories page; it is found with a null type.
        home.vp_home_pager.setCurrentItem(2);
        HomeData3Fragment tags = find(home.getChildFragmentManager(), HomeData3Fragment.class, null);
        settle(() -> tags.homeType2Adapter != null && tags.homeType2Adapter.getItemCount() == 4);
        // Load-more cannot be started on the categories list.
        assertFalse(tags.smartRefreshLayout.autoLoadMore());

        tapItem(tags.home_data_list, 1);
        Intent list = started(main, WallpaperDetailActivity.class);
        // Tapping tag 1 sends type "4", and the tag's name as both title and TAG.
        assertEquals("4", list.getStringExtra("type"));
        assertEquals("动漫", list.getStringExtra("title"));
        assertEquals("动漫", list.getStringExtra("TAG"));
    }
}
