/*
 * Shows one portrait image from the "url" intent extra with its like state, and handles the
 * download, like and share taps. initView reads the intent extras and draws the like icon, the
 * count and the image, and OnClick routes each tap by view id. A download checks login first, then
 * either saves at once or goes through VipDialog prompts; saving copies the bitmap that the
 * GifImageView currently draws into the system album. A like goes through getWallpaperSet, whose
 * success callback flips isLike and likeCnt, so these two fields carry the like state from the
 * first display to later taps.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.aop.CheckNet;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.aop.SingleClick;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.dialog.ShareDialog;
import com.raltenia.fei.phone.wallpaper.dialog.VipDialog;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.LogUtil;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.other.ToastUtil;
import com.raltenia.fei.phone.wallpaper.util.ContentUriUtil;
import com.raltenia.fei.phone.wallpaper.util.UriUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pl.droidsonroids.gif.GifImageView;

public class PortraitDetailActivity extends MyActivity {

    @BindView(R.id.iv_image_select_image)
    GifImageView imageView;
    @BindView(R.id.is_like_iv)
    ImageView is_like_iv;
    @BindView(R.id.like_number)
    TextView like_number;

    private String mDownloadUrl;
    /**
     * isLike is 0 for not liked and any other value for liked, since both icon checks test only
     * for 0; likeCnt is the number shown beside the icon.
     */
    Integer isLike;
    Integer likeCnt;
    private Integer wallpaperId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_portrait_detail;
    }

    @Override
    protected void initView() {
        mDownloadUrl = getIntent().getStringExtra("url");

        //点赞
        isLike = getIntent().getIntExtra("isLike",0);
        // Missing extras default to 0, so a missing wallpaperId is sent to the server as 0.
        likeCnt = getIntent().getIntExtra("likeCnt",0);
        wallpaperId = getIntent().getIntExtra("wallpaperId",0);
        is_like_iv.setImageResource(isLike==0? R.mipmap.ic_portrait_no: R.mipmap.ic_portrait_yes);
        like_number.setText(""+likeCnt);
        // DiskCacheStrategy.NONE keeps this image out of Glide's disk cache, so reopening the
        // screen fetches it again unless the memory cache still holds it. On failure
        // image_loading_bg is shown, and that placeholder is what a later save would copy.
        GlideApp.with(getContext())
                .load(mDownloadUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.image_loading_bg)
                .into(imageView);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @OnClick({R.id.dowun_load_layout,R.id.like_layout,R.id.share_layout})
    @CheckNet
    void OnClick(View view) {
        switch (view.getId()){
            case R.id.dowun_load_layout://下载图片

                // A user id of "0" counts as signed out: the tap opens LoginActivity and nothing
                // is saved.
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    startActivity(LoginActivity.class);
                    return;
                }
                String name = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/"));
                EasyLog.print(name);

                // With appSwitch 0 every signed-in user saves directly. Otherwise only a VIP saves
                // directly, and everyone else gets the prompt below.
                if(MyApplication.userInfoBean.getAppSwitch()==0){
                    getDown(name);
                }else {
                    if (MyApplication.IsVip){
                        getDown(name);
                    }else {
                        // In this first prompt, confirm opens OpenMembersActivity, close opens a
                        // second prompt, and cancel dismisses and saves the image.
                        VipDialog.Builder closeButton = new VipDialog.Builder(this)
                                .setTitle("看视频下载头像")
                                .setMessage("视频观看后即可免费下载头像")
                                .setClose("观看视频")
                                .setOK("高级功能")
                                .setListener(new VipDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {

                                        dialog.dismiss();
                                        startActivity(OpenMembersActivity.class);//高级功能
                                    }

                                    @Override
                                    public void onClose(BaseDialog dialog) {
                                        dialog.dismiss();

                                        // Each callback of this second prompt only dismisses it,
                                        // so no choice made here leads to a save.
                                        VipDialog.Builder closeButtonBuilder = new VipDialog.Builder(PortraitDetailActivity.this)
                                                .setTitle("温馨提示")
                                                .setMessage("视频观看后即可免费下载头像哦！")
                                                .setClose("放弃下载")
                                                .setOK("观看视频")
                                                .setListener(new VipDialog.OnListener() {
                                                    @Override
                                                    public void onConfirm(BaseDialog dialog) {
                                                        dialog.dismiss();

                                                    }

                                                    @Override
                                                    public void onClose(BaseDialog dialog) {
                                                        dialog.dismiss();

                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                        closeButtonBuilder.addOnCancelListener(new BaseDialog.OnCancelListener() {
                                            @Override
                                            public void onCancel(BaseDialog dialog) {

                                            }
                                        });
                                        closeButtonBuilder.show();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        dialog.dismiss();
                                        getDown(name);
                                    }

                                });

                        closeButton.show();
                    }
                }

                break;
            case R.id.like_layout://点赞

                // Liking also requires sign-in; sharing below does not.
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    startActivity(LoginActivity.class);
                    return;
                }

                // Type 1 selects the like-toggle branch in onSucceed; any other type takes the
                // set-wallpaper branch instead.
                getWallpaperSet(1);
                break;
            case R.id.share_layout://分享
                // The share title, description and link come from the app-wide user info, not from
                // this portrait.
                new ShareDialog.Builder(this).setShareTitle(MyApplication.userInfoBean.getShareTitle())
                        .setShareDescription(MyApplication.userInfoBean.getShareDesc())
                        .setShareUrl(MyApplication.userInfoBean.getShareUrl())
                        .show();
                break;
        }
    }

    final  void getDown(String name){
        SaveImageToSysAlbum(name);
    }

    private void SaveImageToSysAlbum(String title) {

        // The album gets the view's drawing cache, which is the image as rendered at the view's
        // size, not the downloaded file. getDrawingCache can return null, for example when the
        // view has no size; then nothing is saved and no toast appears.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();

        if (bitmap != null) {
            try {
                // insertImage returns null on failure. Uri.parse(null) then throws, and the catch
                // tells the user.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, title, "");
                Uri uri = Uri.parse(url);
                LogUtil.d("==--",url+"name"+ContentUriUtil.getFileAbsolutePath(this, uri)+"uri"+uri);

                // The content Uri is resolved to a file path so UriUtil.updatePhotoMedia can
                // refresh the album. A null path makes new File throw, and the catch shows the
                // failure toast.
                File updateFile = new File(UriUtil.getRealPathFromURI(uri,this));//更新相册
                UriUtil.updatePhotoMedia(updateFile, this);
                // The success toast comes after the album refresh.
                ToastUtil.showTip("保存成功");


            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showTip("保存失败");
            }
        }
        // This runs on the success path, the failure path and the null-bitmap path, so the cached
        // bitmap is released every time.
        imageView.destroyDrawingCache();
    }

    @CheckNet
    private void getWallpaperSet(int type) {
    PortraitDetailActivity activity = PortraitDetailActivity.this;

    Map<String, Object> param = new HashMap<>();
    param.put("wallpaperId", wallpaperId);
    param.put("type", type);
    param.put("userId", SharedPreferenceHelper.getUserID(activity));
    // The parameter map is turned into one string by ParamUtil and passed through
    // RUtil.publicEncrypt. The result is sent as the raw request body with a text/html UTF-8 type
    // rather than as form fields.
    String params = ParamUtil.getParam(param);
    String encryptedParams = RUtil.publicEncrypt(params);
    RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), encryptedParams);


    EasyHttp.post(activity)
            .api(new BaseApi("api/wallpaper/wallpaper/set"))
            .body(body)
            .request(new HttpCallback<HttpData<BaseBean>>(activity) {

                @Override
                public void onSucceed(HttpData<BaseBean> data) {

                    // The toggle happens only after the server succeeds. For example, isLike 0 and
                    // likeCnt 5 become isLike 1 and likeCnt 6, and a second successful tap returns
                    // them to 0 and 5.
                    if (type == 1) {
                        if (isLike==0){
                            isLike=1;
                            likeCnt+=1;
                            // The icon is chosen again from the updated isLike with the same test
                            // as initView, so both places agree.
                            is_like_iv.setImageResource(isLike==0? R.mipmap.ic_portrait_no: R.mipmap.ic_portrait_yes);
                            like_number.setText(""+String.valueOf(likeCnt));
                        }else {
                            isLike=0;
                            likeCnt-=1;
                            is_like_iv.setImageResource(isLike==0? R.mipmap.ic_portrait_no: R.mipmap.ic_portrait_yes);
                            like_number.setText(""+String.valueOf(likeCnt));
                        }

                    }else {
                        // Any type other than 1 confirms a set wallpaper and closes the progress
                        // dialog.
                        toast("设置壁纸成功");
                        hideDialog();
                    }

                }

                @Override
                public void onFail(Exception e) {
                    // On failure the global request headers are logged before the default
                    // handling, and the local like state stays unchanged.
                    EasyLog.print(EasyConfig.getInstance().getHeaders().toString()  );
                    super.onFail(e);
                }
            });
    }


}
