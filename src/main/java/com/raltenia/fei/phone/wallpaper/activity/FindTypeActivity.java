/*
 * Shows a paged, pull-to-refresh grid of wallpapers for one feed type and opens the player when an
 * item is tapped. The type comes from an intent extra, defaults to 2, and also picks the title-bar
 * background. Refresh and load-more set the Refresh flag and pageNo, then getIndexRec posts them
 * with the type and user ID to the dynamic endpoint. The response callback reads that flag to
 * choose between replacing and appending, and stores IsNextPage to gate the next load-more. The
 * title bar's right view opens a share dialog filled from MyApplication.userInfoBean.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.dialog.ShareDialog;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.GridSpaceDecoration;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FindTypeActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {


    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;

    HomeTypeAdapter homeTypeAdapter;

    /**
     * Sent with each request and passed on to PlayListActivity. A value of 2 selects the first
     * title background, and any other value selects the second.
     */
    private int mType;

    /**
     * True for a refresh and false for a load-more. It is set before each request and read in the
     * callback, so a response is handled according to the most recent pull.
     */
    private boolean Refresh = true;

    /**
     * Page index starting at 1. A refresh resets it to 1, and it is increased before each
     * load-more request.
     */
    private int pageNo = 1;

    /**
     * A value of 1 means the server has another page. It starts at 0, so a load-more before the
     * first response ends with no more data.
     */
    private int IsNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_type;
    }

    @Override
    protected void initView() {
        mType = getIntent().getIntExtra("type",2);
        if (mType == 2){
            getTitleBar().setBackgroundResource(R.mipmap.ic_type_bg_1);
        }else {
            getTitleBar().setBackgroundResource(R.mipmap.ic_type_bg_2);
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareDialog.Builder(FindTypeActivity.this)
                        .setShareTitle(MyApplication.userInfoBean.getShareTitle())
                        .setShareDescription(MyApplication.userInfoBean.getShareDesc())
                        .setShareUrl(MyApplication.userInfoBean.getShareUrl())
                        .show();
            }
        });
    }

    @Override
    protected void initData() {

        homeTypeAdapter = new HomeTypeAdapter(this);
        homeTypeAdapter.setOnItemClickListener(this);
        home_data_list.setAdapter(homeTypeAdapter);
        // Item animations are turned off, and rows appear through the layout animation on refresh
        // instead.
        home_data_list.setItemAnimator(null);
        // Converts 2dp of spacing to pixels for the screen density, for example 2 × 3.0 = 6 px on
        // a density-3.0 screen.
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        // Starts the first load through onRefresh, so page 1 is fetched with Refresh set to true.
        smartRefreshLayout.autoRefresh();

    }


    private void getIndexRec(){
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("type", mType);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/dynamic")).body(body).request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

            @Override
            public void onSucceed(HttpData<HomeTypeBean> data) {
                IsNextPage = data.getData().getIsNextPage();
                // A refresh clears the list at once, then after one second sets the new page and
                // plays the fall-down layout animation. finishRefresh(1000) closes the header on
                // the same delay.
                if (Refresh) {
                    homeTypeAdapter.clearData();
                    postDelayed(() -> {
                        homeTypeAdapter.setData(data.getData().getWallpaperList());
                        LayoutAnimationController anim = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout);
                        home_data_list.setLayoutAnimation(anim);
                        home_data_list.scheduleLayoutAnimation();
                    }, 1000);
                    smartRefreshLayout.finishRefresh(1000);
                } else {
                    // A load-more appends the page after the same one-second delay and closes the
                    // footer on the same delay.
                    postDelayed(() -> homeTypeAdapter.addData(data.getData().getWallpaperList()), 1000);
                    smartRefreshLayout.finishLoadMore(1000);
                }
                // A response with no next page also marks the footer as finished, so the next pull
                // does not request another page.
                if (data.getData().getIsNextPage() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                // The header and footer are both closed because the callback does not check which
                // kind of pull is pending.
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (!Refresh) {
                    pageNo--;
                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Refresh = false;
        // Requests a page only when the last response reported another one, and increases pageNo
        // before sending, for example from 1 to 2.
        if (IsNextPage == 1) {
            pageNo++;
            getIndexRec();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Refresh = true;
        // Restarts from the first page, and the response then replaces the list.
        pageNo = 1;
        getIndexRec();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int initPos) {
        // saveWallpaperUrl and setImageDir both receive the tapped item's video URL.
        SharedPreferenceHelper.saveWallpaperUrl(this, homeTypeAdapter.getItem(initPos).getVideoUrl());
        MyApplication.setImageDir(homeTypeAdapter.getItem(initPos).getVideoUrl());

        // Hands the whole loaded list and the tapped index to PlayListActivity through
        // MainActivity's static fields. These must be set before startActivity. The last loaded
        // page number and the feed type go along as extras.
        MainActivity.datas.clear();
        MainActivity.datas.addAll(homeTypeAdapter.getData());
        MainActivity.initPos = initPos;
        Intent intent = new Intent();
        intent.setClass(this, PlayListActivity.class);
        intent.putExtra("pageNo" , pageNo);
        intent.putExtra("type", mType);
        startActivity(intent);
    }
}
