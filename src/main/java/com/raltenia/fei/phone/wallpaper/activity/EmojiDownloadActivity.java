/*
 * Shows one image from the "url" extra and lets the user save it or share the app's link. A click
 * on the download button first checks sign-in. Then, depending on the global app switch and VIP
 * flag, it either saves at once or shows a VipDialog whose cancel path saves. GIF URLs are
 * downloaded into the public Pictures folder with EasyHttp; other types are saved by capturing the
 * GifImageView's drawing cache into MediaStore. The share grid maps its four positions to QQ,
 * WeChat chat, QZone and WeChat Moments, and QQ results come back through onActivityResult to
 * MyUIListener.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.adapter.ShareRecyclerAdapter;
import com.raltenia.fei.phone.wallpaper.aop.CheckNet;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.bean.ShareLayoutBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.dialog.VipDialog;
import com.raltenia.fei.phone.wallpaper.helper.Constant;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.other.BitmapUtil;
import com.raltenia.fei.phone.wallpaper.other.LogUtil;
import com.raltenia.fei.phone.wallpaper.other.ToastUtil;
import com.raltenia.fei.phone.wallpaper.util.ContentUriUtil;
import com.raltenia.fei.phone.wallpaper.util.UriUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own listener for the share grid, so onItemClick receives every tap on the
 * four share items.
 */
public class EmojiDownloadActivity extends MyActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.iv_image_select_image)
    GifImageView imageView;
    @BindView(R.id.content_rv)
    RecyclerView recyclerView;
    /**
     * Set once in initView from the intent. It is used to load the preview, to derive the saved
     * file name and type, and as the GIF download address.
     */
    private String mDownloadUrl;
    private File mImageFile;

    /**
     * Both SDK clients are created in initView; the WeChat one is registered with the app id
     * there, before any share can call sendReq.
     */
    private Tencent mTencent;
    private IWXAPI mWxApi;

    private ShareRecyclerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_download;
    }

    @Override
    protected void initView() {
        // Reads the URL, sets up both share SDKs, loads the preview and fills the share grid;
        // initData has nothing to add.
        Intent intent = getIntent();
        mDownloadUrl = intent.getStringExtra("url");
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, this);
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        mWxApi.registerApp(Constant.WX_APP_ID);
        getTitleBar().setLeftIcon(R.mipmap.ic_white_close);

        // Disk caching is off, so each visit fetches the image again. On a failed load the view
        // shows image_loading_bg, which is what SaveImageToSysAlbum would then capture.
        GlideApp.with(getContext())
                .load(mDownloadUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.image_loading_bg)
                .into(imageView);
        List<ShareLayoutBean> list = new ArrayList<>();
        list.add(new ShareLayoutBean("QQ", R.mipmap.white_qq));
        list.add(new ShareLayoutBean("微信", R.mipmap.white_wx));
        list.add(new ShareLayoutBean("QQ空间", R.mipmap.share_qzone_ic));
        list.add(new ShareLayoutBean("朋友圈", R.mipmap.white_pyq));
        mAdapter = new ShareRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(list);
        // The span count equals the item count, so all four share items sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, list.size()));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Reached through the binding class's debounced click listener on the download button.
     */
    @OnClick({R.id.dowun_load_iv})
    @CheckNet
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.dowun_load_iv:
                // A user id of "0" is treated as not signed in: the click opens LoginActivity and
                // saves nothing.
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    startActivity(LoginActivity.class);
                    return;
                }
                showDialog();
                String name = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/"));
                EasyLog.print(name +
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES));
                // From "/cat.gif" this is "gif"; a name without '.' is taken whole. Only types
                // containing "gif" are downloaded as files; all others are captured from the view.
                String type = name.substring(name.lastIndexOf(".") + 1);
                // With the app switch at 0, or for a VIP user, the image is saved at once. Only
                // non-VIP users with the switch on get the VipDialog first.
                if (MyApplication.userInfoBean.getAppSwitch() == 0) {
                    if (type.contains("gif")) {
                        saveImageGif(name);
                    } else {
                        SaveImageToSysAlbum(name);
                    }
                } else {
                    if (!MyApplication.IsVip) {
                        // In this dialog, onConfirm opens OpenMembersActivity without saving,
                        // onClose opens a second prompt, and only onCancel goes on to save the
                        // image.
                        new VipDialog.Builder(EmojiDownloadActivity.this)
                                .setTitle("看视频下载头像")
                                .setMessage("视频观看后即可免费下载头像")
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
                                        // Every listener of this second prompt only dismisses it,
                                        // and its cancel listener is empty, so nothing is saved
                                        // from here.
                                        new VipDialog.Builder(EmojiDownloadActivity.this)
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
                                                })
                                                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {

                                                    }
                                                }).show();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        dialog.dismiss();
                                        if (type.contains("gif")) {
                                            saveImageGif(name);
                                        } else {
                                            SaveImageToSysAlbum(name);
                                        }
                                    }
                                }).show();
                    } else {
                        if (type.contains("gif")) {
                            saveImageGif(name);
                        } else {
                            SaveImageToSysAlbum(name);
                        }
                    }
                }
                // This runs as soon as a save has started or a dialog is on screen, not when a
                // download finishes.
                hideDialog();
                break;
        }
    }


    /**
     * Downloads mDownloadUrl with GET into the public Pictures directory under the given name,
     * reporting through toasts. The completed file is handed to UriUtil.updatePhotoMedia. The call
     * returns at once, because start() only begins the transfer.
     */
    final void saveImageGif(String name) {
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + File.separator + name)
                .url(mDownloadUrl)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onStart(File file) {
                        toast("下载中");
                    }

                    @Override
                    public void onProgress(File file, int progress) {
                        // Progress is only logged, formatted into the update_status_running string
                        // with the percentage as its argument.
                        EasyLog.print(String.format(getString(R.string.update_status_running), progress));
                    }

                    @Override
                    public void onComplete(File file) {
                        toast("完成");
                        UriUtil.updatePhotoMedia(file, EmojiDownloadActivity.this);
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        // A failed download removes the partly written file and says so.
                        file.delete();
                        toast("下载失败");
                    }

                    @Override
                    public void onEnd(File file) {
                    }
                })
                .start();
        hideDialog();
    }

    /**
     * Saves whatever the view currently draws rather than the remote file, so a GIF saved this way
     * would be a single still frame. If the drawing cache yields no bitmap, nothing is saved and
     * no message is shown.
     */
    final void SaveImageToSysAlbum(String name) {
        // 打开图片缓存
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();
        if (bitmap != null) {
            try {
                // 输出到图库
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, name, "");
                // insertImage returns null when the insert fails. Uri.parse then throws, and the
                // catch below tells the user.
                LogUtil.d("==--", url + "name"+ContentUriUtil.getFileAbsolutePath(this,Uri.parse(url))+"uri"+Uri.parse(url));

                // The content URI from insertImage is turned into a file path so that
                // UriUtil.updatePhotoMedia gets a File.
                UriUtil.updatePhotoMedia(new File(UriUtil.getRealPathFromURI(Uri.parse(url), EmojiDownloadActivity.this)), this);
                ToastUtil.showTip("保存成功");
                hideDialog();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showTip("保存失败");
            }
        }
        // 释放图片缓存
        imageView.destroyDrawingCache();
    }

    /**
     * Positions follow the order of the list built in initView: 0 QQ, 1 WeChat chat, 2 QZone, 3
     * Moments. Any other position does nothing.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (position == 0) {
            shareToQQ(1);
        } else if (position == 1) {
            shareWxTitle(false);
        } else if (position == 2) {
            shareToQZone();
        } else if (position == 3) {
            shareWxTitle(true);
        }

    }

    /**
     * toTimeline true posts to Moments, false to a single chat. Both send the same link card.
     */
    private void shareWxTitle(boolean toTimeline) {
        //初始化WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = MyApplication.userInfoBean.getShareUrl();
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = MyApplication.userInfoBean.getShareTitle();
        msg.description = MyApplication.userInfoBean.getShareDesc();

        // The app logo, not the displayed image, becomes the card thumbnail, shrunk by
        // BitmapUtil.getImageThumbnail before it is attached.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

        Bitmap thumbBmp = BitmapUtil.getImageThumbnail(thumb);

        msg.setThumbImage(thumbBmp);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline :
                SendMessageToWX.Req.WXSceneSession;

        //调用api接口发送数据到微信
        mWxApi.sendReq(req);
    }

    /**
     * Only code 1 builds and sends a share, with title, summary and target URL from the user info
     * bean and a MyUIListener for the result; onItemClick passes 1.
     */
    private void shareToQQ(int code) {
        Bundle params = new Bundle();
        if (code == 1) {
            params.putString("title", MyApplication.userInfoBean.getShareTitle());
            params.putString("summary", MyApplication.userInfoBean.getShareDesc());
            params.putString("targetUrl", MyApplication.userInfoBean.getShareUrl());
            mTencent.shareToQQ(getActivity(), params, new MyUIListener());
        } else {
            params.putInt("req_type", 5);
            params.putInt("cflag", 6);
        }
    }


    /**
     * Sends the same title, summary and link as shareToQQ, plus req_type 0 and an empty imageUrl
     * list, to QZone.
     */
    private void shareToQZone() {

        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", MyApplication.userInfoBean.getShareTitle());
        params.putString("summary", MyApplication.userInfoBean.getShareDesc());
        params.putString("targetUrl", MyApplication.userInfoBean.getShareUrl());
        ArrayList<String> imageUrl = new ArrayList<>();
        params.putStringArrayList("imageUrl", imageUrl);
        mTencent.shareToQzone(getActivity(), params, new MyUIListener());
    }

    /**
     * Static, so a listener keeps no reference to the activity. Success shows a tip, errors only
     * log the error code, and cancel is ignored.
     */
    public static class MyUIListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            ToastUtil.showTip("分享成功");
        }

        @Override
        public void onError(UiError e) {
            LogUtil.i("" + e.errorCode);
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the QQ SDK first, so share outcomes reach a MyUIListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUIListener());
        // QQ SDK 请求码与分享结果码
        if (requestCode == 10100) {
            // For request code 10100 with one of these three result codes, the data is also passed
            // to handleResultData with a fresh listener.
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new MyUIListener());
            }
        }
    }
}
