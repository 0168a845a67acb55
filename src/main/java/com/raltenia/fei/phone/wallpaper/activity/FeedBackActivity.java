/*
 * Collects a feedback message and a phone number and posts them, with the stored user ID, to the
 * feedback endpoint. initView sets up a live character counter, a 300-character input cap, and a
 * title-bar button that opens FeedBackMsgActivity. A submit click checks the content, then whether
 * the phone is present, then its format, and stops at the first failure with a tip. Only a form
 * that passes all three checks is encoded by ParamUtil, encrypted by RUtil and sent. On success a
 * toast appears and the screen closes one second later.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.other.ToastUtil;
import com.raltenia.fei.phone.wallpaper.other.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackActivity extends MyActivity {

    @BindView(R.id.input_et2)
    EditText mInputEt;
    @BindView(R.id.mobile_et)
    TextView mPhone;
    @BindView(R.id.count_tv2)
    TextView mCountTv;
    @BindView(R.id.submit_feed)
    TextView submit_feed;

    /**
     * Used both by the length filter and as the denominator of the counter text, so changing it
     * changes both.
     */
    private int maxLength = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against the cap, for example 42/300. The length filter
                // keeps the count from rising past maxLength.
                mCountTv.setText(editable.length() + "/" + maxLength);
            }
        });


        // setFilters replaces the field's whole filter array, so any filter set in the layout is
        // dropped.
        mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(FeedBackMsgActivity.class);
            }
        });

    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.submit_feed})
    void OnClick(View view){
        if (view.getId() == R.id.submit_feed){

            // Content and phone are trimmed first, so input made only of spaces counts as empty.
            String content = mInputEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showTip("请输入反馈内容");
                return;
            }
            String phone = mPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showTip("手机号不能为空");
                return;
            }
            // The format is checked only after the empty check, so an empty field and a malformed
            // number each get their own tip.
            if (!VerifyUtils.isPhoneNum(phone)) {
                ToastUtil.showTip("手机号格式不正确");
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("contact",phone );
            map.put("content",content );
            map.put("userId", SharedPreferenceHelper.getUserID(this));
            // The map is turned into a string by ParamUtil, encrypted by RUtil.publicEncrypt, and
            // the result is sent as the raw request body.
            RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
            EasyHttp.post(this).api(new BaseApi("api/wallpaper/feedback")).body(body).request(new HttpCallback<HttpData<BaseBean>>(this) {
                @Override
                public void onSucceed(HttpData<BaseBean> data) {
                    toast("提交成功，等待反馈");
                    // The one-second delay keeps the success toast visible before the activity
                    // finishes.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            try{
                                finish();
                            }catch (Exception e){
                                finish();
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                }
            });

        }
    }

}
