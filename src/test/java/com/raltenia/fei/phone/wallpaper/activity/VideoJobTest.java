/*
 * Tests the live wallpaper flows: the Find tab grid, the week feed screen it opens, the
 * full-screen video pager and the VideoWallpaper service. Helpers wait on adapter counts while
 * advancing the clock, scroll a row into view before reading its view holder, and find a
 * main-screen fragment by class. The pager is reached through main screen, Find tab, week tile and
 * feed row, each screen built from the intent the previous one started. chooseLiveWallpaper acts
 * as the system chooser by setting the component and returning RESULT_OK.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.event.PauseVideoEvent;
import com.raltenia.fei.phone.wallpaper.fragment.FindFragment;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.server.VideoWallpaper;
import com.raltenia.fei.phone.wallpaper.util.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Live wallpaper feeds, the video pager and the live wallpaper service. */
public class VideoJobTest extends ScreenJobTestBase {

    /**
     * Idles 200 ms before each check. The adapter may not be attached yet, so a null adapter
     * counts as not ready.
     */
    private void waitForCount(RecyclerView list, int n) {
        waitFor(() -> {
            idleFor(200);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
        });
    }

    /**
     * Scrolling first and idling 100 ms lets the RecyclerView bind the row.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first attached fragment of the given class. The test fails if the main screen's
     * fragment manager holds none.
     */
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** FindTypeActivity for the week feed (type 3), opened from its tile on the Find tab. */
    private FindTypeActivity openWeekFeed() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.ll_category));
        FindFragment find = fragment(main, FindFragment.class);
        RecyclerView grid = find.getView().findViewById(R.id.home_data_list);
        // The grid's first page holds four videos. Its first item ending in the 101 clip shows the
        // grid was filled from the server feed.
        waitForCount(grid, 4);
        assertTrue(((HomeTypeAdapter) grid.getAdapter()).getItem(0).getVideoUrl().endsWith("/101.mp4"));
        click(find.getView().findViewById(R.id.week_recent_news_layout));
        // Robolectric records started intents instead of launching them, so the week screen is
        // built from the intent the main screen recorded.
        FindTypeActivity week = Robolectric.buildActivity(FindTypeActivity.class, nextStarted(main)).setup().get();
        waitForCount(week.home_data_list, 4);
        return week;
    }

    /**
     * Taps a feed row and builds the pager from the intent it started. That intent must carry type
     * 3, the week feed's type.
     */
    private PlayListActivity openPager(FindTypeActivity feed, int position) {
        click(row(feed.home_data_list, position));
        Intent open = nextStarted(feed);
        assertEquals(3, open.getIntExtra("type", 0));
        return Robolectric.buildActivity(PlayListActivity.class, open).setup().get();
    }

    @Test
    public void findTabAndTypeFeedsPageAndOpenThePager() {
        FindTypeActivity week = openWeekFeed();
        // One pull up adds the fifth and last item, whose clip ends in 125.
        week.smartRefreshLayout.autoLoadMore();
        waitForCount(week.home_data_list, 5);
        assertTrue(week.homeTypeAdapter.getItem(4).getVideoUrl().endsWith("/125.mp4"));
        PlayListActivity play = openPager(week, 4);
        // With four items a page, position 4 is the first item of page 2, so the pager is opened
        // with pageNo 2 and its video view starts on that item's clip.
        assertEquals(2, play.getIntent().getIntExtra("pageNo", 0));
        assertTrue(shadowOf(play.videoView).getVideoPath().endsWith("/125.mp4"));
    }

    @Test
    public void aFailedPullUpIsAskedForAgainAndAClosedPagerHearsNoMorePauses() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.ll_category));
        View find = fragment(main, FindFragment.class).getView();
        RecyclerView grid = find.findViewById(R.id.home_data_list);
        waitForCount(grid, 4);
        // The Find grid still reaches its five items after one offline pull fails.
        assertEquals(5, pageToTheEndAfterAFailedPull(find.findViewById(R.id.home_data_sm), grid.getAdapter()));

        FindTypeActivity week = openWeekFeed();
        click(row(week.home_data_list, 0));
        // The controller is kept so that the pager can later be driven through pause, stop and
        // destroy.
        ActivityController<PlayListActivity> pager = Robolectric.buildActivity(PlayListActivity.class, nextStarted(week)).setup();
        PlayListActivity play = pager.get();
        assertEquals(5, pageToTheEndAfterAFailedPull(play.smartRefreshLayout, play.adapter));
        // Once the pager is destroyed, a pause event posted on the RxBus must leave its video view
        // not playing.
        pager.pause().stop().destroy();
        RxBus.getDefault().post(new PauseVideoEvent(true));
        assertFalse(play.videoView.isPlaying());

        // The week feed screen underneath still pages to the end after its own failed pull.
        assertEquals(5, pageToTheEndAfterAFailedPull(week.smartRefreshLayout, week.homeTypeAdapter));
    }

    @Test
    public void pagerPlaysLoadsTheSameFeedLikesPreviewsSetsLiveWallpaperAndShares() {
        signIn("10001");
        // The static VIP flag lets setting the live wallpaper go straight to the chooser, without
        // the dialog the non-VIP test meets.
        MyApplication.IsVip = true;
        PlayListActivity play = openPager(openWeekFeed(), 1);
        assertTrue(shadowOf(play.videoView).getVideoPath().endsWith("/122.mp4"));
        assertTrue(play.videoView.isPlaying());
        View page = row(play.recyclerView, 1);
        // The test calls the prepared listener itself with a fresh MediaPlayer. The pager must set
        // that player looping and, within 300 ms, hide the cover image of the current page.
        MediaPlayer player = new MediaPlayer();
        shadowOf(play.videoView).getOnPreparedListener().onPrepared(player);
        idleFor(300);
        assertTrue(player.isLooping());
        assertEquals(View.GONE, page.findViewById(R.id.iv_cover).getVisibility());

        play.smartRefreshLayout.autoLoadMore();
        waitForCount(play.recyclerView, 5);
        assertTrue(play.adapter.getItem(4).getVideoUrl().endsWith("/125.mp4"));
        // After the last item the footer locks, so another autoLoadMore returns false even after
        // two seconds.
        idleFor(2000);
        assertFalse("the end of the feed locks the footer", play.smartRefreshLayout.autoLoadMore());

        click(page.findViewById(R.id.like_layout));
        TextView count = page.findViewById(R.id.like_number);
        // The like count on the current page is awaited until it reads 77.
        waitFor(() -> "77".equals(count.getText().toString()));

        click(page.findViewById(R.id.wallpaper_preview_layout));
        Intent preview = nextStarted(play);
        assertEquals(PreviewVoideActivity.class.getName(), preview.getComponent().getClassName());
        Activity previewScreen = Robolectric.buildActivity(PreviewVoideActivity.class, preview).setup().get();
        // The preview screen starts playing the video as soon as it is set up.
        assertTrue(((android.widget.VideoView) previewScreen.findViewById(R.id.iv_image_select_image)).isPlaying());

        click(page.findViewById(R.id.setting_wallpaper_layout));
        Intent chooser = nextStarted(play);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // Before starting the live-wallpaper chooser, the pager stores the current item's video
        // url in shared preferences, where the wallpaper service reads it.
        assertEquals(play.adapter.getItem(1).getVideoUrl(), SharedPreferenceHelper.getWallpaperUrl(app));
        // A RESULT_OK return from the chooser brings the toast awaited next.
        chooseLiveWallpaper(play, chooser);
        waitForToast("动态壁纸设置成功");

        click(page.findViewById(R.id.share_layout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.content_rv) != null);
    }

    @Test
    public void settingAsksGuestsToLogInAndNonVipUsersFirstAndACancelledChooserReportsNothing() {
        PlayListActivity play = openPager(openWeekFeed(), 0);
        View set = row(play.recyclerView, 0).findViewById(R.id.setting_wallpaper_layout);
        click(set);
        // A guest who taps set is sent to the login screen instead.
        assertEquals(LoginActivity.class.getName(), nextStarted(play).getComponent().getClassName());

        signIn("10001");
        click(set);
        // Signed in but not VIP, the same tap shows a dialog first; closing it goes on to the
        // chooser.
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals("看视频设置壁纸", ((TextView) vip.findViewById(R.id.item_title)).getText().toString());
        click(vip.findViewById(R.id.tv_update_close));
        Intent chooser = nextStarted(play);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // A cancelled chooser result must not bring the toast that RESULT_OK brings, even after a
        // second of idle time.
        shadowOf(play).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        idleFor(1000);
        assertFalse("动态壁纸设置成功".equals(toast()));
    }

    @Test
    public void liveWallpaperPlaysTheStoredVideoLoopingWhileVisible() {
        String url = server.getBaseUrl() + "files/video/101.mp4";
        // The service plays whatever url is stored here.
        SharedPreferenceHelper.saveWallpaperUrl(app, url);
        // Registers a 5000 ms duration with no preparation delay for that url, so the shadow
        // player can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the service creates is captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The engine comes straight from the created service. Creating its surface makes it open a
        // player on the stored url that loops but does not play yet.
        WallpaperService.Engine engine = Robolectric.buildService(VideoWallpaper.class).create().get().onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(app).getHolder());
        idleFor(100);
        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
        assertFalse(player.isPlaying());
        // Visibility drives playback: becoming visible starts the player and becoming hidden stops
        // it playing.
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
    }

    /** The system chooser: the user sets VideoWallpaper and comes back. */
    void chooseLiveWallpaper(Activity screen, Intent chooser) {
        // Grants the permission needed for setWallpaperComponent, then sets the component named in
        // the chooser's extra. Any exception is rethrown as an AssertionError, so callers need no
        // throws clause. Last, RESULT_OK is delivered to the screen as if the user came back.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        try {
            WallpaperManager.getInstance(app).setWallpaperComponent(
                    chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
    }
}
