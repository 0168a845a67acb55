package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in and share service, with one local account and no QQ app: login
 * completes at once (on the main thread) with that account's openid, access_token and
 * expires_in; shareToQQ and shareToQzone complete with {"ret":0}. Nothing opens another
 * activity, so the result hand-over methods have nothing to deliver.
 */
public class Tencent {

    /** The local account's openid. */
    public static final String LOCAL_OPENID = "LOCALQQ0000000000000000000000001";
    private static final String EXPIRES_IN = "7776000";

    private static Tencent sInstance;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (sInstance == null || !sInstance.mToken.getAppId().equals(appId)) {
            sInstance = new Tencent(appId);
        }
        return sInstance;
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    /**
     * Unlike the QQ SDK, which opens QQ or a web page to authorize and answers through
     * onActivityResultData, this ignores activity and scope and posts the local answer directly.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        HANDLER.post(() -> {
            try {
                JSONObject answer = new JSONObject();
                answer.put("ret", 0);
                answer.put("openid", LOCAL_OPENID);
                answer.put("access_token", "local-" + Long.toHexString(System.currentTimeMillis()));
                answer.put("expires_in", EXPIRES_IN);
                listener.onComplete(answer);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
        return 0;
    }

    public void logout(Context context) {
        mToken.setAccessToken(null, "0");
        mToken.setOpenId(null);
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        completeShare(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        completeShare(listener);
    }

    private static void completeShare(IUiListener listener) {
        HANDLER.post(() -> {
            try {
                listener.onComplete(new JSONObject().put("ret", 0));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
    }

    /**
     * Always false and never calls the listener, unlike the QQ SDK, which passes a returned login
     * or share result on.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
