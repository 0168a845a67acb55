/*
 * Lists feedback messages for the current user. initView makes the title white, attaches a
 * vertical LinearLayoutManager and the FeedBackMsgAdapter to the RecyclerView, then calls
 * getFeedBackMsg. getFeedBackMsg posts the encrypted user ID to the feedback message endpoint and
 * hands the returned list to the adapter. getFeedBackMsg is called only from initView.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.adapter.FeedBackMsgAdapter;
import com.raltenia.fei.phone.wallpaper.bean.FeedBackMsgBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackMsgActivity extends MyActivity {


    @BindView(R.id.feed_back_msg_recycler)
    RecyclerView recyclerView;
    /**
     * Created in initView before the request starts, so it exists by the time the success callback
     * hands it data.
     */
    FeedBackMsgAdapter feedBackMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_msg;
    }

    @Override
    protected void initView() {
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));

        feedBackMsgAdapter = new FeedBackMsgAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(feedBackMsgAdapter);
        getFeedBackMsg();
    }

    @Override
    protected void initData() {
    }

    private void getFeedBackMsg(){

        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/feedback/msg")).body(body).request(new HttpCallback<HttpData<FeedBackMsgBean>>(this) {
            @Override
            public void onSucceed(HttpData<FeedBackMsgBean> data) {
                feedBackMsgAdapter.addData(data.getData().getFeedbackList());
            }

            // Only a successful response fills the list. A failure runs only the default handling
            // and leaves the list as it was.
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

    }



}
