/*
 * Applies the server's answer to a getWallpaperSet report back onto WallpaperItemActivity. A like
 * report flips the activity's like state and count and redraws both views; any other type shows
 * success and hides the progress dialog. A failure logs the configured headers and defers to
 * HttpCallback.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;

class WallpaperSetCallback extends HttpCallback<HttpData<BaseBean>> {
    final WallpaperItemActivity activity;
    /**
     * 1 for a like report; any other value is treated as a wallpaper set.
     */
    final int type;

    WallpaperSetCallback(WallpaperItemActivity activity, OnHttpListener listener, int type) {
        super(listener);
        this.activity = activity;
        this.type = type;
    }

    public void onSucceed(HttpData<BaseBean> result) {
        if (this.type == 1) {
            // The toggle follows local state, not the reply: not liked with a count of 5 becomes
            // liked with 6, and liked with 5 becomes not liked with 4.
            if (this.activity.isLike == 0) {
                this.activity.isLike = 1;
                this.activity.likeCnt = this.activity.likeCnt + 1;
                this.activity.is_like_iv.setImageResource(this.activity.isLike == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                this.activity.like_number.setText("" + this.activity.likeCnt);
            } else {
                this.activity.isLike = 0;
                this.activity.likeCnt = this.activity.likeCnt - 1;
                this.activity.is_like_iv.setImageResource(this.activity.isLike == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                this.activity.like_number.setText("" + this.activity.likeCnt);
            }
        } else {
            this.activity.toast("设置壁纸成功");
            this.activity.hideDialog();
        }
    }

    public void onFail(Exception e) {
        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
        super.onFail(e);
        // A failed set report still ends the wait initSystem began.
        if (this.type != 1) {
            this.activity.hideDialog();
        }
    }
}
