/*
 * Account tests: each starts the app in Robolectric against the stub server, usually through
 * meTab, then taps rows and follows the started intents by building the next activity from them.
 * WeChat and Alipay are simulated by fake packages in the package manager. installWeChat gives the
 * fake WeChat the signature the SDK compares against, sentToWeChat reads the request the SDK sent
 * out, and weChatAnswers sends a response back through the SDK's own channel, so WXEntryActivity
 * gets the intent in the form the SDK builds. Server state such as the version on offer is set on
 * the stub server.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.wallpaper.JobTestBase;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.dialog.ShareDialog;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The Me tab, login, feedback, settings, VIP purchase, contact and share. */
public class AccountJobsTest extends JobTestBase {

    // ---- helpers

    /** Starts the app from its launcher and opens the Me tab once its profile has loaded. */
    private ActivityController<MainActivity> meTab() {
        // The controller is kept so that a test can pause and resume MainActivity later. Waiting
        // on the ID prefix holds for any user ID, a guest's included.
        ActivityController<MainActivity> main = launchMain();
        click(main.get().findViewById(R.id.ll_mine));
        waitFor(() -> text(main.get(), R.id.me_id_tv).startsWith("ID："));
        return main;
    }

    /** The user comes back to the Me tab from another screen. */
    private void backTo(ActivityController<MainActivity> main, String idText) {
        // Pausing and then resuming runs onResume again. The wait then matches the whole label, so
        // it holds only once the label shows the expected user.
        main.pause().resume();
        waitFor(() -> idText.equals(text(main.get(), R.id.me_id_tv)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row and opens the screen it starts, with the intent the app made. */
    private <A extends Activity> A open(Activity from, int row, Class<A> screen) {
        // click idles the looper after the tap, so the intent the row started is ready to read.
        click(from.findViewById(row));
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent the app itself made, so its extras reach the new
        // activity as they would on a device.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The showing dialog that holds the view, or null. */
    private static Dialog dialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog in the shown list may have closed since, so isShowing is checked as well.
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A device with the WeChat app, signed as the SDK expects it. */
    private void installWeChat() throws Exception {
        // The signature the SDK expects is read from its own private field by reflection, so the
        // fake package passes the SDK's signature check without the value being copied into the
        // test.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        // Meta-data that the SDK reads from the installed app for pay requests;
        // payWayDecidesWhereThePlanIsPaid sends a PayReq to this package.
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** The intent the WeChat SDK sent to the WeChat app. */
    private Intent sentToWeChat() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only the target package is checked, so any activity of the fake WeChat counts.
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    /** WeChat answers the app: the SDK's own channel builds the intent WXEntryActivity receives. */
    private void weChatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send returns true once it has started the intent. Robolectric only records that intent
        // and does not deliver it, so the test reads it back and launches WXEntryActivity by hand.
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // setup runs onCreate, which passes the intent to the SDK and so reaches onResp.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    private void installAlipay() {
        // A fake Alipay activity with a filter for VIEW intents with the alipays scheme, so that
        // such a link resolves to an installed handler.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.PayActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alipay, filter);
    }

    // ---- Me tab

    @Test
    public void meTabShowsTheProfileAndItsRowsOpenTheirScreens() {
        signIn("10001");
        MainActivity main = meTab().get();
        // A signed-in user with no name still shows the login prompt in the name label, the VIP
        // label shows the plan as not opened, and the feedback badge is hidden.
        assertEquals("ID：10001", text(main, R.id.me_id_tv));
        assertEquals("点击登录", text(main, R.id.me_name_tv));
        assertEquals("VIP未开通", text(main, R.id.vip_state));
        assertEquals(View.GONE, main.findViewById(R.id.red_count_tv).getVisibility());

        RelationActivity relation = open(main, R.id.my_service_layout, RelationActivity.class);
        // The contact screen receives the number as its "qq" extra.
        assertEquals("800012345", relation.getIntent().getStringExtra("qq"));
        open(main, R.id.my_feedback_layout, FeedBackActivity.class);
        open(main, R.id.my_setting_layout, SettingActivity.class);
        open(main, R.id.open_vip, OpenMembersActivity.class);
        click(main.findViewById(R.id.my_good_layout));
        // The rate row opens the market page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(main).getDataString());
        click(main.findViewById(R.id.my_invite_friends_layout));
        // The invite row opens the share dialog, found by its cancel view, instead of starting
        // another screen.
        assertTrue(dialogWith(R.id.cancel_tv) != null);
    }

    @Test
    public void meRowsAskAGuestToLogInExceptTheMarketPage() {
        MainActivity main = meTab().get();
        // No user is signed in, so the ID label shows 0.
        assertEquals("ID：0", text(main, R.id.me_id_tv));
        // Each of these six rows must send a guest to LoginActivity. They are checked one at a
        // time because nextStarted takes the next unread intent.
        for (int row : new int[]{R.id.me_name_tv, R.id.my_service_layout, R.id.my_invite_friends_layout,
                R.id.my_feedback_layout, R.id.my_setting_layout, R.id.open_vip}) {
            click(main.findViewById(row));
            assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        }
        // Invite is one of those rows, so no share dialog may be open for a guest.
        assertNull(dialogWith(R.id.cancel_tv));
        click(main.findViewById(R.id.my_good_layout));
        // The market row is the one exception: it still opens a VIEW intent for a guest.
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
    }

    // ---- Login

    @Test
    public void weChatLoginReachesWxEntryAndTheMeTabShowsTheUser() throws Exception {
        installWeChat();
        ActivityController<MainActivity> main = meTab();
        LoginActivity login = open(main.get(), R.id.me_name_tv, LoginActivity.class);
        // With WeChat installed, a tap on the login button sends an auth request to the fake
        // WeChat app.
        click(login.login);
        // The request is rebuilt from the extras that were sent, so its scope can be checked.
        SendAuth.Req req = new SendAuth.Req(sentToWeChat().getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        // The response carries the request's own state back.
        resp.state = req.state;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful answer must lead all the way to the success toast and a finished login
        // screen while the Me tab is still open underneath.
        weChatAnswers(resp);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("10001", SharedPreferenceHelper.getUserID(app));
        // The stub's login answer signs in user 10001 without VIP.
        assertFalse(MyApplication.IsVip);
        backTo(main, "ID：10001");
        assertEquals("微信用户", text(main.get(), R.id.me_name_tv));
    }

    @Test
    public void qqLoginSignsInAndTheMeTabShowsTheUser() {
        ActivityController<MainActivity> main = meTab();
        LoginActivity login = open(main.get(), R.id.me_name_tv, LoginActivity.class);
        // Tapping mAlipayLayout changes the login button's label to the QQ login. The next tap on
        // the same button then signs in, with no other app installed.
        click(login.mAlipayLayout);
        assertEquals("QQ登录", login.login.getText().toString());
        click(login.login);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("10001", SharedPreferenceHelper.getUserID(app));
        backTo(main, "ID：10001");
        assertEquals("QQ用户", text(main.get(), R.id.me_name_tv));
    }

    @Test
    public void weChatLoginStopsWithoutTheAppOrWhenTheUserCancels() throws Exception {
        // LoginActivity is built on its own, before any WeChat package is installed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.login);
        assertEquals("未安装微信", toast());
        // Without WeChat, nothing is started and only the toast appears.
        assertNull(shadowOf(app).getNextStartedActivity());

        installWeChat();
        click(login.login);
        sentToWeChat();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A cancel response carries no code, so WXEntryActivity only shows the cancel toast. The
        // login screen stays open and the stored ID stays 0.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(resp);
        // 100 ms of looper time lets the toast that WXEntryActivity shows appear before it is
        // read.
        idleFor(100);
        assertEquals(app.getString(R.string.login_cancel), toast());
        assertFalse(login.isFinishing());
        assertEquals("0", SharedPreferenceHelper.getUserID(app));
    }

    // ---- Feedback

    @Test
    public void feedbackIsSentAndItsReplyIsListed() {
        signIn("10001");
        ActivityController<MainActivity> main = meTab();
        FeedBackActivity feedback = open(main.get(), R.id.my_feedback_layout, FeedBackActivity.class);
        feedback.mInputEt.setText("壁纸加载慢");
        // The counter counts characters: the five characters typed give 5 out of 300.
        assertEquals("5/300", feedback.mCountTv.getText().toString());
        feedback.mPhone.setText("13800138000");
        click(feedback.submit_feed);
        waitForToast("提交成功，等待反馈");
        // Another second of looper time passes before the test checks that the screen has
        // finished.
        idleFor(1000);
        assertTrue(feedback.isFinishing());

        // Coming back refreshes the Me tab. The badge then shows 1 for the stub server's reply to
        // the feedback just sent.
        main.pause().resume();
        TextView badge = main.get().findViewById(R.id.red_count_tv);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        FeedBackMsgActivity replies = open(main.get(), R.id.my_feedback_layout, FeedBackMsgActivity.class);
        waitFor(() -> replies.feedBackMsgAdapter.getItemCount() == 1);
        // The listed reply contains the text that was sent.
        assertTrue(replies.feedBackMsgAdapter.getItem(0).getContent().contains("壁纸加载慢"));
    }

    @Test
    public void feedbackNeedsContentAndAValidPhone() {
        signIn("10001");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The cases in order: empty content, content of two spaces, empty phone, a 10-digit phone,
        // and an 11-digit phone starting with 12. Each has its own toast, and none of them may
        // submit.
        String[][] cases = {{"", "13800138000", "请输入反馈内容"}, {"  ", "13800138000", "请输入反馈内容"},
                {"很好用", "", "手机号不能为空"}, {"很好用", "1380013800", "手机号格式不正确"},
                {"很好用", "12800138000", "手机号格式不正确"}};
        for (String[] c : cases) {
            feedback.mInputEt.setText(c[0]);
            feedback.mPhone.setText(c[1]);
            // The same screen is reused for every case. click idles the looper, so each toast is
            // read before the next case starts.
            click(feedback.submit_feed);
            assertEquals(c[2], toast());
        }
        idleFor(1000);
        assertFalse(feedback.isFinishing());
    }

    // ---- Settings

    @Test
    public void settingsClearCacheOpenPagesCheckUpdateAndLogOut() throws Exception {
        signIn("10001");
        // 2048 bytes written into the cache directory make the cache size shown non-zero.
        File cached = new File(app.getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        ActivityController<MainActivity> main = meTab();
        SettingActivity settings = open(main.get(), R.id.my_setting_layout, SettingActivity.class);
        // The right view of sb_setting_update holds the version name; the right view of
        // sb_setting_language holds the cache size.
        assertEquals("1.0.0", settings.sb_setting_update.getRightView().getText().toString());
        assertNotEquals("0.0Byte", settings.sb_setting_language.getRightView().getText().toString());

        // Tapping sb_setting_language clears the cache: the size drops to 0.0Byte and the written
        // file is gone.
        click(settings.sb_setting_language);
        waitForToast("清理完成");
        assertEquals("0.0Byte", settings.sb_setting_language.getRightView().getText().toString());
        assertFalse(cached.exists());

        // The two agreement rows open bundled asset pages, passed in the "url" extra.
        click(settings.findViewById(R.id.sb_setting_agreement));
        assertEquals("file:///android_asset/xiaoBinPrivacy.html", nextStarted(settings).getStringExtra("url"));
        click(settings.findViewById(R.id.private_user_agree_layout));
        assertEquals("file:///android_asset/user_agreement.html", nextStarted(settings).getStringExtra("url"));

        // The stub offers 1.0.1 by default, newer than the installed 1.0.0, so an update dialog
        // with a working close view appears.
        click(settings.sb_setting_update);
        waitFor(() -> dialogWith(R.id.tv_dialog_update_name) != null);
        Dialog update = dialogWith(R.id.tv_dialog_update_name);
        assertEquals("发现有新版本1.0.1", ((TextView) update.findViewById(R.id.tv_dialog_update_name)).getText().toString());
        click(update.findViewById(R.id.tv_dialog_update_close));
        assertFalse(update.isShowing());

        // Logging out resets the stored ID to 0, opens LoginActivity and finishes the settings
        // screen. Resuming the Me tab then shows the guest profile.
        click(settings.findViewById(R.id.login_out));
        assertEquals("0", SharedPreferenceHelper.getUserID(app));
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        backTo(main, "ID：0");
        assertEquals("点击登录", text(main.get(), R.id.me_name_tv));
    }

    @Test
    public void updateCheckSaysNoUpdateOrForcesTheNewVersion() {
        signIn("10001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // When the stub offers the installed version 1.0.0, the check must give the no-update
        // toast and no dialog.
        server.setVersion("1.0.0", 1);
        click(settings.sb_setting_update);
        waitForToast(app.getString(R.string.update_no_update));
        assertNull(dialogWith(R.id.tv_dialog_update_name));

        // With 2.0.0 and 2 offered, the dialog hides its close view. Tapping update starts the APK
        // link while the dialog stays open.
        server.setVersion("2.0.0", 2);
        click(settings.sb_setting_update);
        waitFor(() -> dialogWith(R.id.tv_dialog_update_name) != null);
        Dialog update = dialogWith(R.id.tv_dialog_update_name);
        assertEquals(View.GONE, update.findViewById(R.id.tv_dialog_update_close).getVisibility());
        click(update.findViewById(R.id.tv_dialog_update_update));
        assertTrue(update.isShowing());
        assertTrue(nextStarted(settings).getDataString().endsWith("/files/wallpaper-1.0.1.apk"));
    }

    // ---- VIP purchase

    @Test
    public void vipPurchaseUnpaidShowsFailureAndStaysNonVip() {
        signIn("10001");
        installAlipay();
        MainActivity main = meTab().get();
        OpenMembersActivity vip = open(main, R.id.open_vip, OpenMembersActivity.class);
        // The stub offers two plans; the one with recId 2 is chosen when the screen opens.
        waitFor(() -> vip.adapter.getItemCount() == 2);
        assertEquals("ID:10001", vip.me_id_tv.getText().toString());
        assertEquals("VIP未开通", vip.vip_state.getText().toString());
        assertEquals(2, vip.bean.getRecId());

        // vip_type is the buy button. With the fake Alipay present, an unpaid result ends in the
        // failure toast, IsVip stays false and the screen stays open.
        click(vip.vip_type);
        waitForToast(app.getString(R.string.pay_vip_fail));
        assertFalse(MyApplication.IsVip);
        assertFalse(vip.isFinishing());
    }

    @Test
    public void payWayDecidesWhereThePlanIsPaid() throws Exception {
        signIn("10001");
        OpenMembersActivity vip = Robolectric.buildActivity(OpenMembersActivity.class).setup().get();
        waitFor(() -> vip.adapter.getItemCount() == 2);
        // Tapping the first plan changes the button text and sets recId to 1.
        click(vip.content_rv.getChildAt(0));
        assertEquals("购买月卡会员", vip.vip_type.getText().toString());
        assertEquals(1, vip.bean.getRecId());

        // Alipay is the payment way chosen when the screen opens, and it is not installed in this
        // test, so only the toast follows.
        click(vip.vip_type);
        waitForToast("支付宝未安装");

        installWeChat();
        // After WeChat is chosen as the way to pay, tapping buy sends a PayReq whose prepay id
        // from the stub starts with wx. Nothing confirms the payment, so IsVip stays false.
        click(vip.mWxChatLayout);
        click(vip.vip_type);
        // peekNextStartedActivity waits without taking the intent, so sentToWeChat can still read
        // it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PayReq req = new PayReq();
        req.fromBundle(sentToWeChat().getExtras());
        assertTrue(req.prepayId.startsWith("wx"));
        assertFalse(MyApplication.IsVip);
    }

    // ---- Contact

    @Test
    public void contactShowsTheContactsAndOpensAQqChat() {
        signIn("10001");
        MainActivity main = meTab().get();
        RelationActivity relation = open(main, R.id.my_service_layout, RelationActivity.class);
        assertEquals("联系客服： QQ 800012345", relation.one_tv.getText().toString());
        assertEquals("商务合作 ：business@example.com", relation.business_tv.getText().toString());
        // Tapping clear_cache_tv on this screen opens a VIEW intent with the QQ chat URI for the
        // contact number.
        click(relation.findViewById(R.id.clear_cache_tv));
        Intent chat = nextStarted(relation);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());
    }

    // ---- Share

    @Test
    public void shareDialogSharesToItsFourTargets() throws Exception {
        signIn("10001");
        installWeChat();
        MainActivity main = meTab().get();
        // Targets 0 and 2 are not sent to WeChat (marked -1) and end in the success toast. Targets
        // 1 and 3 go to WeChat as a session share and a timeline share.
        int[] wxScenes = {-1, SendMessageToWX.Req.WXSceneSession, -1, SendMessageToWX.Req.WXSceneTimeline};
        for (int target = 0; target < 4; target++) {
            // The dialog closes after each target, so it is opened again in every round.
            click(main.findViewById(R.id.my_invite_friends_layout));
            Dialog share = dialogWith(R.id.cancel_tv);
            RecyclerView targets = share.findViewById(R.id.content_rv);
            // All four targets must be laid out as children of the list.
            assertEquals(4, targets.getChildCount());
            click(targets.getChildAt(target));
            assertFalse(share.isShowing());
            if (wxScenes[target] < 0) {
                waitForToast("分享成功");
                // Clearing the toast record makes the next round wait for a new success toast,
                // instead of passing at once on the old one.
                ShadowToast.reset();
            } else {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.fromBundle(sentToWeChat().getExtras());
                assertEquals(wxScenes[target], req.scene);
                assertEquals("高清壁纸，一键设置", req.message.title);
            }
        }
    }

    @Test
    public void aShareListenerHearsTheQqResult() {
        MainActivity main = meTab().get();
        boolean[] shared = {false};
        // The listener is set on a dialog built by hand, with the stub's base URL as the link to
        // share.
        new ShareDialog.Builder(main).setShareTitle("t").setShareUrl(server.getBaseUrl())
                .setListener(() -> shared[0] = true).show();
        idleFor(100);
        // Target 0 is tapped; the wait passes only once its result has reached the listener and
        // set the flag.
        click(((RecyclerView) dialogWith(R.id.cancel_tv).findViewById(R.id.content_rv)).getChildAt(0));
        waitFor(() -> shared[0]);
    }
}
