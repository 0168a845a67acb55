/*
 * Tests two screens that are reached only through an intent, using the base class helpers. settle
 * advances the clock in 200 ms steps until its condition holds, and started checks which screen
 * the next recorded intent targets. The first test builds the wallpaper item screen from its
 * extras and then walks through like, preview, set and share. The second test flips the sound
 * preference through its list row.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.raltenia.fei.phone.wallpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** WallpaperItemActivity and SettingsActivity, which only an intent opens. */
public class IntentScreensJobTest extends ScreenJobTestBase {

    @Test
    public void wallpaperItemLikesPreviewsSetsBehindTheVipGateAndShares() {
        // User 10001 is signed in before the item screen is built, so that the like and set
        // actions run for that user.
        signIn("10001");
        launchToMain();
        String url = server.getBaseUrl() + "files/img/5B8DB8.png";
        WallpaperItemActivity item = Robolectric.buildActivity(WallpaperItemActivity.class,
                new Intent(app, WallpaperItemActivity.class).putExtra("url", url)
                        .putExtra("isLike", 0).putExtra("likeCnt", 23).putExtra("wallpaperId", 1)).setup().get();
        // The shown count comes from the likeCnt extra, 23. One tap raises it to 24 and a second
        // tap brings it back to 23, so the like toggles on and off.
        assertEquals("23", item.like_number.getText().toString());
        click(item.findViewById(R.id.like_layout));
        settle(() -> "24".equals(item.like_number.getText().toString()));
        click(item.findViewById(R.id.like_layout));
        settle(() -> "23".equals(item.like_number.getText().toString()));

        click(item.findViewById(R.id.wallpaper_preview_layout));
        // The preview screen gets the same url the item screen was opened with.
        assertEquals(url, started(item, PreviewActivity.class).getStringExtra("url"));

        click(item.findViewById(R.id.setting_wallpaper_layout));
        // Setting the wallpaper first opens a dialog. Closing it lets the set go ahead, after
        // which the wallpaper manager's shadow holds a system bitmap.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_close));
        settle(() -> "设置壁纸成功".equals(toast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        click(item.findViewById(R.id.share_layout));
        // Sharing opens a dialog whose content list is present.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.content_rv));
    }

    @Test
    public void settingsToggleTheWallpaperSoundPreference() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        CheckBoxPreference voice = (CheckBoxPreference) settings.findPreference("video_voice");
        assertEquals("壁纸声音", voice.getTitle().toString());
        // The preference starts checked. populateItems lays out the preference rows so that the
        // click on row 0 reaches it, unchecks it and writes false to the default shared
        // preferences.
        assertTrue(voice.isChecked());
        ListView list = settings.getListView();
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(voice.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("video_voice", true));
    }
}
