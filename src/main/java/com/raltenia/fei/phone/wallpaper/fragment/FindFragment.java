/*
 * Shows a paged grid of wallpapers from the dynamic endpoint with pull-to-refresh and load-more,
 * plus three header buttons. initData builds the adapter and starts an automatic refresh.
 * onRefresh and onLoadMore set the Refresh flag and pageNo, then call getIndexRec, whose response
 * handler replaces or appends the adapter's items according to that flag. Tapping an item copies
 * every loaded item into static fields of MainActivity and opens PlayListActivity at the tapped
 * position.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.activity.FindTypeActivity;
import com.raltenia.fei.phone.wallpaper.activity.PlayListActivity;
import com.raltenia.fei.phone.wallpaper.activity.SearchActivity;
import com.raltenia.fei.phone.wallpaper.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.wallpaper.aop.SingleClick;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FindFragment extends MyFragment<MainActivity> implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    /**
     * True for a pull-to-refresh request and false for load-more; the success and failure handlers
     * both read it.
     */
    private boolean Refresh = true;
    private int pageNo = 1;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;
    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    HomeTypeAdapter homeTypeAdapter;
    /**
     * Set from each successful response, where 1 means another page exists; its starting 0 makes a
     * load-more before the first response report no more data.
     */
    private int IsNextPage;
    private String mType;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    /**
     * The two news rows open FindTypeActivity with type 2 or 3, and the search bar opens
     * SearchActivity with no extras.
     */
    @OnClick({R.id.recent_news_layout, R.id.week_recent_news_layout, R.id.linearLayout})
    @SingleClick
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.recent_news_layout:
                intent.setClass(getActivity(), FindTypeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.week_recent_news_layout:
                intent.setClass(getActivity(), FindTypeActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.linearLayout:
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        homeTypeAdapter = new HomeTypeAdapter(getAttachActivity());
        homeTypeAdapter.setOnItemClickListener(this);
        home_data_list.setAdapter(homeTypeAdapter);
        home_data_list.setItemAnimator(null);
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        // Triggers onRefresh, so the first page is requested as soon as the view is set up.
        smartRefreshLayout.autoRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.find_fragment;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Refresh = false;
        // Only a flag of exactly 1 sends a request; otherwise the footer switches to no more data.
        if (IsNextPage == 1) {
            pageNo++;
            getIndexRec();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Refresh = true;
        pageNo = 1;
        getIndexRec();
    }


    private void getIndexRec() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // type is fixed at 1 for this screen, and the parameters are serialized, passed through
        // RUtil.publicEncrypt and sent as a text/html UTF-8 body.
        map.put("type", 1);
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/dynamic"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        // The flag and the list are taken from every successful response, with no
                        // check for an empty or null list first.
                        IsNextPage = data.getData().getIsNextPage();
                        if (Refresh) {
                            // Clearing happens at once; the new items and the fall-down animation
                            // arrive 1000 ms later, matching the 1000 ms delay before the header
                            // closes.
                            homeTypeAdapter.clearData();
                            postDelayed(() -> {
                                homeTypeAdapter.setData(data.getData().getWallpaperList());
                                home_data_list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout));
                                home_data_list.scheduleLayoutAnimation();
                            }, 1000);
                            smartRefreshLayout.finishRefresh(1000);
                        } else {
                            // Appended items appear after 1000 ms, the same delay used before the
                            // footer closes.
                            postDelayed(() -> homeTypeAdapter.addData(data.getData().getWallpaperList()), 1000);
                            smartRefreshLayout.finishLoadMore(1000);
                        }
                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global EasyConfig headers before the default failure handling
                        // runs.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        // A failed load-more gives its page back, so the next pull asks for it
                        // again.
                        if (!Refresh) {
                            pageNo--;
                        }
                    }
                });
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // PlayListActivity gets the whole loaded list and the start index through static
        // MainActivity fields rather than the intent, so they must be set before startActivity;
        // only pageNo travels as an extra.
        MainActivity.datas.clear();
        MainActivity.datas.addAll(homeTypeAdapter.getData());
        MainActivity.initPos = position;
        Intent intent = new Intent();
        intent.setClass(getAttachActivity(), PlayListActivity.class);
        intent.putExtra("pageNo", pageNo);
        startActivity(intent);
    }
}
