/*
 * Plays a photo movie that a presenter builds from the image paths passed in the intent, then
 * saves and publishes it. Tapping the title bar's right view asks the presenter to save the video,
 * named by a timestamp taken once at startup. getUpload sends that video and stores its server
 * path in FilePath. It then uploads the first photo as the cover, and getUploadSave posts both
 * paths with the user id. The presenter is attached in initView and detached in onDestroy, and
 * pause and resume are passed on to both it and the GL view.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import butterknife.OnClick;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.aop.SingleClick;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.bean.FileBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.helper.IDemoView;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.helper.VoidePresenter;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.UpdateImageApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.widget.FilterItem;
import com.raltenia.fei.phone.wallpaper.widget.TransferItem;
import com.hw.photomovie.render.GLTextureView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VoideSettingActivity extends MyActivity implements IDemoView {
     private GLTextureView mGLTextureView;
     /**
      * The presenter reaches back through IDemoView, and this activity answers with its own GL
      * view and itself.
      */
     private VoidePresenter mDemoPresenter = new VoidePresenter();

     private boolean isSave=false;
     /**
      * Set once in initView, so saveVideo and initVideoFile both get the same value and name the
      * same file.
      */
     private long timestamp;
     ArrayList<String> photos;
     /**
      * Server path of the uploaded video, filled by the first successful upload and read later by
      * getUploadSave.
      */
     private String FilePath;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_voide_setting;
    }

    @Override
    protected void initView() {
         // The intent must carry a "file" string list, because the next line calls toString on it.
         photos = getIntent().getStringArrayListExtra("file");
        EasyLog.print(photos.toString());
         timestamp=System.currentTimeMillis();
          // Reads the clock again, so the title can differ from timestamp by a few milliseconds.
          getTitleBar().getTitleView().setText(System.currentTimeMillis()+"");
          mGLTextureView = findViewById(R.id.gl_texture);
        // The view is attached before onPhotoPick hands the paths to the presenter.
        mDemoPresenter.attachView(this);
        mDemoPresenter.onPhotoPick(photos);

         getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // isSave only becomes true after a successful save response, so taps before that
                // call saveVideo again with the same timestamp, starting again from the video.
                if (!isSave){
                    // Resets the stage counter so the next successful upload counts as the video
                    // again.
                    uploadCont=0;
                    mDemoPresenter.saveVideo(timestamp);
                }else {
                    toast("文件已保存");
                }

                }
            });
    }

    @Override
    protected void initData() {

    }

    @Override
    public GLTextureView getGLView() {
        return mGLTextureView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDemoPresenter.detachView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDemoPresenter.onPause();
        mGLTextureView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDemoPresenter.onResume();
        mGLTextureView.onResume();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setFilters(List<FilterItem> filterItems) {

    }

    @Override
    public void setTransfers(List<TransferItem> transferItems) {

    }
     /**
      * Upload stage: 0 means the next success is the video, and any other value means it is the
      * cover.
      */
     int uploadCont=0;
    /**
     * A null file means the video saved under timestamp. Each call shows its own dialog, which its own
     * onEnd dismisses.
     */
    public  void  getUpload(File file){
        ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("上传中");
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // With null, the file comes from the presenter for the saved timestamp, so saveVideo must
        // have written it first.
        if (file==null){
            file=mDemoPresenter.initVideoFile(timestamp);
        }
        PostRequest postRequest = EasyHttp.post(this)
                .api(new UpdateImageApi(file));
        postRequest.request(new OnUpdateListener<HttpData<FileBean>>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<FileBean> result) {
                EasyLog.print(result.getData().getFilePath());
                // First upload is the video, then the cover image
                if (uploadCont==0){
                    FilePath=result.getData().getFilePath();
                    uploadCont++;
                    // Needs at least one photo; the first one is the cover, and this nested call
                    // opens a second dialog.
                    getUpload(new File(photos.get(0)));

                }else {
                    getUploadSave(result.getData().getFilePath());
                }
            }

            @Override
            public void onFail(Exception e) {
                // The counter is left as it is, so a failed cover upload stays at stage 1 until
                // the next save tap sets it back to 0.
                ToastUtils.show("上传失败");
            }

            @Override
            public void onEnd(Call call) {
                progressDialog.dismiss();
            }

            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }
        });
    }

    /**
     * Passes the same path list to the presenter again, as initView did.
     */
    @OnClick(R.id.wallpaper_preview_layout)
    @SingleClick
    void OnClick(View view) {
        switch (view.getId()){
            case R.id.wallpaper_preview_layout:
                mDemoPresenter.onPhotoPick(photos);
                break;
        }
    }

    /**
     * The params map goes through ParamUtil, is encrypted by RUtil.publicEncrypt, and is posted as
     * a text/html body to the creation save endpoint.
     */
    private void getUploadSave( String cover) {
        Map<String,Object > stringObjectMap=new HashMap<>();
        stringObjectMap.put("cover",cover);
        stringObjectMap.put("filePath",FilePath);
        stringObjectMap.put("userId", SharedPreferenceHelper.getUserID(this));
         RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                 RUtil.publicEncrypt(ParamUtil.getParam(stringObjectMap)));
        PostRequest postRequest = EasyHttp.post(this).api(new BaseApi("api/wallpaper/creation/save")).body(body);

        postRequest.request(new HttpCallback<HttpData<BaseBean>>(this) {
            @Override
            public void onSucceed(HttpData<BaseBean> data) {
                ToastUtils.show("上传成功");
                isSave=true;
                // MyApplication.Message is set only on a successful save, just before the activity
                // finishes.
                postDelayed(() -> {
                    MyApplication.Message=true;
                    finish();
                }, 1000); //延迟1000毫秒关闭
            }

            @Override
            public void onFail(Exception e) {
                // Logs the global request headers, then lets HttpCallback handle the failure as
                // usual.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });

    }
}
