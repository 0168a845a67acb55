/*
 * Shows one image and lets the user set it as the system wallpaper, open it in PreviewActivity, or
 * upload it to the server. initView reads the image path from the launching intent. It uses the
 * first entry of the "file" list when that list is present, which also enables the title bar's
 * save button; otherwise it uses the "picture" string. Uploading takes two requests: getUpload
 * sends the file behind a progress dialog, then getUploadSave posts the returned server path,
 * encrypted, to the save endpoint and closes the activity. initSystem builds a bitmap sized to the
 * real display and passes it to WallpaperManager on a background thread.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.toast.ToastUtils;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.aop.SingleClick;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.bean.FileBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.UpdateImageApi;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImageSettingActivity extends MyActivity {
    @BindView(R.id.gl_texture)
    ImageView gl_texture;
    WallpaperManager wallpaperManager;
    /**
     * Becomes true only in getUploadSave's success callback, and the title bar's save button reads
     * it to refuse a second upload.
     */
    private boolean isSave = false;

    /**
     * Set once in initView and then used for display, preview, upload and the wallpaper fallback,
     * so every action works on the same image.
     */
    private String path;

    private String ImageName;
    /**
     * Only the first entry is ever used; the list mainly tells initView that the image came in as
     * an uploadable local file.
     */
    ArrayList<String> photos;

    /**
     * Both layouts share this handler. Setting the wallpaper passes the path Glide loaded into
     * gl_texture, which initSystem reloads only when the view gives no drawing cache.
     */
    @SingleClick
    @OnClick({ R.id.setting_wallpaper_layout, R.id.wallpaper_preview_layout})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.setting_wallpaper_layout:
                initSystem(path);
                break;
            case R.id.wallpaper_preview_layout:
                //需要 传图片
                intent.setClass(this,PreviewActivity.class);
                intent.putExtra("url",path);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_setting;
    }

    @Override
    protected void initView() {
        // A non-null list marks an uploadable image; an empty list makes photos.get(0) throw
        // IndexOutOfBoundsException.
        photos = getIntent().getStringArrayListExtra("file");
        // Appending "" turns a missing name into the text "null" instead of passing null to
        // setText.
        getTitleBar().getTitleView().setText(getIntent().getStringExtra("name")+"");
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
        if(photos!=null){
            path = photos.get(0);

            getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isSave is set only after the save succeeds, so a tap while the upload is
                    // running, or after it failed, starts it again.
                    if (!isSave) {
                        getUpload();
                    } else {
                        toast("文件已保存");
                    }
                }
            });
        }else {
            path = getIntent().getStringExtra("picture");
            // Images passed as "picture" can only be viewed or set as wallpaper, so the upload
            // button is hidden.
            getTitleBar().getRightView().setVisibility(View.GONE);
        }

        GlideApp.with(getContext())
                .load(path)
                .error(R.drawable.image_loading_bg)
                .into(gl_texture);
        wallpaperManager = WallpaperManager.getInstance(getActivity());
        // Suggests wallpaper dimensions equal to the screen's display metrics, the same target
        // size initSystem scales to.
        wallpaperManager.suggestDesiredDimensions(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
    }
    @Override
    protected void initData() {


    }

    /**
     * The dialog cannot be cancelled and runs from 0 to 100, fed by onProgress; onEnd dismisses it
     * whether the upload succeeded or failed.
     */
    public void getUpload() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("上传中");
        dialog.setMax(100);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();
        EasyHttp.post(this).api(new UpdateImageApi(new File(path)))
                .request(new OnUpdateListener<HttpData<FileBean>>() {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onProgress(int progress) {
                        dialog.setProgress(progress);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        // The server-side path from the upload response becomes both filePath and
                        // cover in the save request.
                        EasyLog.print(data.getData().getFilePath());
                        getUploadSave(data.getData().getFilePath());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("上传失败");
                    }

                    @Override
                    public void onEnd(Call call) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The map of filePath, userId and cover is serialised by ParamUtil.getParam and encrypted by
     * RUtil.publicEncrypt. It is then sent as a text/html body to api/wallpaper/creation/save.
     */
    private void getUploadSave(String url) {

        Map<String, Object> params = new HashMap<>();
        params.put("filePath", url);
        params.put("userId",SharedPreferenceHelper.getUserID(this));
        params.put("cover", url);

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));

        EasyHttp.post(this).api(new BaseApi("api/wallpaper/creation/save"))
                .body(requestBody)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        ToastUtils.show("上传成功");
                        isSave = true;
                        // The one-second delay keeps the success toast visible;
                        // MyApplication.Message is set just before the activity finishes.
                        postDelayed(() -> {
                            MyApplication.Message =true;
                            finish();
                        }, 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global request headers before the default HttpCallback failure
                        // handling runs.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());

                        super.onFail(e);
                    }
                });
    }

    /**
     * The Permissions annotation ties this call to the WRITE_SETTINGS permission.
     */
    @Permissions(value = Manifest.permission.WRITE_SETTINGS)
    public void initSystem(String imgUrl) {
        // The drawing cache is taken here, on the thread that owns the view.
        gl_texture.setDrawingCacheEnabled(true);
        Bitmap cache = gl_texture.getDrawingCache();
        // Glide's submit().get() blocks until the bitmap is ready, so the decoding and setBitmap
        // run off the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                showDialog();
                try {
                    Point point = new Point();
                    // getRealSize includes the system bars, so the target is the full physical
                    // screen, for example 1080x2340.
                    getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
                    int width = point.x;
                    int height = point.y;
                    Bitmap b;
                    // A cached view image is stretched to screen size; without one, Glide reloads
                    // imgUrl at that size.
                    if (cache == null) {
                        b = Glide.with(ImageSettingActivity.this).asBitmap()
                                .load(imgUrl)
                                .submit(width, height)  //这里可以设置图片裁剪的宽高
                                .get();
                    } else {
                        b = zoomImg(cache, width, height);
                    }
                    wallpaperManager.setBitmap(b);
                    hideDialog();
                    toast("设置壁纸成功");
                } catch (IOException | ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    hideDialog();
                    toast("设置壁纸失败");
                }
            }
        }.start();
    }

    /**
     * Scales each axis separately, so the result is exactly newWidth x newHeight and the aspect
     * ratio is not kept. For example, 540x960 to 1080x2340 uses scales 2.0 and 2.4375. Passing
     * true to createBitmap filters the scaled pixels.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight){
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

}
