/*
 * Shows a grid of wallpaper tags fetched in a single request from "api/wallpaper/index/tags", with
 * pull-to-refresh but no paging. initView turns load-more off, and initData builds the adapter and
 * calls autoRefresh, which reaches onRefresh and then getIndexTags. Each response replaces the
 * whole list after a one-second delay. Tapping a tag opens WallpaperDetailActivity for that tag.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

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
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.activity.WallpaperDetailActivity;
import com.raltenia.fei.phone.wallpaper.adapter.HomeType2Adapter;
import com.raltenia.fei.phone.wallpaper.bean.WallpaperTypeBean;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeData3Fragment extends MyFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;
    HomeType2Adapter homeType2Adapter;

    @Override
    protected int getLayoutId() {
        // Reuses HomeData2Fragment's layout, so the same view ids are bound here.
        return R.layout.fragment_home_data2;
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is switched off, so only refresh gestures reach this fragment and onLoadMore
        // is left empty.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        homeType2Adapter = new HomeType2Adapter(getAttachActivity(), 2);
        homeType2Adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent();
                intent.setClass(getAttachActivity(), WallpaperDetailActivity.class);
                // Here the type extra is the String "4", and the tag text is sent both as the
                // title and under "TAG".
                intent.putExtra("type", "4");
                intent.putExtra("title", homeType2Adapter.getData().get(position).getTags());
                intent.putExtra("TAG", homeType2Adapter.getData().get(position).getTags());
                startActivity(intent);
            }
        });
        home_data_list.setAdapter(homeType2Adapter);
        home_data_list.setItemAnimator(null);
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Never reached in practice because load-more is disabled in initView.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getIndexTags();
    }

    public static HomeData3Fragment newInstance(String type) {
        HomeData3Fragment fragment = new HomeData3Fragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void getIndexTags() {
        Map<String, Object> map = new HashMap<>();
        // Only the user id is sent; the tag list has no page number or type.
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/index/tags")).body(body).request(new HttpCallback<HttpData<WallpaperTypeBean>>(this) {
            @Override
            public void onSucceed(HttpData<WallpaperTypeBean> data) {
                // Old tags vanish at once, and the new ones appear 1000 ms later with the
                // fall-down animation, matching the delayed close of the header.
                homeType2Adapter.clearData();
                postDelayed(() -> {
                    homeType2Adapter.setData(data.getData().getWallpaperTags());
                    home_data_list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout));
                    home_data_list.scheduleLayoutAnimation();
                }, 1000);
                smartRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                // Both header and footer are closed after 1000 ms, so the refresh indicator stops
                // spinning even when the request fails.
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
            }
        });
    }
}
