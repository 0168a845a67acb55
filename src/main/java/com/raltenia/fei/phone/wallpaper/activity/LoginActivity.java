/*
 * Lets the user pick one of two account rows and sign in through WeChat or QQ, then registers the
 * session with the app's server. Tapping a row calls switchSelect, which highlights it, stores
 * mSelectAccountType and relabels the button, and tapping the button starts loginToWeiXin or
 * loginQQ. The QQ path runs through BaseUiListener, which stores the openid and token, fetches the
 * QQ profile and hands it to loginQQWay for an encrypted POST. The WeChat path ends in a
 * WxLoginEvent whose ready body is posted to the same endpoint, and both successes store the user
 * id and VIP flag, then finish the activity.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.UserInfoBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.event.WxLoginEvent;
import com.raltenia.fei.phone.wallpaper.helper.Constant;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.LogUtil;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.other.RomUtils;
import com.raltenia.fei.phone.wallpaper.other.SystemUtil;
import com.raltenia.fei.phone.wallpaper.other.ToastUtil;
import com.raltenia.fei.phone.wallpaper.util.ClipBoardUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MyActivity {


    /**
     * These view fields are filled by LoginActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.wechat_rl)
    View mWxChatLayout;
    @BindView(R.id.login_select_iv)
    ImageView login_select_iv;
    @BindView(R.id.alipay_rl)
    RelativeLayout mAlipayLayout;
    @BindView(R.id.login_alipay_iv)
    ImageView login_alipay_iv;
    @BindView(R.id.login)
    TextView login;
    private IWXAPI mWxApi;
    /**
     * ALIPAY and WECHAT are the only values switchSelect acts on; any other value leaves the
     * layout and the selection untouched.
     */
    private final int ALIPAY = 2;
    private final int WECHAT = 1;
    /**
     * Starts as WECHAT, matching the switchSelect(WECHAT) call in initView; OnClick treats any
     * value other than WECHAT as the QQ path.
     */
    private int mSelectAccountType = WECHAT;
    private Tencent mTencent;
    public static Activity instance;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Registering here lets onViewEvent receive WxLoginEvent on the main thread; onDestroy
        // unregisters so the bus stops holding this activity.
        EventBus.getDefault().register(this);
        // The WeChat API object is created and registered with the app id here, before
        // loginToWeiXin can call sendReq on it.
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        mWxApi.registerApp(Constant.WX_APP_ID);
        // Built with the application context, so the Tencent instance is not tied to this
        // activity's context.
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, getApplicationContext());
        switchSelect(WECHAT);
    }

    /**
     * Changes background, check icon, stored type and button label together so the screen and
     * mSelectAccountType agree; for example ALIPAY gives alipay_rl the charge_select background,
     * shows login_alipay_iv, clears the WeChat row and labels the button "QQ登录".
     */
    private void switchSelect(int type) {
        if (type == ALIPAY) {
            mAlipayLayout.setBackgroundResource(R.mipmap.charge_select);
            login_select_iv.setVisibility(View.GONE);
            login_alipay_iv.setVisibility(View.VISIBLE);
            // Passing 0 removes the row's background instead of setting a new one.
            mWxChatLayout.setBackgroundResource(0);
            mSelectAccountType = ALIPAY;
            login.setText("QQ登录");
        } else if (type == WECHAT) {
            mAlipayLayout.setBackgroundResource(0);
            mWxChatLayout.setBackgroundResource(R.mipmap.charge_select);
            login_select_iv.setVisibility(View.VISIBLE);
            login_alipay_iv.setVisibility(View.GONE);
            mSelectAccountType = WECHAT;
            login.setText("微信登录");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.alipay_rl, R.id.login, R.id.wechat_rl})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_rl:
                switchSelect(WECHAT);
                break;
            case R.id.alipay_rl:
                switchSelect(ALIPAY);
                break;
            case R.id.login:
                // Any selection other than WECHAT, which in practice is ALIPAY, leads to the QQ
                // login.
                if (mSelectAccountType == WECHAT) {
                    loginToWeiXin();
                } else {
                    loginQQ();
                }
                break;
        }
    }

    private void loginToWeiXin() {
        // Stops with the "未安装微信" toast when the API object is missing or the WeChat app is absent,
        // so no request is sent.
        if (mWxApi == null || !mWxApi.isWXAppInstalled()) {
            ToastUtil.showTip(getApplicationContext(), "未安装微信");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for profile access; this activity only learns the result
        // when a WxLoginEvent reaches onViewEvent.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        mWxApi.sendReq(req);
    }

    private void loginQQ() {
        // A still-valid session is logged out first, so each tap runs a fresh QQ authorization
        // with scope "all", reported to a new BaseUiListener.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new BaseUiListener());
        } else {
            mTencent.logout(this);
            mTencent.login(this, "all", new BaseUiListener());
        }
    }

    /**
     * Builds the registration map from the QQ profile JSON and device details, serializes it with
     * ParamUtil.getParam, passes it through RUtil.publicEncrypt and posts the result as the raw
     * body; an empty openid stops with the qq_fail toast before any request.
     */
    private void loginQQWay(final JSONObject userInfo) {
        String open_id = mTencent.getOpenId();
        if (TextUtils.isEmpty(open_id)) {
            ToastUtil.showTip(getApplicationContext(), R.string.qq_fail);
            return;
        }
        LogUtil.d("==--", userInfo.toString() + "");
        //用户唯一id
        String onlyOneID = SystemUtil.getOnlyOneId(getApplicationContext());
        String nickname = userInfo.getString("nickname");
        // Prefers figureurl_qq_2 and falls back to figureurl_2 when that value is empty.
        String avatar = userInfo.getString("figureurl_qq_2");
        if (TextUtils.isEmpty(avatar)) {
            avatar = userInfo.getString("figureurl_2");
        }
        String gender = userInfo.getString("gender");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("avatar", avatar);
        requestMap.put("brand", RomUtils.getRomInfo().getName());
        requestMap.put("nickName", nickname);
        requestMap.put("deviceNumber", onlyOneID);
        //邀请码参数
        if (ClipBoardUtil.paste(MyApplication.getInstance()).startsWith("U")) {
            requestMap.put("inviteCode", ClipBoardUtil.paste(MyApplication.getInstance()));
        } else {
            requestMap.put("inviteCode", "");
        }
        requestMap.put("openid", open_id);
        requestMap.put("phoneModel", SystemUtil.getSystemModel());
        requestMap.put("phoneType", "Android");
        //2qq
        requestMap.put("registerType", 2);
        // "男" maps to 1 and any other value to 2; a missing gender makes equals throw, which the
        // caller's catch turns into the login_fail toast.
        requestMap.put("sex", gender.equals("男") ? 1 : 2);
        //参数加密
        String params = ParamUtil.getParam(requestMap);
        params = RUtil.publicEncrypt(params);
        // The encrypted string is sent as a text/html body rather than as form fields or JSON.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), params);
        BaseApi getuserinfo = new BaseApi("api/wallpaper/login");
        EasyHttp.post(this).api(getuserinfo).body(body)
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        ToastUtil.showTip("登录成功");
                        SharedPreferenceHelper.saveUserID(getApplicationContext(), result.getData().getUserId() + "");
                        MyApplication.IsVip = (result.getData().getIsVip() == 1);
                        MyApplication.userInfoBean = result.getData();
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Copies openid, access_token and expires_in from the QQ result into mTencent, then requests
     * the profile; a parse failure is only printed, and the profile request still runs with
     * whatever token mTencent holds.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                //获取openid和token
                String openid = ((org.json.JSONObject) response).getString("openid");
                mTencent.setOpenId(openid);
                mTencent.setAccessToken(((org.json.JSONObject) response).getString("access_token"), ((org.json.JSONObject) response).getString("expires_in"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read after setOpenId and setAccessToken so UserInfo is built with the fresh
            // credentials.
            QQToken mQQToken = mTencent.getQQToken();
            UserInfo mUserinfo = new UserInfo(getApplicationContext(), mQQToken);
            mUserinfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object userInfoResponse) {
                    try {
                        // Empty response text shows login_fail; otherwise fastjson parses it, and
                        // a parse error or any exception thrown inside loginQQWay also ends in
                        // login_fail.
                        if (!TextUtils.isEmpty(userInfoResponse.toString())) {
                            JSONObject userInfo = JSON.parseObject(userInfoResponse.toString());
                            loginQQWay(userInfo);
                        } else {
                            ToastUtil.showTip(getApplicationContext(), R.string.login_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showTip(getApplicationContext(), R.string.login_fail);
                    }

                }

                @Override
                public void onError(UiError error) {
                    LogUtil.d("==--", error.errorMessage);
                    ToastUtil.showTip(getApplicationContext(), R.string.login_fail);
                }

                @Override
                public void onCancel() {
                    ToastUtil.showTip(getApplicationContext(), R.string.login_cancel);
                }
            });
        }

        @Override
        public void onError(UiError error) {
            ToastUtil.showTip(getApplicationContext(), R.string.qq_login_fail);
        }

        @Override
        public void onCancel() {
            ToastUtil.showTip(getApplicationContext(), R.string.login_cancel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is handled, and its data goes to a new BaseUiListener only on
        // RESULT_OK; super.onActivityResult runs only within this branch.
        if (requestCode == 11101) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode用来设置回调函数所在的线程
    public void onViewEvent(WxLoginEvent event) {
        BaseApi getuserinfo = new BaseApi("api/wallpaper/login");
        EasyHttp.post(this).api(getuserinfo).body(event.getRequestBody())
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        ToastUtil.showTip("登录成功");
                        SharedPreferenceHelper.saveUserID(getApplicationContext(), result.getData().getUserId() + "");
                        MyApplication.IsVip = (result.getData().getIsVip() == 1);
                        MyApplication.userInfoBean = result.getData();
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {

                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
