/*
 * Runs a keyword search with two panels: a history and hot-word panel, and a paged result list.
 * initView sets up both lists and calls getSearch, which fills the hot words and history labels. A
 * typed query, a hot word or a history label each write the keyword into mSearchEt, swap the
 * history panel for the result panel and call onRefresh. onRefresh and onLoadMore set the shared
 * Refresh, pageNo and IsNextPage state, which getSearchEt's callback reads to replace or append
 * results. Tapping a result copies the whole list into MainActivity's static fields and opens
 * ImageListActivity.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.wallpaper.adapter.SearchHotRecyclerAdapter;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.bean.SearchBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.dialog.MessageDialog;
import com.raltenia.fei.phone.wallpaper.helper.KeyboardUtils;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.GridSpaceDecoration;
import com.raltenia.fei.phone.wallpaper.other.KeyboardWatcher;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.lzt.flowviews.global.OnFlowClickListener;
import com.lzt.flowviews.view.FlowView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressLint("NonConstantResourceId")
public class SearchActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @BindView(R.id.search_fv)
    FlowView labelFv;

    @BindView(R.id.history_rl)
    RelativeLayout mHistorylayout;
    @BindView(R.id.recycler_hot)
    RecyclerView mRecyclerHot;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.his_lv)
    LinearLayout mHisLayout;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    @BindView(R.id.result_layout)
    View result_layout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;
    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    private List<SearchBean> mFocusBeans = new ArrayList<>();
    /**
     * Hot-word list shown in the two-column grid of mRecyclerHot.
     */
    private SearchHotRecyclerAdapter adapter;
    /**
     * Search results, cleared and replaced on a refresh and appended to on load-more.
     */
    HomeTypeAdapter homeTypeAdapter;
    /**
     * Set from each non-empty result page, and onLoadMore asks for another page only when it
     * equals 1. It starts at 0, so a load-more before any non-empty page ends with no more data.
     */
    private int IsNextPage;
    /**
     * True after onRefresh and false after onLoadMore. The response callback reads it when the
     * answer arrives, to choose between replacing and appending.
     */
    private boolean Refresh = true;
    /**
     * One-based page of the current query. onRefresh resets it to 1, onLoadMore raises it, and a
     * failed load-more lowers it again. Example: after page 1 with IsNextPage 1, a load-more asks
     * for page 2, and if that fails pageNo returns to 1.
     */
    private int pageNo = 1;

    @Override
    protected void initView() {
        // This activity handles both pull-to-refresh and load-more on the result list.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new SearchHotRecyclerAdapter(this);
        mRecyclerHot.setAdapter(adapter);
        // Two vertical columns. GAP_HANDLING_NONE keeps the manager from moving items to close
        // gaps between columns.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerHot.setLayoutManager(staggeredGridLayoutManager);
        // Hot words and history load once, when the view is first set up.
        getSearch();
        adapter.setOnImageItemClickListener(new SearchHotRecyclerAdapter.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(String url) {
                // The clicked hot entry's string becomes the keyword, so onRefresh searches for it
                // from page 1.
                mSearchEt.setText(url);
                mHisLayout.setVisibility(View.GONE);
                result_layout.setVisibility(View.VISIBLE);
                onRefresh(smartRefreshLayout);
            }
        });
        homeTypeAdapter = new HomeTypeAdapter(this);
        homeTypeAdapter.setOnItemClickListener(this);
        home_data_list.setAdapter(homeTypeAdapter);
        // With no item animator, adapter updates apply without change animations, and entry motion
        // comes only from the layout animation run after a refresh. The spacing below is 2dp
        // converted to pixels, for example 6px at a density of 3.
        home_data_list.setItemAnimator(null);
        // 设置间距
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
    }

    @Override
    protected void initData() {
        // History labels follow the same path as a typed search: the label's value becomes the
        // text, the result panel replaces the history panel, and page 1 is requested.
        labelFv.setOnFlowClickListener(new OnFlowClickListener() {
            @Override
            public void onClickedView(View view, Object value, int position, int type) {
                super.onClickedView(view, value, position, type);
                // Concatenating with an empty string turns the label value into text, and a null
                // value becomes the text null.
                mSearchEt.setText("" + value);
                mHisLayout.setVisibility(View.GONE);
                result_layout.setVisibility(View.VISIBLE);
                onRefresh(smartRefreshLayout);
            }
        });
    }

    /**
     * Keyboard state changes are ignored by this screen.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }
    /**
     * Requests one result page for the text now in mSearchEt at the current pageNo. The map of
     * userId, keyword and pageNo is turned into a string by ParamUtil.getParam, passed through
     * RUtil.publicEncrypt, and sent as the raw post body.
     */
    private void getSearchEt() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SharedPreferenceHelper.getUserID(this));
        paramsMap.put("keyword", mSearchEt.getText().toString());
        paramsMap.put("pageNo", pageNo);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(paramsMap)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/search/result"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> result) {
                        // An empty page keeps the previous IsNextPage and closes the indicators;
                        // an empty new search switches back to the history view.
                        if (result.getData().getWallpaperList().size() > 0) {
                            IsNextPage = result.getData().getIsNextPage();
                            if (Refresh) {
                                // A first page replaces the list. The keyboard closes and the old
                                // items go at once, while the new ones and their falling animation
                                // arrive after one second.
                                KeyboardUtils.hideKeyboard(mSearchEt);
                                homeTypeAdapter.clearData();
                                postDelayed(()->{
                                    homeTypeAdapter.setData(result.getData().getWallpaperList());
                                    LayoutAnimationController controller =
                                            AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout);
                                    home_data_list.setLayoutAnimation(controller);
                                    home_data_list.scheduleLayoutAnimation();
                                },1000);
                                // The 1000 ms delay closes the refresh header at about the time
                                // the delayed data appears.
                                smartRefreshLayout.finishRefresh(1000);
                            } else {
                                // Load-more appends after the same one-second delay, and the
                                // footer closes with it.
                                postDelayed(()->{
                                    homeTypeAdapter.addData(result.getData().getWallpaperList());
                                }, 1000);
                                smartRefreshLayout.finishLoadMore(1000);
                            }
                        } else {
                            toast("无匹配数据");
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if (Refresh) {
                                // Only a fresh search that finds nothing returns to the history
                                // panel. An empty extra page leaves the shown results in place.
                                mHisLayout.setVisibility(View.VISIBLE);
                                result_layout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global request headers before the base failure handling runs.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (!Refresh) {
                            pageNo = pageNo - 1;
                        }
                    }
                });
    }
    /**
     * Loads hot words and history for the user. A non-empty hot list goes to adapter. A non-empty
     * history list is copied into a String array and added to labelFv with the item_flow_search
     * layout, with selection turned off. An empty list leaves its view as it was.
     */
    private void getSearch() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(paramsMap)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/search"))
                .body(body)
                .request(new HttpCallback<HttpData<SearchBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SearchBean> result) {
                        if (result.getData().getHotList().size() > 0) {
                            adapter.loadData(result.getData().getHotList());
                        }
                        if (result.getData().getHisList().size() > 0) {
                            String[] labels;
                            labels = new String[result.getData().getHisList().size()];
                            for (int i = 0; i < result.getData().getHisList().size(); i++) {
                                labels[i] = result.getData().getHisList().get(i);
                            }
                            FlowView.Config mConfig = labelFv.addViewMutile(labels, R.layout.item_flow_search, null,
                                    1);
                            mConfig.setUseSelected(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }

    /**
     * Refresh becomes false even when no page follows. Only IsNextPage == 1 leads to pageNo + 1
     * and a request; otherwise the footer reports that there is no more data.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Refresh = false;
        if (IsNextPage == 1) {
            pageNo = pageNo + 1;
            getSearchEt();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Refresh = true;
        pageNo = 1;
        getSearchEt();
    }

    @OnClick({R.id.title_layout_back, R.id.search_tv, R.id.detele_his_iv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back: {
                finish();
                break;
            }
            case R.id.search_tv: {
                // Blank or whitespace-only text gets a toast and no request. Otherwise the text is
                // sent as typed, without trimming, because getSearchEt reads mSearchEt again.
                if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                    toast("请输入搜索文字");
                    return;
                }
                mHisLayout.setVisibility(View.GONE);
                result_layout.setVisibility(View.VISIBLE);
                onRefresh(smartRefreshLayout);
                break;
            }
            case R.id.detele_his_iv: {
                new MessageDialog.Builder(this)
                        .setTitle("历史记录")
                        .setMessage("确定删除搜索记录")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Deletes only after confirmation.
                                getSearchDelete();
                            }

                            // Cancel sends no request and leaves labelFv unchanged.
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            }
        }
    }
    /**
     * Asks the server to delete this user's search history, building the body the same way as
     * getSearch. On success the labels are removed locally without reading the response content.
     * On failure they stay.
     */
    private void getSearchDelete() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(ParamUtil.getParam(paramsMap)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/search/del"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> result) {
                        toast("删除成功");
                        labelFv.removeAllViews();
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The result list reaches the next screen through MainActivity's static datas and initPos,
        // not through the intent. Clearing first keeps entries left from an earlier screen out of
        // the list.
        MainActivity.datas.clear();
        MainActivity.datas.addAll(homeTypeAdapter.getData());
        MainActivity.initPos = position;
        Intent intent = new Intent();
        intent.setClass(this, ImageListActivity.class);
        // pageNo is the last page requested, so the opened screen learns how far this list has
        // been loaded. The type and home values are fixed, and the keyword goes as tag.
        intent.putExtra("pageNo", pageNo);
        intent.putExtra("type", 5);
        intent.putExtra("home", 3);
        intent.putExtra("tag", mSearchEt.getText().toString());
        startActivity(intent);
    }
}
