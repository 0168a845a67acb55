/*
 * Runs one first launch in Robolectric and saves two PNG screenshots. It grants the storage
 * permissions, starts SplashActivity from the launcher intent, waits for the consent dialog and
 * shoots it over the splash screen. It then taps OK, builds MainActivity from the intent the
 * splash started, and waits until the feed list is on screen with at least one item before taking
 * the second shot. The helpers walk the view tree: one searches for the feed list, one clears
 * animations, and shot draws the window and any dialog into a bitmap.
 */
package com.raltenia.fei.phone.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.raltenia.fei.phone.wallpaper.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start (README): runs the app from its launcher intent against the stub server, doing only the
 * host's part, saves what the screen shows and prints which screen that is. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends JobTestBase {

    @Test
    public void start() throws Exception {
        // The host's part: the user allows storage when the app asks.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        shot(splash, consent, "target/start-splash.png");

        consent.findViewById(R.id.ok).performClick();
        // Gives work posted with a delay after the tap 3 s of looper time before the started
        // intent is read.
        idleFor(3000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
        waitFor(() -> {
            // Each round also moves the looper clock on by 200 ms, because waitFor on its own only
            // runs what is already due.
            idleFor(200);
            return feedShown(main.getWindow().getDecorView());
        });
        idleFor(1000);
        shot(main, null, "target/start-main.png");
    }

    /**
     * Searches the tree depth-first for the feed list. The list counts as shown only once it is
     * visible on screen and holds at least one child, so a list that is inflated but still empty
     * does not count.
     */
    private static boolean feedShown(View view) {
        if (view.getId() == R.id.home_data_list && view.getGlobalVisibleRect(new android.graphics.Rect())
                && ((ViewGroup) view).getChildCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (feedShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void shot(Activity activity, Dialog dialog, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas); // the first frame starts the layout animations; the shot shows them ended
        // clearAnimation drops each view's running animation, so the second draw paints the views
        // at rest.
        endAnimations(screen);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog window is drawn centred on the screen. At the configured 360 dp xxhdpi
            // size the screen is 1080 px wide, so a 900 px wide dialog is shifted 90 px in.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + activity.getClass().getSimpleName()
                + (dialog != null ? " with its consent dialog" : "") + " -> " + file);
    }
}
