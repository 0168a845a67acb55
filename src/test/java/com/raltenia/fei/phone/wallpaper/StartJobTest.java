/*
 * Tests the launch flow and the bottom tabs against the stub server. Each launch starts
 * SplashActivity from the launcher intent. The tests wait until the user info has loaded, and on a
 * first launch also for the consent dialog. They then check what is stored in preferences and
 * which activity the splash starts next. The last test goes straight to MainActivity and taps each
 * tab.
 */
package com.raltenia.fei.phone.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.raltenia.fei.phone.wallpaper.activity.HelpCenterActivity;
import com.raltenia.fei.phone.wallpaper.activity.SplashActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start and the tabs. */
public class StartJobTest extends JobTestBase {

    /**
     * Uses the launcher intent that the manifest declares, as a real start from the home screen
     * would.
     */
    private SplashActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void firstLaunchActivatesAsksConsentThenOpensMain() {
        SplashActivity splash = launch();
        // Both must hold: the user info has come back, and the consent dialog has been shown.
        waitFor(() -> MyApplication.userInfoBean != null && ShadowDialog.getLatestDialog() != null);
        // With no user stored, the ID read back is "0", and the app switch from the stub server's
        // answer is 1.
        assertEquals("0", SharedPreferenceHelper.getUserID(app));
        assertEquals(1, MyApplication.userInfoBean.getAppSwitch());

        Dialog consent = ShadowDialog.getLatestDialog();
        TextView content = consent.findViewById(R.id.content_tv);
        // Only checks that the consent text contains the 《 mark, not its full wording.
        assertTrue(content.getText().toString().contains("《"));
        consent.findViewById(R.id.ok).performClick();
        // 3 s of looper time lets the delayed start of the next screen run before nextStarted
        // reads it.
        idleFor(3000);
        // Accepting stores consent as 1; the next test shows that refusing leaves it at 0.
        assertEquals(1, SharedPreferenceHelper.getDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentLinksOpenTheBundledPagesAndNoCloses() {
        SplashActivity splash = launch();
        waitFor(() -> MyApplication.userInfoBean != null && ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView content = consent.findViewById(R.id.content_tv);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) content.getText())
                .getSpans(0, content.getText().length(), android.text.style.ClickableSpan.class);
        // Only the first link is followed. It must open HelpCenterActivity on a page bundled in
        // the app's assets.
        links[0].onClick(content);
        Intent page = nextStarted(splash);
        assertEquals(HelpCenterActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("file:///android_asset/"));

        // Refusing finishes the splash without storing consent.
        consent.findViewById(R.id.no).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(0, SharedPreferenceHelper.getDialog());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // Stored consent of 1 plus a stored user ID make this a later launch: no dialog is waited
        // for, and the stored ID must survive the start unchanged.
        SharedPreferenceHelper.saveDialog(app, 1);
        SharedPreferenceHelper.saveUserID(app, "10001");
        SplashActivity splash = launch();
        waitFor(() -> MyApplication.userInfoBean != null);
        assertEquals("10001", SharedPreferenceHelper.getUserID(app));
        // After a later launch, 1 s of looper time is enough for MainActivity to be started.
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void tabsSwitchPagesWithOneSelected() {
        MainActivity main = launchToMain();
        // Home is page 0. The taps then go to pages 1, 3 and 2, so a page is not only reached by
        // stepping on by one.
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertTrue(main.ll_home.isSelected());

        click(main.ll_category);
        assertEquals(1, main.mViewPager.getCurrentItem());
        click(main.ll_mine);
        assertEquals(3, main.mViewPager.getCurrentItem());
        // Only the tapped tab is selected; the tabs tapped before it are cleared.
        assertTrue(main.ll_mine.isSelected());
        assertFalse(main.ll_home.isSelected());
        assertFalse(main.ll_category.isSelected());
        click(main.ll_safety);
        assertEquals(2, main.mViewPager.getCurrentItem());
    }
}
