/*
 * Receives the intents that WeChat sends back to the app and acts on them. onCreate and
 * onNewIntent both pass the intent to the SDK, which calls back onReq or onResp on this activity.
 * Each of those callbacks ends by finishing the activity, so it does not stay on screen. Only an
 * auth response with ERR_OK goes on to postLogin, which builds the login parameters, encrypts them
 * and posts the request body on the EventBus. A cancel or any other error only shows a toast.
 */
package com.raltenia.fei.phone.wallpaper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.event.WxLoginEvent;
import com.raltenia.fei.phone.wallpaper.helper.Constant;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.other.RomUtils;
import com.raltenia.fei.phone.wallpaper.other.SystemUtil;
import com.raltenia.fei.phone.wallpaper.other.ToastUtil;
import com.raltenia.fei.phone.wallpaper.util.ClipBoardUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * WeChat hands its answers to this screen. A granted login becomes the encrypted login body,
 * posted as WxLoginEvent for LoginActivity to send.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created before handleIntent runs, and onNewIntent reuses the same instance
        // when a new answer reaches an activity that is already running.
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest answer.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored, but the screen is still finished below.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                postLogin(((SendAuth.Resp) resp).code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showTip(getApplicationContext(), R.string.login_cancel);
            } else {
                ToastUtil.showTip(getApplicationContext(), R.string.login_fail);
            }
        }
        finish();
    }

    /** The same fields as the QQ login, with registerType 1 and WeChat's code. */
    private void postLogin(String code) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("brand", RomUtils.getRomInfo().getName());
        requestMap.put("deviceNumber", SystemUtil.getOnlyOneId(getApplicationContext()));
        //邀请码参数
        String clip = ClipBoardUtil.paste(MyApplication.getInstance());
        // The clipboard is read for an invite code. Only text beginning with U is sent; anything
        // else is sent as an empty code.
        requestMap.put("inviteCode", clip.startsWith("U") ? clip : "");
        requestMap.put("phoneModel", SystemUtil.getSystemModel());
        requestMap.put("phoneType", "Android");
        //1微信
        requestMap.put("registerType", 1);
        requestMap.put("code", code);
        // ParamUtil turns the map into one parameter string, and RUtil.publicEncrypt encrypts it.
        // The result is sent as the raw text body.
        String params = RUtil.publicEncrypt(ParamUtil.getParam(requestMap));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), params);
        // Nothing is sent from here. EventBus.post reaches only the subscribers that are
        // registered at this moment, so the request goes out only if a WxLoginEvent subscriber is
        // listening.
        EventBus.getDefault().post(new WxLoginEvent(body));
    }
}
