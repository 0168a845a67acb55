/*
 * Shows the signed-in user's membership page and takes payment for a plan. It posts the encrypted
 * user ID to the recharge endpoint, then fills the plan list, avatar, name and VIP status, and
 * lets the user pick a plan and a payment channel. Tapping the buy button posts the chosen plan
 * and channel to the pay endpoint; the reply decides whether to open a URL, build and sign an
 * Alipay order string, or send a WeChat PayReq. The Alipay call runs on a worker thread and hands
 * its result to mHandler on the main thread, which posts a VipEvent that onViewEvent here also
 * receives.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.adapter.VipMoneyRecyclerAdapter;
import com.raltenia.fei.phone.wallpaper.bean.PayResult;
import com.raltenia.fei.phone.wallpaper.bean.PayVipBean;
import com.raltenia.fei.phone.wallpaper.bean.VipBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.event.VipEvent;
import com.raltenia.fei.phone.wallpaper.helper.Constant;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.LogUtil;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.other.SignUtils;
import com.raltenia.fei.phone.wallpaper.other.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's item click callback so that tapping a plan row changes the current
 * selection.
 */
public class OpenMembersActivity extends MyActivity implements BaseAdapter.OnItemClickListener {


    @BindView(R.id.me_name_tv)
    TextView me_name_tv;
    @BindView(R.id.me_id_tv)
    TextView me_id_tv;
    @BindView(R.id.vip_state)
    TextView vip_state;
    @BindView(R.id.content_rv)
    RecyclerView content_rv;
    @BindView(R.id.wechat_rl)
    View mWxChatLayout;
    @BindView(R.id.vip_type)
    TextView vip_type;
    @BindView(R.id.alipay_rl)
    RelativeLayout mAlipayLayout;
    @BindView(R.id.wechat_iv2)
    ImageView wechat_iv2;
    @BindView(R.id.me_picture)
    ImageView me_picture;
    @BindView(R.id.alipay_iv2)
    ImageView alipay_iv2;


    /**
     * Receives the same plan list as listBeans, so adapter positions and listBeans indexes refer
     * to the same plan.
     */
    VipMoneyRecyclerAdapter adapter;

    /**
     * onItemClick indexes this list with the adapter position, so it must hold the plans in the
     * same order the adapter shows them.
     */
    List<VipBean.RechargeListBean>listBeans;
    /**
     * Plan that getPayVip sends. It is null until the first recharge response arrives, is set to
     * index 1 there, and is replaced on each row tap.
     */
    VipBean.RechargeListBean bean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_members;
    }

    /**
     * These two values are sent to the pay endpoint as the payWay parameter.
     */
    private final int ALIPAY = 2;
    private final int WECHAT = 1;
    /**
     * Starts as WECHAT, but initView immediately calls switchSelect(ALIPAY), so the page opens
     * with Alipay chosen.
     */
    private int mSelectAccountType = WECHAT;
    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; without this registration onViewEvent would
        // never be called.
        EventBus.getDefault().register(this);
        switchSelect(ALIPAY);
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
        listBeans = new ArrayList<>();
        adapter = new VipMoneyRecyclerAdapter(this);
        adapter.setOnItemClickListener(this);
        content_rv .setAdapter(adapter);
        // Turns off the list's own nested scrolling so it moves with the surrounding layout.
        content_rv .setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        getVip();
    }
    /**
     * Loads plans and membership info. Besides the first load from initData, it runs again from
     * onViewEvent after a successful payment so the status line refreshes.
     */
    private void getVip(){
        Map<String, Object> param = new HashMap<>();
        param.put("userId",SharedPreferenceHelper.getUserID(this));
        // ParamUtil serializes the parameters and RUtil.publicEncrypt encrypts them; the result is
        // sent as the raw request body.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(param)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/recharge"))
                .body(body)
                .request(new HttpCallback<HttpData<VipBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<VipBean> data) {
                        // Clearing listBeans first stops a reload from onViewEvent from appending
                        // duplicate plans.
                        listBeans.clear();
                        listBeans.addAll(data.getData().getRechargeList());
                        // The second plan is preselected and stored as bean, so buying works
                        // without a tap; this expects at least two plans. The button label is
                        // changed only in onItemClick, not here.
                        data.getData().getRechargeList().get(1).setSelected(true);
                        bean = data.getData().getRechargeList().get(1);
                        adapter.setData(data.getData().getRechargeList());
                        GlideApp.with(getContext())
                                .load(data.getData().getAvatar())
                                .circleCrop()
                                .error(R.mipmap.default_img)
                                .into(me_picture);
                        // An isVip of 0 shows the not-opened text; any other value shows the
                        // expiry time.
                        if(data.getData().getIsVip()==0){
                            vip_state.setText("VIP未开通");
                        }else {
                            vip_state.setText("会员到期："+data.getData().getVipTime());
                        }

                        me_name_tv.setText(data.getData().getNickName());
                        me_id_tv.setText("ID:"+data.getData().getUserId());
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Highlights one channel's row and check icon, hides the other channel's icon, and records the
     * choice in mSelectAccountType. Any value other than ALIPAY or WECHAT leaves everything
     * unchanged.
     */
    private void switchSelect(int accountType) {
       if (accountType == ALIPAY) {
            mAlipayLayout.setBackgroundResource(R.mipmap.charge_select);
            wechat_iv2.setVisibility(View.GONE);
            alipay_iv2.setVisibility(View.VISIBLE);
            // A resource id of 0 removes the background.
            mWxChatLayout.setBackgroundResource(0);

            mSelectAccountType = ALIPAY;
        } else if (accountType == WECHAT) {
            mAlipayLayout.setBackgroundResource(0);
            mWxChatLayout.setBackgroundResource(R.mipmap.charge_select);
            wechat_iv2.setVisibility(View.VISIBLE);
            alipay_iv2.setVisibility(View.GONE);
           mSelectAccountType = WECHAT;
        }
    }
    /**
     * Taps on the two channel rows only change the channel. Only vip_type starts a payment, using
     * whatever bean and channel are current.
     */
    @OnClick({R.id.alipay_rl,R.id.vip_type,R.id.wechat_rl})
    void onclick(View v){
        switch (v.getId()){
            case R.id.wechat_rl:
                switchSelect(WECHAT);
                break;
            case R.id.alipay_rl:
                switchSelect(ALIPAY);
                break;
            case R.id.vip_type:
                getPayVip();
                break;
        }
    }
    /**
     * Only successful events reload the page. mHandler below posts both successful and failed
     * events, so both reach this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewEvent(VipEvent event) {
        if(event.isVip()) {
           getVip();
            MyApplication.IsVip = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks only the tapped row as selected, redraws the whole list and sets the button label.
     * Position 0 gets the monthly label and every other position the permanent label. For example,
     * tapping row 2 of three clears rows 0 and 1, sets row 2, and stores row 2 as bean.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        for(int i=0;i<listBeans.size();i++){
            if(i == position){
                listBeans.get(i).setSelected(true);
            }else {
                listBeans.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        if(position==0){
            vip_type.setText("购买月卡会员");
        }else {
            vip_type.setText("购买永久会员");
        }
        bean = listBeans.get(position);
    }
    /**
     * Sends userId, payWay (1 or 2 from mSelectAccountType), phoneType and the selected plan's
     * recId, encrypted the same way as in getVip. bean must already be set by getVip or by a row
     * tap.
     */
    private void getPayVip(){
        Map<String, Object> param = new HashMap<>();
        param.put("userId",SharedPreferenceHelper.getUserID(this));
        param.put("payWay",mSelectAccountType);
        param.put("phoneType","Android");
        param.put("recId",bean.getRecId());
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(param)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/pay"))
                .body(body)
                .request(new HttpCallback<HttpData<PayVipBean>>(this) {


                    @Override
                    public void onSucceed(HttpData<PayVipBean> data) {
                        PayVipBean payVip =  data.getData();
                        // The reply is checked in a fixed order. A non-empty URL is opened with
                        // ACTION_VIEW; otherwise aliAppPay is used, then wxAppPay; if none of them
                        // is present, nothing happens.
                        if(!TextUtils.isEmpty(payVip.getUrl())){
                            Intent action = new Intent();
                            action.setAction("android.intent.action.VIEW");
                            Uri contentUrl = Uri.parse(payVip.getUrl());
                            action.setData(contentUrl);
                            startActivity(action);
                        }else if(payVip.getAliAppPay()!=null){
                            // Builds the quoted key=value order string from the server's fields,
                            // then signs it with the private key that came in the same reply.
                            final String orderInfo = getOrderInfo(payVip.getAliAppPay().getAlipayPartner(), payVip.getAliAppPay().getAlipaySell(),  payVip.getAliAppPay().getProductName(),
                                    payVip.getAliAppPay().getProductDetails(), payVip.getAliAppPay().getPrice(), payVip.getAliAppPay().getOutTradeNo(), payVip.getAliAppPay().getNotifyUrl());
                            LogUtil.d("==--",orderInfo);
                            String sign = null;
                            try {
                                // The signature is URL-encoded as UTF-8 before it is appended.
                                sign = URLEncoder.encode(
                                        SignUtils.sign(orderInfo, payVip.getAliAppPay().getAlipayPrivateKey()),"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                LogUtil.d("==--",e.getMessage());
                                e.printStackTrace();
                            }
                            // The final payload has the form orderInfo&sign="…"&sign_type="RSA".
                            final String signString = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
                            LogUtil.d("==--",signString);
                            payWithAlipay(signString);
                        }else if(payVip.getWxAppPay()!=null){
                            payWithWeChat(payVip);
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Joins the fields in a fixed order and wraps each value in double quotes, inserting the
     * values unchanged. For example, partner p and seller s start the string as
     * partner="p"&seller_id="s". It ends with fixed service, payment type, charset and a 30m
     * timeout for unpaid orders.
     */
    private String getOrderInfo(String partner,String seller,String subject,String body,String totalFee,String outTradeNo,String notifyUrl)
    {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30" + "m" + "\"";
        return orderInfo;
    }

    /**
     * SDK支付
     */
    private void payWithAlipay(String orderInfo) {
        // Checks for the app before the worker thread is created, so no thread starts when the app
        // is missing.
        if (!checkAliPayInstalled(this)) {
            toast("支付宝未安装");
            return;
        }
        final String payInfo = orderInfo;
        // PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. The second
        // argument, true, asks the SDK to show its loading indicator, and the result map goes to
        // mHandler with what set to 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OpenMembersActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    //判断是否安装支付宝客户端
    public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Stores the server-supplied app id in the shared Constant.WX_APP_ID and registers it before
     * checking that the app is installed. The request fields come from the reply, and only
     * packageValue is fixed.
     */
    private void payWithWeChat(PayVipBean bean) {
        Constant.WX_APP_ID = bean.getWxAppPay().getAppid();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, bean.getWxAppPay().getAppid(), true);
        wxApi.registerApp(bean.getWxAppPay().getAppid());
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            PayReq req = new PayReq();
            req.appId = bean.getWxAppPay().getAppid();
            req.partnerId = bean.getWxAppPay().getPartnerid();
            req.prepayId = bean.getWxAppPay().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = bean.getWxAppPay().getNoncestr();
            req.timeStamp = bean.getWxAppPay().getTimestamp();
            req.sign =  bean.getWxAppPay().getSign();
            wxApi.sendReq(req);
        } else {
            ToastUtil.showTip(R.string.not_install_we_chat);
        }
    }
    /**
     * Produces the sign_type suffix that is appended after the signature in getPayVip.
     */
    private String getSignType() {
        return "sign_type=" + "\"" + "RSA" + "\"";
    }
    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    LogUtil.d("==--",msg.obj+"");
                    // PayResult wraps the SDK's result map; only resultStatus decides the outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus  = payResult.getResultStatus();
                    LogUtil.d("==--",resultInfo+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success it sets the global flag, posts a successful VipEvent that
                        // reaches onViewEvent above, shows a toast and closes the page. Any other
                        // status posts a failed event and leaves the page open.
                        MyApplication.IsVip = true;
                        EventBus.getDefault().post(new VipEvent(true));
                        ToastUtil.showTip(R.string.pay_vip_success);
                        finish();
                    } else {
                        EventBus.getDefault().post(new VipEvent(false));
                        ToastUtil.showTip(R.string.pay_vip_fail);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

}
