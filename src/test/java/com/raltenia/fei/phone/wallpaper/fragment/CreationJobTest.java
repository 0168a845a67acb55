/*
 * Tests the creations tab and the screens behind it against the test server. saveCreation and send
 * post encrypted requests for user 10001 directly through OkHttp, so data exists on the server
 * before the app loads it or changes behind the app's back. launch grants storage permissions and
 * starts the main screen, and creations switches to the tab. photo and picked build a picker
 * result from real JPEG files in the cache dir. A new creation goes from the tab's add button
 * through the picture picker's static listener to ImageSettingActivity for one photo or
 * VoideSettingActivity for several, and its upload shows up on the reloaded tab.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.raltenia.fei.phone.wallpaper.JobTestBase;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.activity.ImageSettingActivity;
import com.raltenia.fei.phone.wallpaper.activity.LoginActivity;
import com.raltenia.fei.phone.wallpaper.activity.PreviewActivity;
import com.raltenia.fei.phone.wallpaper.activity.VoideSettingActivity;
import com.raltenia.fei.phone.wallpaper.activity.WallpaperViodeActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** My creations, a new creation, a picture creation and a video creation. */
public class CreationJobTest extends JobTestBase {

    /** A creation saved on the server for user 10001, as the app's own creation/save does. */
    private void saveCreation(String filePath, String cover) throws IOException {
        Map<String, Object> p = new HashMap<>();
        // Both paths are sent as absolute urls on the test server.
        p.put("filePath", server.getBaseUrl() + filePath);
        p.put("cover", server.getBaseUrl() + cover);
        send("api/wallpaper/creation/save", p);
    }

    /** A request of user 10001 from another device. */
    private void send(String api, Map<String, Object> p) throws IOException {
        // send sets userId itself in the caller's map, so callers pass only the api's own
        // parameters.
        p.put("userId", "10001");
        // The body is ParamUtil's parameter string, encrypted with RUtil.publicEncrypt and sent as
        // text.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(p)));
        // The response is closed unread; the call only has to reach the server.
        new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + api)
                .post(body).build()).execute().close();
    }

    private ActivityController<MainActivity> launch() {
        // The user has let the app read and write the pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return launchMain();
    }

    /**
     * Taps the tab button first, then looks up the MessageFragment among the attached fragments.
     * The test fails if none is there.
     */
    private MessageFragment creations(MainActivity main) {
        click(main.findViewById(R.id.ll_safety));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return (MessageFragment) f;
            }
        }
        throw new AssertionError("creations tab not shown");
    }

    private void waitForCount(RecyclerView list, int n) {
        // Idles 200 ms before each check. This version reads the adapter without a null check.
        waitFor(() -> {
            idleFor(200);
            return list.getAdapter().getItemCount() == n;
        });
    }

    /**
     * Writes a 60 by 100 JPEG of one colour to the cache dir, so the picked media has a real file
     * to decode and upload.
     */
    private File photo(String name, int color) throws IOException {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each file becomes one picked item with its path, file name and a JPEG mime type, in the
     * order given.
     */
    private List<LocalMedia> picked(File... files) {
        List<LocalMedia> list = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setFileName(file.getName());
            media.setMimeType("image/jpeg");
            list.add(media);
        }
        return list;
    }

    /** Opens the creations tab of user 10001 and taps a creation; returns the screen it starts. */
    private <A extends Activity> A openCreation(Class<A> screen) {
        signIn("10001");
        MainActivity main = launch().get();
        MessageFragment tab = creations(main);
        // Exactly one creation must load, so callers save one creation before calling this.
        waitForCount(tab.home_data_list, 1);
        click(row(tab.home_data_list, 0));
        return Robolectric.buildActivity(screen, nextStarted(main)).setup().get();
    }

    /** The system chooser: the user sets VideoWallpaper and comes back. */
    private void chooseLiveWallpaper(Activity screen, Intent chooser) throws Exception {
        // Unlike the video test's version, any exception from setWallpaperComponent propagates to
        // the test.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
    }

    @Test
    public void creationsPageRenameDeleteAndOpenPictureOrVideo() throws Exception {
        // Four pictures are saved, then one video. The list shows the newest first, so the video
        // sits at row 0 and picture 000004 at row 1.
        for (int i = 1; i <= 4; i++) {
            saveCreation("files/img/00000" + i + ".png", "files/img/00000" + i + ".png");
        }
        saveCreation("files/video/101.mp4", "files/img/283593.png");
        signIn("10001");
        MainActivity main = launch().get();
        MessageFragment tab = creations(main);
        RecyclerView list = tab.home_data_list;
        waitForCount(list, 4);
        tab.smartRefreshLayout.autoLoadMore();
        // Four items a page, so the fifth arrives with one pull up.
        waitForCount(list, 5);

        // Renaming row 1, picture 000004, through the input dialog updates that item's title.
        click(row(list, 1).findViewById(R.id.item_update));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dialog_input_content)).setText("海边");
        click(input.findViewById(R.id.tv_dialog_input_confirm));
        waitFor(() -> "海边".equals(tab.creationAdapter.getItem(1).getTitle()));

        // The edit button changes its text and shows each row's close button, checked here on the
        // last row.
        click(tab.title_compile);
        assertEquals("取消", tab.title_compile.getText().toString());
        View last = row(list, 4).findViewById(R.id.item_close);
        assertEquals(View.VISIBLE, last.getVisibility());
        // Deleting the last row, the oldest picture, after confirming leaves four.
        click(last);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm));
        waitForCount(list, 4);

        click(row(list, 0));
        // A video creation opens WallpaperViodeActivity with its url and its file name without
        // extension as the name, 101 from 101.mp4.
        Intent video = nextStarted(main);
        assertEquals(WallpaperViodeActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("url").endsWith("/101.mp4"));
        assertEquals("101", video.getStringExtra("name"));
        click(row(list, 1));
        // A picture creation opens ImageSettingActivity with its url and the title given by the
        // rename.
        Intent picture = nextStarted(main);
        assertEquals(ImageSettingActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("picture").endsWith("/000004.png"));
        assertEquals("海边", picture.getStringExtra("name"));
    }

    @Test
    public void emptyListShowsItsHintRefreshEndsAndFailureShowsRetryGuestsMustLogIn() {
        // No sign-in here, and the empty list sets the hint text awaited below.
        MainActivity main = launch().get();
        MessageFragment tab = creations(main);
        TextView hint = tab.getView().findViewById(R.id.tv_hint_text);
        waitFor(() -> {
            idleFor(100);
            return "暂无数据".equals(hint.getText().toString());
        });
        // A refresh of an empty list must still end: after three seconds the header is no longer
        // refreshing.
        tab.smartRefreshLayout.autoRefresh();
        idleFor(3000);
        assertFalse("the header finishes on an empty page", tab.smartRefreshLayout.isRefreshing());

        // Offline, the refresh fails and the hint turns to the retry text.
        disconnect();
        tab.smartRefreshLayout.autoRefresh();
        waitFor(() -> {
            idleFor(100);
            return "加载失败，点击重试".equals(hint.getText().toString());
        });

        // A guest who taps the add button is sent to the login screen.
        click(tab.getView().findViewById(R.id.fab_image_select_floating));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void onePickedPhotoIsUploadedSavedAndHeadsTheReloadedList() throws Exception {
        for (int i = 1; i <= 5; i++) {
            saveCreation("files/img/00000" + i + ".png", "files/img/00000" + i + ".png");
        }
        signIn("10001");
        ActivityController<MainActivity> main = launch();
        MessageFragment tab = creations(main.get());
        waitForCount(tab.home_data_list, 4);
        tab.smartRefreshLayout.autoLoadMore();
        waitForCount(tab.home_data_list, 5);

        click(tab.getView().findViewById(R.id.fab_image_select_floating));
        // The add button starts a screen of the picture picker library. The test then hands the
        // result straight to PictureSelectionConfig.listener, as picking would.
        assertTrue(nextStarted(main.get()).getComponent().getClassName().startsWith("com.luck.picture.lib."));
        PictureSelectionConfig.listener.onResult(picked(photo("海边.jpg", Color.BLUE)));
        Intent edit = nextStarted(main.get());
        // One photo leads to the picture editor, which gets the file name as its name.
        assertEquals("海边.jpg", edit.getStringExtra("name"));
        // The main screen is paused and stopped while the editor is in front, then restarted and
        // resumed once the editor has finished.
        main.pause().stop();
        ImageSettingActivity setting = Robolectric.buildActivity(ImageSettingActivity.class, edit).setup().get();
        // The right title button uploads and saves. After the toast, the editor finishes within a
        // second.
        click(setting.getTitleBar().getRightView());
        waitForToast("上传成功");
        idleFor(1000);
        assertTrue(setting.isFinishing());

        main.restart().resume();
        // The new creation heads a reloaded first page. Its title is the file name without
        // extension, 海边 from 海边.jpg.
        waitFor(() -> {
            idleFor(100);
            return tab.creationAdapter.getItemCount() > 0 && "海边".equals(tab.creationAdapter.getItem(0).getTitle());
        });
        // The list is back to one page of four, not five plus one.
        assertEquals(4, tab.creationAdapter.getItemCount());
        // For a single photo, image and cover are the same url.
        assertEquals(tab.creationAdapter.getItem(0).getImg(), tab.creationAdapter.getItem(0).getCover());
    }

    @Test
    public void severalPhotosBecomeASlideshowVideoSavedWithTheFirstAsCover() throws Exception {
        signIn("10001");
        ActivityController<MainActivity> main = launch();
        MessageFragment tab = creations(main.get());
        click(tab.getView().findViewById(R.id.fab_image_select_floating));
        nextStarted(main.get());
        PictureSelectionConfig.listener.onResult(picked(photo("first.jpg", Color.RED), photo("second.jpg", Color.GREEN)));
        Intent edit = nextStarted(main.get());
        // Two photos lead to the video editor instead of the picture editor.
        assertEquals(VoideSettingActivity.class.getName(), edit.getComponent().getClassName());
        main.pause().stop();
        VoideSettingActivity setting = Robolectric.buildActivity(VoideSettingActivity.class, edit).setup().get();
        click(setting.getTitleBar().getRightView());
        waitForToast("上传成功");
        idleFor(1000);
        assertTrue(setting.isFinishing());

        main.restart().resume();
        waitForCount(tab.home_data_list, 1);
        // The slideshow is written as an .mp4 in the app's external movies dir.
        File[] movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        assertTrue(movies[0].getName().endsWith(".mp4") && movies[0].length() > 0);
        // The saved creation's url ends with that video's name, and its cover with the first
        // photo's name.
        assertTrue(tab.creationAdapter.getItem(0).getImg().endsWith("/" + movies[0].getName()));
        assertTrue(tab.creationAdapter.getItem(0).getCover().endsWith("/first.jpg"));
    }

    @Test
    public void failedUploadSaysSoAndStays() throws Exception {
        signIn("10001");
        MainActivity main = launch().get();
        click(creations(main).getView().findViewById(R.id.fab_image_select_floating));
        nextStarted(main);
        PictureSelectionConfig.listener.onResult(picked(photo("海边.jpg", Color.BLUE)));
        ImageSettingActivity setting = Robolectric.buildActivity(ImageSettingActivity.class, nextStarted(main)).setup().get();
        // Offline, the upload fails with its toast, and after a second the editor is still open.
        disconnect();
        click(setting.getTitleBar().getRightView());
        waitForToast("上传失败");
        idleFor(1000);
        assertFalse(setting.isFinishing());
    }

    @Test
    public void aFailedPullUpKeepsTheListAndIsAskedForAgainAndARefreshDropsCreationsGoneElsewhere() throws Exception {
        for (int i = 1; i <= 5; i++) {
            saveCreation("files/img/00000" + i + ".png", "files/img/00000" + i + ".png");
        }
        signIn("10001");
        MessageFragment tab = creations(launch().get());
        TextView hint = tab.getView().findViewById(R.id.tv_hint_text);
        waitForCount(tab.home_data_list, 4);
        // Offline, a pull up only has to end, with the state back to None.
        disconnect();
        tab.smartRefreshLayout.autoLoadMore();
        waitFor(() -> {
            idleFor(200);
            return tab.smartRefreshLayout.getState() == RefreshState.None;
        });
        // After 1.5 s the four loaded items are still there and the retry hint is not shown.
        idleFor(1500);
        assertEquals(4, tab.creationAdapter.getItemCount());
        assertFalse("加载失败，点击重试".equals(hint.getText().toString()));
        reconnect();
        // Once reconnected, the same pull is asked for again and brings the fifth item.
        tab.smartRefreshLayout.autoLoadMore();
        waitForCount(tab.home_data_list, 5);

        // All five creations are deleted on the server through send, without the app taking part.
        for (int i = 0; i < 5; i++) {
            Map<String, Object> p = new HashMap<>();
            p.put("creaId", tab.creationAdapter.getItem(i).getCreaId());
            send("api/wallpaper/creation/del", p);
        }
        // A refresh reloads page one from the server, so the emptied list shows the empty hint and
        // the adapter drops all five items.
        tab.smartRefreshLayout.autoRefresh();
        waitFor(() -> {
            idleFor(200);
            return "暂无数据".equals(hint.getText().toString());
        });
        assertEquals(0, tab.creationAdapter.getItemCount());
    }

    @Test
    public void aVideoWhoseCoverFailedToUploadIsSavedOnTheNextTap() throws Exception {
        signIn("10001");
        ActivityController<MainActivity> main = launch();
        click(creations(main.get()).getView().findViewById(R.id.fab_image_select_floating));
        nextStarted(main.get());
        File first = photo("first.jpg", Color.RED);
        PictureSelectionConfig.listener.onResult(picked(first, photo("second.jpg", Color.GREEN)));
        Intent edit = nextStarted(main.get());
        main.pause().stop();
        VoideSettingActivity setting = Robolectric.buildActivity(VoideSettingActivity.class, edit).setup().get();
        // Waits until the app's HTTP client has no running calls, so the editor's startup requests
        // are over before the tap.
        waitFor(() -> com.hjq.http.EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        click(setting.getTitleBar().getRightView());
        // Once the video is recorded, the first photo (the cover) is gone before its upload.
        for (int i = 0; shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Polls in 10 ms steps, at most 500 times, until the main looper has work pending.
            assertTrue("the video is never recorded", i < 500);
            Thread.sleep(10);
        }
        // The cover's bytes are kept and the file deleted, so its upload fails. Writing the bytes
        // back afterwards lets the second tap upload it and save.
        byte[] cover = Files.readAllBytes(first.toPath());
        assertTrue(first.delete());
        waitForToast("上传失败");
        Files.write(first.toPath(), cover);
        click(setting.getTitleBar().getRightView());
        waitForToast("上传成功");
    }

    @Test
    public void pictureCreationPreviewsAndBecomesTheSystemWallpaper() throws Exception {
        saveCreation("files/img/00FF00.png", "files/img/00FF00.png");
        ImageSettingActivity picture = openCreation(ImageSettingActivity.class);
        ImageView image = picture.findViewById(R.id.gl_texture);
        // Waits until the image view holds a decoded bitmap before tapping.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        click(picture.findViewById(R.id.wallpaper_preview_layout));
        Intent preview = nextStarted(picture);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview screen gets the picture extra as its url.
        assertEquals(picture.getIntent().getStringExtra("picture"), preview.getStringExtra("url"));

        // Setting a picture toasts directly, leaves a system bitmap in the wallpaper manager's
        // shadow, and leaves the latest dialog not showing.
        click(picture.findViewById(R.id.setting_wallpaper_layout));
        waitForToast("设置壁纸成功");
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoCreationPlaysPreviewsBecomesTheLiveWallpaperAndShares() throws Exception {
        saveCreation("files/video/103.mp4", "files/img/6A1B9A.png");
        // The static VIP flag lets setting go straight to the chooser.
        MyApplication.IsVip = true;
        WallpaperViodeActivity video = openCreation(WallpaperViodeActivity.class);
        VideoView player = video.findViewById(R.id.mp_video);
        // The video view already plays the creation's file once the screen is set up.
        assertTrue(player.isPlaying());
        assertTrue(shadowOf(player).getVideoURIString().endsWith("/103.mp4"));

        click(video.findViewById(R.id.wallpaper_preview_layout));
        assertTrue(nextStarted(video).getStringExtra("url").endsWith("/103.mp4"));

        click(video.findViewById(R.id.setting_wallpaper_layout));
        Intent chooser = nextStarted(video);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The url is stored in shared preferences for the wallpaper service before the chooser
        // returns.
        assertTrue(SharedPreferenceHelper.getWallpaperUrl(app).endsWith("/103.mp4"));
        chooseLiveWallpaper(video, chooser);
        waitForToast("动态壁纸设置成功");

        click(video.findViewById(R.id.share_layout));
        // Sharing opens a dialog whose content list is present.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.content_rv) != null);
    }
}
