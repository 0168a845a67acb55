/*
 * Shows a paged grid of wallpapers for one type, loaded from "api/wallpaper/index/rec" with
 * pull-to-refresh and load-more. initData builds the adapter and calls autoRefresh, which reaches
 * onRefresh. onRefresh and onLoadMore set the Refresh flag and pageNo, then call getIndexRec. Its
 * callback reads that flag to either replace or append the adapter's items, one second later.
 * IsNextPage, taken from the last non-empty response, decides whether load-more fetches again, and
 * a tap hands the adapter's items to MainActivity's static fields before opening
 * ImageListActivity.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.activity.ImageListActivity;
import com.raltenia.fei.phone.wallpaper.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyFragment;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.GridSpaceDecoration;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeData2Fragment extends MyFragment implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;
    HomeTypeAdapter homeTypeAdapter;
    private String mType;
    /**
     * Every non-empty page received is appended here; it is not cleared when a refresh replaces
     * the adapter's items.
     */
    List<HomeTypeBean.WallpaperListBean> list;
    /**
     * True for a pull-to-refresh and false for a load-more. The callback reads it when the
     * response arrives, so it reflects the latest gesture.
     */
    private boolean Refresh = true;
    /**
     * One-based page sent with each request: reset to 1 on refresh, raised on load-more and
     * lowered again if that load fails.
     */
    private int pageNo = 1;
    /**
     * 1 means the server has another page. It stays 0 until the first non-empty response, so a
     * load-more before then only shows "no more data".
     */
    private int IsNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_data2;
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Permissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The type comes from the arguments written by newInstance. It is sent with every request
        // and parsed as an int when an item is tapped.
        mType = getArguments().getString("type");
        homeTypeAdapter = new HomeTypeAdapter(getAttachActivity());
        homeTypeAdapter.setOnItemClickListener(this);
        home_data_list.setAdapter(homeTypeAdapter);
        home_data_list.setItemAnimator(null);
        // Item spacing of 2 dp converted to pixels, e.g. 6 px on a screen whose density is 3.
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        // Triggers onRefresh, which performs the first load of page 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Refresh = false;
        // Only fetches when the last page said more exist, e.g. IsNextPage 1 moves pageNo from 1
        // to 2 and requests page 2.
        if (IsNextPage == 1) {
            pageNo++;
            getIndexRec();
        } else smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Refresh = true;
        pageNo = 1;
        getIndexRec();
    }

    public static HomeData2Fragment newInstance(String type) {
        HomeData2Fragment fragment = new HomeData2Fragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the parameter map, passes it through ParamUtil.getParam and RUtil.publicEncrypt, and
     * posts the result as the request body.
     */
    private void getIndexRec() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneType", "Android");
        map.put("pageNo", pageNo);
        map.put("type", mType);
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/index/rec")).body(body).request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
            @Override
            public void onSucceed(HttpData<HomeTypeBean> data) {
                // On a null or empty list only the header and footer are closed. IsNextPage and
                // the adapter keep their previous values.
                if (data.getData().getWallpaperList() != null && data.getData().getWallpaperList().size() > 0) {
                    list.addAll(data.getData().getWallpaperList());
                    IsNextPage = data.getData().getIsNextPage();
                    if (Refresh) {
                        // Old items vanish at once. The new page is shown 1000 ms later with the
                        // fall-down layout animation, matching the 1000 ms delay on closing the
                        // header.
                        homeTypeAdapter.clearData();
                        postDelayed(() -> {
                            homeTypeAdapter.setData(data.getData().getWallpaperList());
                            home_data_list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout));
                            home_data_list.scheduleLayoutAnimation();
                        }, 1000);
                        smartRefreshLayout.finishRefresh(1000);
                    } else {
                        // On load-more the page is appended after the same 1000 ms delay used to
                        // close the footer.
                        postDelayed(() -> homeTypeAdapter.addData(data.getData().getWallpaperList()), 1000);
                        smartRefreshLayout.finishLoadMore(1000);
                    }
                    // A last page switches the footer to "no more data" straight away, so later
                    // pulls go to the else branch of onLoadMore.
                    if (data.getData().getIsNextPage() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishRefresh(1000);
                    smartRefreshLayout.finishLoadMore(1000);
                }
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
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
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The shown list and tapped position are left in MainActivity's static fields; the intent
        // carries only the page, the type and a home flag of 1.
        MainActivity.datas.clear();
        MainActivity.datas.addAll(homeTypeAdapter.getData());
        MainActivity.initPos = position;
        Intent intent = new Intent();
        intent.setClass(getAttachActivity(), ImageListActivity.class);
        intent.putExtra("pageNo", pageNo);
        // Integer.parseInt throws NumberFormatException if the type argument is not a decimal
        // integer.
        intent.putExtra("type", Integer.parseInt(mType));
        intent.putExtra("home", 1);
        startActivity(intent);
    }
}
