/*
 * Shows one video wallpaper and plays it in a loop, with a like count, preview, share and
 * set-as-wallpaper actions. initView reads the url, name, like state, like count and wallpaper id
 * from the intent. Those values are shared with OnClick, getWallpaperSet and the success callback.
 * Liking and setting the wallpaper both require a logged-in user id. Setting also needs the
 * WRITE_SETTINGS permission, and may pass through a VIP dialog before the system live wallpaper
 * chooser opens. Both actions report to the server through getWallpaperSet: type 1 for a like
 * toggle and type 2 after the chooser returns with this package's wallpaper active.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.Manifest;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.aop.CheckNet;
import com.raltenia.fei.phone.wallpaper.aop.SingleClick;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.dialog.ShareDialog;
import com.raltenia.fei.phone.wallpaper.dialog.VipDialog;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.http.server.VideoWallpaper;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.widget.MyVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Deprecated
public class WallpaperViodeActivity extends MyActivity {

    /**
     * Playback is paused in onPause and resumed in onResume if it is not already playing.
     */
    @BindView(R.id.mp_video)
    MyVideoView mpVideo;
    @BindView(R.id.like_layout)
    LinearLayout like_layout;

    @BindView(R.id.is_like_iv)
    ImageView is_like_iv;
    @BindView(R.id.like_number)
    TextView like_number;
    /**
     * isLike 0 means not liked and any other value means liked; it selects the heart icon. likeCnt
     * is the displayed count, and both are updated locally after a successful type 1 request.
     */
    Integer isLike;
    Integer likeCnt;
    /**
     * The same url plays here and is passed on to the preview screen.
     */
    private String mDownloadUrl;
    private String title;
    /**
     * Sent as the wallpaperId request parameter. It is 0 when the intent has no such extra.
     */
    private Integer wallpaperId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallpaper_viode;
    }

    @Override
    protected void initView() {
        mDownloadUrl = getIntent().getStringExtra("url");
        mpVideo.setVideoURI(Uri.parse(mDownloadUrl));
        mpVideo.start();
        // Looping can only be set on the prepared MediaPlayer, so this listener starts playback
        // and turns looping on once preparation finishes.
        mpVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        title = getIntent().getStringExtra("name");
        // When a name extra is present, the like layout is hidden and the name becomes the white
        // title. For example, name "Sea" gives the title "Sea" and no like button.
        if (!TextUtils.isEmpty(title)) {
            like_layout.setVisibility(View.GONE);
            getTitleBar().getTitleView().setText("" + getIntent().getStringExtra("name"));
            getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
        }
        // Missing extras default to 0, which means not liked, a count of 0 and wallpaper id 0.
        isLike = getIntent().getIntExtra("isLike", 0);
        likeCnt = getIntent().getIntExtra("likeCnt", 0);
        wallpaperId = getIntent().getIntExtra("wallpaperId", 0);
        is_like_iv.setImageResource(isLike == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
        like_number.setText(""+likeCnt);


    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.setting_wallpaper_layout, R.id.wallpaper_preview_layout, R.id.like_layout, R.id.share_layout})
    @SingleClick
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.wallpaper_preview_layout:
                intent.setClass(WallpaperViodeActivity.this, PreviewVoideActivity.class);
                intent.putExtra("url", mDownloadUrl);
                startActivity(intent);
                break;
            case R.id.like_layout:
                // A stored user id of "0" counts as logged out. The user is sent to login and the
                // branch returns before any request is made.
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Type 1 asks the server to toggle the like. The icon and count change only in
                // onSucceed.
                getWallpaperSet(1);
                break;
            case R.id.setting_wallpaper_layout:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    startActivity(LoginActivity.class);
                    return;
                }

                EasyLog.print("" + SharedPreferenceHelper.getWallpaperUrl(getApplicationContext()));
                // WRITE_SETTINGS must be granted before the chooser is offered. The callbacks
                // below decide what happens next.
                XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_SETTINGS)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // When all is false, only part of the request was granted, so a
                                // toast is shown and no chooser opens.
                                if (all) {
                                    // An app switch of 0 opens the chooser for everyone. Any other
                                    // value opens it directly only for VIP users, and all other
                                    // users see the dialog first.
                                    if (MyApplication.userInfoBean.getAppSwitch() == 0) {
                                        openLiveWallpaperChooser(VideoWallpaper.class);
                                    } else {
                                        if (MyApplication.IsVip) {
                                            openLiveWallpaperChooser(VideoWallpaper.class);
                                        } else {
                                            // In this dialog, confirm opens the membership screen,
                                            // close shows a second prompt, and cancel dismisses
                                            // the dialog and still opens the chooser.
                                            new VipDialog.Builder(WallpaperViodeActivity.this)
                                                    .setTitle("看视频设置壁纸")
                                                    .setMessage("视频观看后即可免费设置壁纸解锁高级功能无限下载壁纸")
                                                    .setClose("观看视频")
                                                    .setOK("高级功能")
                                                    .setListener(new VipDialog.OnListener() {
                                                        @Override
                                                        public void onConfirm(BaseDialog dialog) {
                                                            dialog.dismiss();
                                                            startActivity(OpenMembersActivity.class);
                                                        }

                                                        @Override
                                                        public void onClose(BaseDialog dialog) {
                                                            dialog.dismiss();
                                                            // Each button on this second prompt only dismisses
                                                            // it, so it never leads to the chooser.
                                                            new VipDialog.Builder(WallpaperViodeActivity.this)
                                                                    .setTitle("温馨提示")
                                                                    .setMessage("观看视频才能免费设置壁纸哦！")
                                                                    .setClose("放弃设置")
                                                                    .setOK("观看视频")
                                                                    .setListener(new VipDialog.OnListener() {
                                                                        @Override
                                                                        public void onConfirm(BaseDialog dialog) {
                                                                            dialog.dismiss();

                                                                        }

                                                                        @Override
                                                                        public void onCancel(BaseDialog dialog) {
                                                                            dialog.dismiss();
                                                                        }

                                                                        @Override
                                                                        public void onClose(BaseDialog dialog) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    }).addOnCancelListener(new BaseDialog.OnCancelListener() {
                                                                @Override
                                                                public void onCancel(BaseDialog dialog) {
                                                                }
                                                            }).show();
                                                        }

                                                        @Override
                                                        public void onCancel(BaseDialog dialog) {
                                                            dialog.dismiss();
                                                            openLiveWallpaperChooser(VideoWallpaper.class);
                                                        }
                                                    }).show();
                                        }
                                    }
                                } else {
                                    toast("获取权限成功，部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never is true when the permission is permanently denied. The
                                // user is then sent to the permission settings screen, because
                                // asking again would not show a prompt.
                                if (never) {
                                    toast("被永久拒绝授权，请手动授予权限");
                                    XXPermissions.startPermissionActivity(WallpaperViodeActivity.this);
                                } else {
                                    toast("获取权限失败");
                                }
                            }
                        });

                break;
            case R.id.share_layout:

                // The share title, description and link come from the app-wide user info bean, not
                // from this wallpaper.
                new ShareDialog.Builder(WallpaperViodeActivity.this)
                        .setShareTitle(MyApplication.userInfoBean.getShareTitle())
                        .setShareDescription(MyApplication.userInfoBean.getShareDesc())
                        .setShareUrl(MyApplication.userInfoBean.getShareUrl())
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system live wallpaper chooser with component c preselected.
     */
    private void openLiveWallpaperChooser(Class c) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, c));
        // Request code 1365 is matched in onActivityResult to recognise the chooser's result.
        startActivityForResult(intent, 1365);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pausing here stops playback while the screen is hidden; onResume restarts it.
        mpVideo.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!mpVideo.isPlaying()) {
            mpVideo.start();
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the live wallpaper chooser: report only if our wallpaper is now active
        if (requestCode == 1365) {
            // Success means the chooser set a wallpaper and the current live wallpaper belongs to
            // this package, whichever wallpaper that is.
            if (resultCode == RESULT_OK && isLiveWallpaperRunning(this, getPackageName())) {
                // Type 2 reports to the server that the wallpaper was set. On success, the
                // callback shows a toast.
                getWallpaperSet(2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * getWallpaperInfo returns null when the current wallpaper is a static image. In that case
     * this returns false, so no set report is sent.
     */
    public static boolean isLiveWallpaperRunning(Context context, String packageName) {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        return wallpaperInfo != null && wallpaperInfo.getPackageName().equals(packageName);
    }


    @CheckNet
    private void getWallpaperSet(int type) {
        // The three parameters are passed through ParamUtil.getParam and then RUtil.publicEncrypt.
        // The result is sent as the raw body with a text/html UTF-8 media type.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("wallpaperId", wallpaperId);
        map.put("type", type);
        map.put("userId", SharedPreferenceHelper.getUserID(WallpaperViodeActivity.this));
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        // The request goes to the api/wallpaper/wallpaper/set path of BaseApi, and the callback is
        // tied to this activity.
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/wallpaper/set")).body(requestBody)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        // The like state is flipped locally rather than read from the response.
                        // For example, isLike 0 with count 5 becomes 1 and 6, and a second success
                        // returns it to 0 and 5.
                        if (type == 1) {
                            if (isLike == 0) {
                                isLike = 1;
                                likeCnt++;
                                is_like_iv.setImageResource(isLike == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                                like_number.setText("" + likeCnt);
                            } else {
                                isLike = 0;
                                likeCnt--;
                                is_like_iv.setImageResource(isLike == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                                like_number.setText("" + likeCnt);
                            }
                        } else {
                            // Any type other than 1 reaches this branch, which is only type 2 in
                            // this class.
                            toast("动态壁纸设置成功");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the configured request headers before the default failure handling
                        // runs.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }


}
