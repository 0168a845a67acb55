/*
 * Shows a dialog with a four-cell grid of share targets and sends a stored title, description and
 * link to the target the user taps. The Builder constructor sets up the content view, both SDK
 * clients and the grid adapter. The setters only store fields, and those fields are read when an
 * item is clicked, so they must be set before the dialog is shown. onItemClick maps the tapped
 * position to one send method and then closes the dialog. QQ and QZone results come back through
 * MyUIListener, which passes them to the OnShareListener, while the WeChat path only sends a
 * request and gets no result back here.
 */
package com.raltenia.fei.phone.wallpaper.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.adapter.ShareRecyclerAdapter;
import com.raltenia.fei.phone.wallpaper.bean.ShareLayoutBean;
import com.raltenia.fei.phone.wallpaper.helper.Constant;
import com.raltenia.fei.phone.wallpaper.other.BitmapUtil;
import com.raltenia.fei.phone.wallpaper.other.LogUtil;
import com.raltenia.fei.phone.wallpaper.other.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享dialog
 */
public class ShareDialog {

    /**
     * Only onSucceed has to be implemented, because onError and onCancel default to doing nothing;
     * all three are called only from MyUIListener, so only the QQ and QZone paths reach them.
     */
    public interface OnShareListener {
        /**
         * 分享成功回调
         */
        void onSucceed();

        /**
         * 分享失败回调
         */
        default void onError(Throwable e) {}

        /**
         * 分享取消回调
         */
        default void onCancel() {}
    }

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {
        /**
         * 分享标题
         */
        private String title;
        /** 分享描述 */
        private String doc;
        /** 分享链接 */
        private String url;
        /** qq */
        private Tencent mTencent;
        /** wx */
        private IWXAPI mWxApi;

        private ShareRecyclerAdapter mAdapter;

        public Builder(Activity activity) {
            super(activity);
            // The layout has to be set before findViewById runs further down, or the grid and
            // cancel views cannot be found.
            setContentView(R.layout.activity_share);
            /** qq */
            mTencent = Tencent.createInstance(Constant.QQ_APP_ID, activity);
            /** 创建微信API实例 */
            mWxApi = WXAPIFactory.createWXAPI(activity, Constant.WX_APP_ID, true);
            /** 将应用的appId注册到微信 */
            mWxApi.registerApp(Constant.WX_APP_ID);
            // The order of this list fixes the positions onItemClick switches on: 0 is "QQ", 1 is
            // "微信", 2 is "QQ空间" and 3 is "朋友圈", so reordering it needs the same change there.
            List<ShareLayoutBean> list = new ArrayList<>();
            list.add(new ShareLayoutBean("QQ", R.mipmap.white_qq));
            list.add(new ShareLayoutBean("微信", R.mipmap.white_wx));
            list.add(new ShareLayoutBean("QQ空间", R.mipmap.share_qzone_ic));
            list.add(new ShareLayoutBean("朋友圈", R.mipmap.white_pyq));
            mAdapter = new ShareRecyclerAdapter(activity);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setData(list);
            RecyclerView recyclerView = findViewById(R.id.content_rv);
            // A span of 4 puts all four targets in one row.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            recyclerView.setAdapter(mAdapter);
            TextView cancelTv = findViewById(R.id.cancel_tv);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builder.this is needed because plain this inside the anonymous listener
                    // refers to the OnClickListener, not the dialog builder.
                    Builder.this.dismiss();
                }
            });
        }

        /**
         * This may stay null if setListener is never called; every use in MyUIListener checks for
         * null first.
         */
        OnShareListener mListener;

        public Builder setShareTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShareDescription(String doc) {
            this.doc = doc;
            return this;
        }

        public Builder setShareUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(OnShareListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // A position outside 0 to 3 sends nothing and still falls through to dismiss.
            if (position == 0) {
                shareToQQ(1);
            } else if (position == 1) {
                shareWxTitle(false);
            } else if (position == 2) {
                shareToQZone();
            } else if (position == 3) {
                shareWxTitle(true);
            }
            // The dialog closes for every tap, after the send call has returned.
            dismiss();
        }

        /**
         * 微信好友分享、微信朋友圈
         *
         * @param isShareToZone
         *            是否为朋友圈
         */
        private void shareWxTitle(boolean isShareToZone) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = title;
            msg.description = doc;
            // The app logo resource is decoded to a full Bitmap and then shrunk by
            // BitmapUtil.getImageThumbnail before it is attached as the message thumbnail.
            Bitmap thumbBmp = BitmapUtil.getImageThumbnail(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.logo));
            // 设置缩略图
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction字段用于唯一标识一个请求
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // 发送给微信好友还是微信朋友圈 0 微信好友 1 微信朋友圈
            req.scene = isShareToZone ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // 请求微信
            mWxApi.sendReq(req);
        }

        /***
         * qq分享
         *
         * @param shareType
         *            :1、分享图文链接，其他值只设置类型参数，不发起分享
         */
        private void shareToQQ(int shareType) {
            final Bundle params = new Bundle();
            // onItemClick always passes 1, so from this class only the link-share branch runs and
            // actually calls the SDK.
            if (shareType == 1) {
                params.putString("title", title);// 分享的标题
                params.putString("summary", doc);// 分享的消息摘要
                params.putString("targetUrl", url);// 此条分享消息被好友点击后的跳转URL
                // A new MyUIListener is created for each share, and it reads mListener only when
                // the result arrives.
                mTencent.shareToQQ(getActivity(), params, new MyUIListener());
            } else {
                params.putInt("req_type", 5);
                params.putInt("cflag", 6);
            }
        }

        /***
         * qq空间分享
         */
        private void shareToQZone() {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);// 标题
            params.putString("summary", doc); // 摘要
            params.putString("targetUrl", url); // 内容地址
            ArrayList<String> imgUrlList = new ArrayList<>();
            params.putStringArrayList("imageUrl", imgUrlList); // 图片地址
            // The same three keys as the QQ share are sent, plus req_type and the image list.
            mTencent.shareToQzone(getActivity(), params, new MyUIListener());
        }

        /**
         * QQ回调监听，结果也交给 setListener 设置的监听
         */
        public class MyUIListener implements IUiListener {

            @Override
            public void onCancel() {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }

            @Override
            public void onComplete(Object response) {
                // Only a completed share shows a tip; an error also logs its code. Each result is
                // passed on to the listener.
                ToastUtil.showTip("分享成功");
                if (mListener != null) {
                    mListener.onSucceed();
                }
            }

            @Override
            public void onError(UiError error) {
                // Adding "" turns the numeric errorCode into a String so it can be logged.
                LogUtil.i(error.errorCode + "");
                if (mListener != null) {
                    // The SDK's UiError is wrapped in an IllegalStateException carrying its
                    // message, so OnShareListener.onError receives a Throwable.
                    mListener.onError(new IllegalStateException(error.errorMessage));
                }
            }
        }
    }
}
