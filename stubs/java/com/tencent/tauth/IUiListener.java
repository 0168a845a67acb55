package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in and share service: the answer to a login, profile or share call.
 */
public interface IUiListener {

    /** @param response an org.json.JSONObject */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
