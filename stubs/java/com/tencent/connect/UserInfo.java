package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in and share service: the profile of the local account signed in
 * through Tencent.login, answered on the main thread as a JSONObject with nickname, gender
 * ("男") and the avatar fields figureurl_qq_2 and figureurl_2 (empty: the local account has no
 * picture). Without a valid session it answers onError.
 */
public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mToken == null || !mToken.isSessionValid()) {
                listener.onError(new UiError(100030, "未登录", null));
                return;
            }
            try {
                JSONObject profile = new JSONObject();
                profile.put("ret", 0);
                profile.put("nickname", "QQ用户");
                profile.put("gender", "男");
                profile.put("figureurl_qq_2", "");
                profile.put("figureurl_2", "");
                listener.onComplete(profile);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
    }
}
