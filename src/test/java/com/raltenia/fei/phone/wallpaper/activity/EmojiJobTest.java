/*
 * Exercises the emoji screens: ExpressionActivity opened from the main screen, its two category
 * tabs with paged grids, and EmojiDownloadActivity, which saves and shares one picture. A nested
 * ContentProvider registered under MediaStore.AUTHORITY receives gallery saves and records them as
 * files in the cache directory. The helpers chain together: openEmoji gives the category screen,
 * grid picks a tab and waits for its first 4 items, and open taps one item and builds the detail
 * from the started intent. Tests sign in and set the static VIP flag before opening any screen.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** Emoji categories, grids and the detail. */
public class EmojiJobTest extends ScreenJobTestBase {

    /** The device's gallery (MediaStore), which Robolectric lacks: keeps inserted pictures as files. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so tests can read what was saved. A file's list index is the id in the Uri that
         * insert hands back, and both openFile and query look the file up by that id.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Registering the provider anew in a test empties the list here, so ids restart at 0.
            files.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the path is recorded, named by the DISPLAY_NAME the caller supplies and placed
            // in the cache directory. Nothing is written until openFile opens it.
            files.add(new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // Example: the first insert makes the list size 1, so the returned Uri ends in id 0,
            // the index later read by Gallery.files.get(0).
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the caller's mode string, such as "w" or "r", into open flags for
            // the recorded file.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is offered, whatever projection was asked for, with one row
            // holding the file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Every update reports one row changed without storing the values.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes are ignored and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every entry reports the JPEG type, whatever was inserted.
            return "image/jpeg";
        }
    }

    private RecyclerView grid(ExpressionActivity screen, int tab) {
        // The pager's adapter may arrive after setup, so the tab is selected only once the adapter
        // exists. The idle then lets the page attach before its view is read, and the grid is
        // returned once it shows 4 items.
        waitFor(() -> screen.vp_home_pager.getAdapter() != null);
        screen.vp_home_pager.setCurrentItem(tab);
        idleFor(100);
        Fragment page = ((FragmentPagerAdapter) screen.vp_home_pager.getAdapter()).getItem(tab);
        RecyclerView list = page.getView().findViewById(R.id.home_data_list);
        waitForCount(list, 4);
        return list;
    }

    private void waitForCount(RecyclerView list, int n) {
        // The idle step sits inside the condition, so each check lets pending work run before the
        // adapter count is compared with n.
        waitFor(() -> {
            idleFor(200);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
        });
    }

    private EmojiDownloadActivity open(RecyclerView list, int position) {
        // Scrolling first gives the position a view holder. Without it,
        // findViewHolderForAdapterPosition could return null for an item off screen.
        list.scrollToPosition(position);
        idleFor(100);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        // The detail is built from the intent the click started, so it carries the extras the grid
        // item set. The method returns only once the image view has a drawable.
        EmojiDownloadActivity detail = Robolectric.buildActivity(EmojiDownloadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.imageView.getDrawable() != null);
        return detail;
    }

    private ExpressionActivity openEmoji() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.emoji_layout));
        return Robolectric.buildActivity(ExpressionActivity.class, nextStarted(main)).setup().get();
    }

    @Test
    public void categoryGridsPageAndTheDetailSavesGifAndStillAndShares() {
        signIn("10001");
        MyApplication.IsVip = true;
        // Registers the gallery provider before any save, so MediaStore inserts reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ExpressionActivity screen = openEmoji();
        assertEquals(2, screen.tabLayout.getTabCount());
        assertEquals("可爱", screen.tabLayout.getTitleView(1).getText().toString());
        RecyclerView funny = grid(screen, 0);
        ((SmartRefreshLayout) ((View) funny.getParent())).autoLoadMore();
        waitForCount(funny, 5);

        // Position 4 is the item added by the load more, and it is expected to display as a GIF.
        EmojiDownloadActivity gif = open(funny, 4);
        assertTrue(gif.imageView.getDrawable() instanceof GifDrawable);
        click(gif.findViewById(R.id.dowun_load_iv));
        waitForToast("完成");
        // The GIF save is checked as a file in the public Pictures directory, not in the
        // provider's list.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "F44336.gif");
        assertTrue(saved.length() > 0);

        EmojiDownloadActivity still = open(grid(screen, 1), 0);
        assertTrue(still.getIntent().getStringExtra("url").endsWith("/F8BBD0.png"));
        click(still.findViewById(R.id.dowun_load_iv));
        waitForToast("保存成功");
        // The still image went through MediaStore, so the check reads the first file Gallery
        // recorded, id 0.
        assertTrue(Gallery.files.get(0).length() > 0);

        // Tapping the first entry of the detail's own list is what leads to the share toast.
        click(still.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        waitForToast("分享成功");
    }

    @Test
    public void aFailedPullUpIsAskedForAgainAndAnImageNamedWithoutExtensionIsSaved() {
        signIn("10001");
        MyApplication.IsVip = true;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        RecyclerView funny = grid(openEmoji(), 0);
        // Paging after a failed pull still ends with 5 items, the same total as the successful
        // load more in the first test.
        assertEquals(5, pageToTheEndAfterAFailedPull((SmartRefreshLayout) funny.getParent(), funny.getAdapter()));

        EmojiDownloadActivity still = Robolectric.buildActivity(EmojiDownloadActivity.class,
                new Intent(app, EmojiDownloadActivity.class).putExtra("url", server.getBaseUrl() + "files/img/F8BBD0")).setup().get();
        click(still.findViewById(R.id.dowun_load_iv));
        waitForToast("保存成功");
    }

    @Test
    public void downloadAsksGuestsToLogInAndNonVipUsersFirst() {
        // There is no signIn yet, so the first download tap must start LoginActivity.
        EmojiDownloadActivity guest = open(grid(openEmoji(), 0), 0);
        click(guest.findViewById(R.id.dowun_load_iv));
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        signIn("10001");
        // After signing in on the same detail, the next tap opens a dialog whose tv_update_update
        // control starts OpenMembersActivity and closes the dialog.
        click(guest.findViewById(R.id.dowun_load_iv));
        Dialog vip = ShadowDialog.getLatestDialog();
        click(vip.findViewById(R.id.tv_update_update));
        assertEquals(OpenMembersActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        assertFalse(vip.isShowing());
        // A further tap reopens the dialog, and its tv_update_close control lets the save go on to
        // the toast.
        click(guest.findViewById(R.id.dowun_load_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_close));
        waitForToast("完成");
    }
}
