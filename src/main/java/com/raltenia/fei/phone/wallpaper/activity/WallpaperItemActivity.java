/*
 * Shows one wallpaper whose url, like state, like count and id arrive as intent extras, and lets
 * the user share it, toggle a like, open a preview or set it as the system wallpaper. Liking and
 * setting both need a logged-in user and both end in getWallpaperSet, which posts an encrypted
 * report with type 1 for a like and 2 for a set. WallpaperSetCallback handles that reply by
 * reading and writing this activity's isLike, likeCnt and like views. Setting first asks for
 * WRITE_SETTINGS, may pass a VIP dialog, then initSystem loads a bitmap off the main thread,
 * applies it and reports type 2. The progress dialog initSystem shows is hidden by initSystem if
 * loading or applying fails, and otherwise by the callback once the report succeeds or fails.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.aop.CheckNet;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.aop.SingleClick;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.dialog.ShareDialog;
import com.raltenia.fei.phone.wallpaper.dialog.VipDialog;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pl.droidsonroids.gif.GifImageView;

public class WallpaperItemActivity extends MyActivity {

    @BindView(R.id.iv_image_select_image)
    GifImageView imageView;
    /**
     * Created in initView; initSystem uses it from its worker thread.
     */
    WallpaperManager wallpaperManager;
    String mDownloadUrl;
    /**
     * 0 means not liked, and any other value is drawn as liked; the callback flips this between 0
     * and 1 after each like report.
     */
    Integer isLike;
    /**
     * Kept in step with the like_number text by the callback, which adds or subtracts one per
     * toggle.
     */
    Integer likeCnt;
    @BindView(R.id.like_number)
    TextView like_number;
    @BindView(R.id.is_like_iv)
    ImageView is_like_iv;
    /**
     * 0 when the extra is absent; it is sent as-is in every report.
     */
    private Integer wallpaperId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallpaper_item;
    }

    @Override
    protected void initView() {
        // The integer extras below default to 0, so a missing like state reads as not liked with a
        // count of 0.
        mDownloadUrl = getIntent().getStringExtra("url");
        isLike = getIntent().getIntExtra("isLike",0);
        likeCnt = getIntent().getIntExtra("likeCnt",0);
        wallpaperId = getIntent().getIntExtra("wallpaperId",0);
        is_like_iv.setImageResource(isLike==0?R.mipmap.ic_portrait_no:R.mipmap.ic_portrait_yes);
        like_number.setText(""+likeCnt);
        // This load skips the disk cache; the shown image is what initSystem later reuses through
        // the drawing cache.
        GlideApp.with(getContext())
                .load(mDownloadUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.image_loading_bg)
                .into(imageView);

        wallpaperManager = WallpaperManager.getInstance(getActivity());
        // Asks the wallpaper service for a size equal to the screen's display metrics.
        wallpaperManager.suggestDesiredDimensions(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    protected void initData() {

    }


    @SingleClick
    @OnClick({R.id.share_layout,R.id.like_layout,R.id.setting_wallpaper_layout,R.id.wallpaper_preview_layout})
    void OnClick(View view){
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.share_layout:
                 new ShareDialog.Builder(this)
                         .setShareTitle(MyApplication.userInfoBean.getShareTitle())
                         .setShareDescription(MyApplication.userInfoBean.getShareDesc())
                         .setShareUrl(MyApplication.userInfoBean.getShareUrl())
                         .show();
                break;
            case R.id.like_layout:
                // A stored user ID of "0" sends the user to log in, and returns without reporting
                // anything.
                if(SharedPreferenceHelper.getUserID(getActivity()).equals("0")){
                    startActivity(LoginActivity.class);
                    return;
                }
                // Type 1 asks the server to record a like; the callback decides from the current
                // isLike whether this liked or unliked.
                getWallpaperSet(1);
                break;
            case R.id.setting_wallpaper_layout:
                if(SharedPreferenceHelper.getUserID(getActivity()).equals("0")){
                    startActivity(LoginActivity.class);
                    return;
                }
                XXPermissions.with(this)
                        .permission(Permission.WRITE_SETTINGS)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is true only when every requested permission was granted;
                                // otherwise nothing is set and only a toast is shown.
                                if (all) {
                                    // An app switch of 0 skips the VIP gate, as does being a VIP
                                    // below.
                                    if(MyApplication.userInfoBean.getAppSwitch()==0){
                                        initSystem(mDownloadUrl);
                                    }else{
                                        if(!MyApplication.IsVip){
                                            new VipDialog.Builder(WallpaperItemActivity.this)
                                                    .setTitle("看视频设置壁纸")
                                                    .setMessage("视频观看后即可免费设置壁纸解锁高级功能无限下载壁纸")
                                                    .setClose("观看视频")
                                                    .setOK("高级功能")
                                                    .setListener(new VipDialog.OnListener() {
                                                        @Override
                                                        public void onConfirm(BaseDialog dialog) {
                                                            // Confirming opens the membership screen without
                                                            // setting the wallpaper.
                                                            startActivity(OpenMembersActivity.class);
                                                        }
                                                        @Override
                                                        public void onClose(BaseDialog dialog) {
                                                            // Closing the first dialog opens a second one whose
                                                            // handlers are all empty, so none of its choices
                                                            // sets the wallpaper.
                                                            new VipDialog.Builder(WallpaperItemActivity.this)
                                                                    .setTitle("温馨提示")
                                                                    .setMessage("观看视频才能免费设置壁纸哦！")
                                                                    .setClose("放弃设置")
                                                                    .setOK("观看视频")
                                                                    .setListener(new VipDialog.OnListener() {
                                                                        @Override
                                                                        public void onConfirm(BaseDialog dialog) {

                                                                        }
                                                                        @Override
                                                                        public void onCancel(BaseDialog dialog) {

                                                                        }
                                                                        @Override
                                                                        public void onClose(BaseDialog dialog) {

                                                                        }
                                                                    })
                                                                    .addOnCancelListener(new BaseDialog.OnCancelListener() {
                                                                        @Override
                                                                        public void onCancel(BaseDialog dialog) {

                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                        @Override
                                                        public void onCancel(BaseDialog dialog) {
                                                            // Cancelling the first dialog sets the wallpaper
                                                            // without VIP.
                                                            initSystem(mDownloadUrl);
                                                        }
                                                    })
                                                    .show();
                                        }else{
                                            initSystem(mDownloadUrl);
                                        }
                                    }
                                } else {
                                    toast("获取权限成功，部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never is true when the denial is permanent, in which case the
                                // system permission page is opened.
                                if (never) {
                                    toast("被永久拒绝授权，请手动授予权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(WallpaperItemActivity.this);
                                } else {
                                    toast("获取权限失败");
                                }
                            }
                        });
                break;
            case R.id.wallpaper_preview_layout:
                intent.setClass(WallpaperItemActivity.this, PreviewActivity.class);
                intent.putExtra("url",mDownloadUrl);
                startActivity(intent);
                break;

        }
    }

    /**
     * Runs on the caller's thread only up to taking the cache; the load, the scaling and setBitmap
     * run on a new thread.
     */
    @Permissions(Permission.WRITE_SETTINGS)
    public void initSystem(final String imgUrl) {
            // Turns on the drawing cache so the image already shown can be reused instead of loaded
            // again. It is taken here, on the thread that owns the view.
            imageView.setDrawingCacheEnabled(true);
            // May be null, for example when the view has not drawn yet; the thread then loads the
            // image again by URL.
            Bitmap cache = imageView.getDrawingCache();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    showDialog();
                    try {
                        Point point = new Point();
                        // getRealSize gives the full display size, which is the target for both
                        // the Glide load and the scaling.
                        getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
                        int width = point.x;
                        int height = point.y;
                        Bitmap bitmap = null;
                        if (cache == null) {
                            FutureTarget<Bitmap> future = Glide.with(WallpaperItemActivity.this)
                                    .asBitmap()
                                    .load(imgUrl)
                                    .submit(width, height);
                            // Blocks the worker thread until Glide has decoded the image or failed
                            // with ExecutionException.
                            bitmap = future.get();
                        } else {
                            bitmap = cache;
                            // The cached bitmap is stretched to exactly the screen size, see
                            // zoomImg.
                            bitmap = zoomImg(bitmap, width, height);
                        }
                        wallpaperManager.setBitmap(bitmap);
                        // The set is only reported after setBitmap returned without throwing.
                        getWallpaperSet(2);
                    } catch (IOException | ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                        hideDialog();
                        toast("设置壁纸失败");
                    }
                }
            }.start();
    }


    /**
     * Scales each axis on its own, so the aspect ratio is not kept: a 540x960 bitmap with a target
     * of 1080x2400 gives scaleWidth 2.0 and scaleHeight 2.5 and comes back 1080x2400. Filtering is
     * on, and a new bitmap is always returned.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Sends the wallpaper id, type and user ID as one parameter string encrypted by RUtil, in a
     * text/html body; the activity is passed both as the callback's target and as its listener.
     */
    @CheckNet
    final void getWallpaperSet(int type){
        Map<String, Object> params = new HashMap<>();
        params.put("wallpaperId",wallpaperId);
        params.put("type",type);
        params.put("userId",SharedPreferenceHelper.getUserID(this));
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/wallpaper/set"))
                .body(requestBody)
                .request(new WallpaperSetCallback(this,this,type));
    }
}
