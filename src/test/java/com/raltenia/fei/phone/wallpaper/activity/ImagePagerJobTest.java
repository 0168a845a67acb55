/*
 * Drives ImageListActivity, the full-screen pager of wallpapers, reached from the home feed or
 * from a wallpaper list screen. openPager keeps the built activity in the pager field, which page
 * and likes read, so it must run before either of them. Tests swipe and page the adapter to its
 * end, like and unlike an item, open the preview, set the wallpaper through the VIP gate and
 * share. Results are checked through the shadow WallpaperManager, the dialogs and the toasts, with
 * the signed-in, guest and VIP cases set by signIn and the static MyApplication.IsVip flag.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.fragment.HomeDataFragment;
import com.raltenia.fei.phone.wallpaper.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The full-screen image pager. */
public class ImagePagerJobTest extends ScreenJobTestBase {

    /**
     * Set by openPager and read by page, likes and the tests.
     */
    private ImageListActivity pager;

    private ImageListActivity openPager(Intent intent) {
        pager = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        // A short idle lets the pager lay out its pages before page() looks them up.
        idleFor(100);
        return pager;
    }

    /** The pager as the type-1 wallpaper list opens it at its item {@code position} (page 1 loaded). */
    private ImageListActivity openFromList(String type, String tag, int position) {
        Intent intent = new Intent(app, WallpaperDetailActivity.class).putExtra("type", type).putExtra("title", "t");
        WallpaperDetailActivity list = Robolectric.buildActivity(WallpaperDetailActivity.class,
                tag == null ? intent : intent.putExtra("TAG", tag)).setup().get();
        // The tap waits until the list shows 4 items.
        settle(() -> list.homeTypeAdapter.getItemCount() == 4);
        tapItem(list.home_data_list, position);
        return openPager(started(list, ImageListActivity.class));
    }

    private View page(int position) {
        // Returns null when the position has no laid-out view, so the tests use it to check that a
        // page is on screen.
        return pager.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private String likes(int position) {
        return ((TextView) page(position).findViewById(R.id.like_number)).getText().toString();
    }

    private Bitmap wallpaper() {
        // Reads what the shadow WallpaperManager holds for the system screen. It is null until a
        // wallpaper has been set.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * Always acts on the most recent dialog, so call it right after the step that opens the wanted
     * one.
     */
    private void tapInLatestDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void pagerSwipesLoadsTheHomeFeedToItsEndLikesPreviewsSetsAndShares() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn("10001");
        MainActivity main = launchToMain();
        // The home feed lives in a HomeDataFragment nested inside HomeFragment, so both fragment
        // managers are searched.
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        RecyclerView feed = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeDataFragment).findFirst().get().getView().findViewById(R.id.home_data_list);
        settle(() -> feed.getAdapter().getItemCount() == 4);
        // Position 3 is the fourth item of the feed, and the pager must open with that page laid
        // out.
        tapItem(feed, 3);
        openPager(started(main, ImageListActivity.class));
        assertNotNull(page(3));
        pager.recyclerView.scrollToPosition(1);
        idleFor(100);
        assertNotNull(page(1));
        // Paging to the end gives 7 items. The next line checks that all 7 wallpaper ids differ,
        // so no page was added twice.
        assertEquals(7, pageToTheEnd(pager.smartRefreshLayout, pager.adapter));
        assertEquals(7, pager.adapter.getData().stream().map(w -> w.getWallpaperId()).distinct().count());

        String before = likes(1);
        click(page(1).findViewById(R.id.like_layout));
        settle(() -> likes(1).equals(String.valueOf(Integer.parseInt(before) + 1)));
        // The like state is mirrored on the item too: 1 after the first click and 0 after the
        // second.
        assertEquals(1, pager.adapter.getItem(1).getIsLike());
        click(page(1).findViewById(R.id.like_layout));
        settle(() -> likes(1).equals(before));
        assertEquals(0, pager.adapter.getItem(1).getIsLike());

        click(page(1).findViewById(R.id.wallpaper_preview_layout));
        // The preview receives the item's image as its url extra.
        assertEquals(pager.adapter.getItem(1).getImg(), started(pager, PreviewActivity.class).getStringExtra("url"));

        // A user who is not VIP: VipDialog asks first; "观看视频" goes on and sets it.
        click(page(1).findViewById(R.id.setting_wallpaper_layout));
        assertEquals("观看视频", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_close)).getText());
        tapInLatestDialog(R.id.tv_update_close);
        settle(() -> "壁纸设置成功".equals(toast()));
        // A bitmap on the system wallpaper shows the set went through.
        assertNotNull(wallpaper());

        click(page(1).findViewById(R.id.share_layout));
        // The share dialog is recognised by its content_rv list.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.content_rv));
    }

    @Test
    public void guestIsSentToLoginToLikeOrSet() {
        openFromList("1", null, 0);
        // The like count is read first, so it can be shown unchanged after the guest's taps and a
        // second of idling.
        String before = likes(0);
        click(page(0).findViewById(R.id.like_layout));
        started(pager, LoginActivity.class);
        click(page(0).findViewById(R.id.setting_wallpaper_layout));
        started(pager, LoginActivity.class);
        idleFor(1000);
        assertEquals(before, likes(0));
        // No shown dialog carries tv_update_close, so the VIP dialog never opened for the guest.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tv_update_close) != null));
    }

    @Test
    public void vipGateOffersMembershipOrAPromptAndLetsVipSetAtOnce() {
        signIn("10001");
        launchToMain();
        openFromList("1", null, 2);
        click(page(2).findViewById(R.id.setting_wallpaper_layout));
        tapInLatestDialog(R.id.tv_update_update);
        started(pager, OpenMembersActivity.class);
        // item_colose on the latest dialog leads to the prompt that is read next.
        tapInLatestDialog(R.id.item_colose);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) prompt.findViewById(R.id.item_title)).getText());
        click(prompt.findViewById(R.id.tv_update_update));
        assertFalse(prompt.isShowing());
        // After the prompt is confirmed and two seconds pass, no wallpaper has been set.
        idleFor(2000);
        assertNull(wallpaper());

        MyApplication.IsVip = true;
        // Counting the dialogs shown so far lets the check below look only at those opened by the
        // VIP click. None of those may carry tv_update_close.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(page(2).findViewById(R.id.setting_wallpaper_layout));
        settle(() -> "壁纸设置成功".equals(toast()));
        assertNotNull(wallpaper());
        assertTrue(ShadowDialog.getShownDialogs().stream().skip(dialogs)
                .noneMatch(d -> d.findViewById(R.id.tv_update_close) != null));
    }

    @Test
    public void aFailedSetReportEndsTheWait() {
        signIn("10001");
        launchToMain();
        openFromList("1", null, 0);
        MyApplication.IsVip = true;
        // With disconnect() called and VIP on, the set is tapped. The wait ends once a bitmap is
        // set and the latest dialog has closed, and the success toast must not appear.
        disconnect();
        click(page(0).findViewById(R.id.setting_wallpaper_layout));
        settle(() -> wallpaper() != null && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse("壁纸设置成功".equals(toast()));
    }

    @Test
    public void loadMoreFollowsTheListItCameFrom() {
        openFromList("4", "风景", 0);
        // A type 4 list with a TAG pages to 6 items, each with an image. A type 2 list without a
        // tag also ends at 6, against 7 for the home feed.
        assertEquals(6, pageToTheEnd(pager.smartRefreshLayout, pager.adapter));
        assertTrue(pager.adapter.getData().stream().allMatch(w -> w.getImg() != null));
        openFromList("2", null, 0);
        assertEquals(6, pageToTheEnd(pager.smartRefreshLayout, pager.adapter));
    }
}
