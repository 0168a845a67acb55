package com.raltenia.fei.phone.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hjq.http.EasyConfig;
import com.luck.picture.lib.tools.DoubleUtils;
import com.raltenia.fei.phone.wallpaper.activity.SplashActivity;
import com.raltenia.fei.phone.wallpaper.aop.SingleClickAspect;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app in Robolectric against a fresh stub server on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        EasyConfig.getInstance().setServer(server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        MyApplication.userInfoBean = null;
        MyApplication.IsVip = false;
        MyApplication.Message = true;
        MainActivity.datas.clear();
        // A new run of the app: no earlier tap counts as a quick second click.
        SingleClickAspect.setLastTime(SingleClickAspect.aspectOf(), 0);
        // The same for the photo picker, which ignores a second opening within 800 ms.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    @After
    public void stopServer() {
        // Nothing may answer on the main looper once the test is over: the next test's setup
        // would run it with no application.
        com.bumptech.glide.Glide.tearDown();
        waitFor(() -> EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        server.stop();
    }

    /** Lets the main looper run until the condition holds; requests answer on OkHttp's threads. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user's tap: ButterKnife takes one click per frame, so the frame ends after it. */
    protected void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The network drops: requests go to a port where nothing listens, until {@link #reconnect()}. */
    protected void disconnect() {
        try (ServerSocket free = new ServerSocket(0)) {
            EasyConfig.getInstance().setServer("http://127.0.0.1:" + free.getLocalPort() + "/");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected void reconnect() {
        EasyConfig.getInstance().setServer(server.getBaseUrl());
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected void signIn(String userId) {
        SharedPreferenceHelper.saveUserID(app, userId);
    }

    /** Starts the app from its launcher intent, as a later launch (consent given), and opens MainActivity. */
    protected MainActivity launchToMain() {
        return launchMain().get();
    }

    /** The same, keeping MainActivity's controller (to pause and resume it). */
    protected ActivityController<MainActivity> launchMain() {
        SharedPreferenceHelper.saveDialog(app, 1);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor(() -> MyApplication.userInfoBean != null);
        idleFor(1000);
        return Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup();
    }
}
