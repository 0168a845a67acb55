/*
 * Shows the settings screen: the cache-size bar doubles as a clear-cache button, the update bar
 * shows the version name and checks the server for a newer one, two rows open bundled HTML
 * agreements, and logout resets the stored user id. Cache clearing runs on a worker thread. That
 * thread sends DONE through MyHandler, so clearDone changes the bar on the thread that built the
 * handler. The version check encrypts the user id into the POST body and shows UpdateDialog only
 * for status 1 or 2.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.wallpaper.BuildConfig;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.UpdateBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.dialog.UpdateDialog;
import com.raltenia.fei.phone.wallpaper.event.ExitEvent;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.ChatApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.MyDataCleanManager;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.other.ToastUtil;
import com.raltenia.fei.phone.widget.layout.SettingBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends MyActivity {
    @BindView(R.id.sb_setting_language)
    SettingBar sb_setting_language;
    @BindView(R.id.sb_setting_update)
    SettingBar sb_setting_update;
    /**
     * Created during field initialisation, so it uses the looper of the thread constructing the
     * activity, the main thread, where clearDone may touch views.
     */
    private SettingActivity.MyHandler mHandler = new SettingActivity.MyHandler(this);
    /**
     * handleMessage never checks msg.what, so any message reaching MyHandler triggers clearDone.
     */
    private final int DONE = 1;

    /**
     * Static and holding the activity only weakly, so a pending message does not keep a finished
     * activity alive; if the activity is gone, the message is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SettingActivity> mSettingActivityWeakReference;

        MyHandler(SettingActivity settingActivity) {
            mSettingActivityWeakReference = new WeakReference<>(settingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity settingActivity = mSettingActivityWeakReference.get();
            if (settingActivity != null) {
                settingActivity.clearDone();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
        // When the version name is empty the bar keeps its layout text.
        if (!TextUtils.isEmpty(BuildConfig.VERSION_NAME)) {
            sb_setting_update.getRightView().setText(BuildConfig.VERSION_NAME);
        }
        // If computing the cache size throws, the trace is printed and the bar is not made visible
        // here, so it keeps its layout visibility.
        try {
            String cacheSize = MyDataCleanManager.getTotalCacheSize(this.getApplicationContext());
            sb_setting_language.getRightView().setText(cacheSize);
            sb_setting_language.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * One handler for all five bound rows, dispatched by view id.
     */
    @OnClick({R.id.sb_setting_language, R.id.sb_setting_agreement, R.id.private_user_agree_layout, R.id.sb_setting_update,R.id.login_out})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.sb_setting_language:
                clearAppCache();
                break;
            case R.id.sb_setting_agreement:
                // Channel "2010" gets the xiaoBinPrivacy3 page; every other channel gets
                // xiaoBinPrivacy.
                if (ChatApi.channelid.equals("2010")) {
                    HelpCenterActivity.start(this, "file:///android_asset/xiaoBinPrivacy3.html");
                } else {
                    HelpCenterActivity.start(this, "file:///android_asset/xiaoBinPrivacy.html");
                }
                break;
            case R.id.private_user_agree_layout:
                HelpCenterActivity.start(this, "file:///android_asset/user_agreement.html");
                break;
            case R.id.sb_setting_update:
                UpdateApp();
                break;
            case R.id.login_out:
                // Logout stores "0" as the user id, opens the login screen, posts ExitEvent(true)
                // on the default EventBus, then closes this screen.
                SharedPreferenceHelper.saveUserID(this,"0");
                startActivity(LoginActivity.class);
                EventBus.getDefault().post(new ExitEvent(true));
                finish();
                break;

        }
    }

    private void UpdateApp() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        // The map becomes a string through ParamUtil, is encrypted by RUtil.publicEncrypt and is
        // sent as the raw body with a text/html UTF-8 type, not as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/version/set"))
                .body(body)
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateBean> data) {
                        // Status 1 offers an optional update and 2 a forced one, because
                        // setForceUpdate receives status != 1: for 2 that is true, for 1 false.
                        // Any other status shows the no-update toast.
                        if (data.getData().getVerStatus() == 1 || data.getData().getVerStatus() == 2) {
                            new UpdateDialog.Builder(SettingActivity.this)
                                    // 版本名
                                    .setVersionName("发现有新版本" + data.getData().getVersion())
                                    // 是否强制更新
                                    .setForceUpdate(data.getData().getVerStatus() != 1)
                                    // 更新日志
                                    .setUpdateLog(data.getData().getDesc())
                                    // 下载 Url
                                    .setDownloadUrl(data.getData().getDownUrl())
                                    .show();
                        } else {
                            toast(R.string.update_no_update);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 清除app缓存
     */
    public void clearAppCache() {
        // DONE is sent only if clearAllCache returns without throwing, so a failed clear leaves
        // the shown size unchanged.
        new Thread() {
            @Override
            public void run() {
                try {
                    MyDataCleanManager.clearAllCache(SettingActivity.this.getApplicationContext());
                    mHandler.sendEmptyMessage(DONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Resets the shown size to a fixed zero text rather than measuring the cache again.
     */
    private void clearDone() {
        sb_setting_language.getRightView().setText("0.0Byte");
        ToastUtil.showTip("清理完成");
    }

}
