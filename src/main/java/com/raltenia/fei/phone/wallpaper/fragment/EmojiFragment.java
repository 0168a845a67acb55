/*
 * Shows one tag's emoji images as a paged grid with pull-to-refresh and load-more. newInstance
 * stores the tag in the arguments, initView reads it, and initData builds the adapter and starts
 * an automatic refresh. The refresh and load-more callbacks set the Refresh flag and pageNo, then
 * call getIndexTags. Its response handler reads Refresh to decide whether to replace or append the
 * list. Tapping an item opens EmojiDownloadActivity with that item's image address.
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
import com.raltenia.fei.phone.wallpaper.activity.EmojiDownloadActivity;
import com.raltenia.fei.phone.wallpaper.activity.ExpressionActivity;
import com.raltenia.fei.phone.wallpaper.adapter.HomeType3Adapter;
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

public class EmojiFragment extends MyFragment<ExpressionActivity> implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    HomeType3Adapter homeType3Adapter;
    private String mType;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;
    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * True while the last request came from a pull-to-refresh and false for load-more; the success
     * and failure handlers both branch on it.
     */
    private boolean Refresh = true;
    private int pageNo = 1;
    /**
     * Next-page flag from the last non-empty response, where 1 means more pages exist; it starts
     * at 0, so a load-more before any data arrives ends with no more data.
     */
    private int IsNextPage;

    public static EmojiFragment newInstance(String type) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // getArguments() returns null for a fragment created without newInstance, and this line
        // would then throw.
        mType = getArguments().getString("type");
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        homeType3Adapter = new HomeType3Adapter(getAttachActivity());
        homeType3Adapter.setOnItemClickListener(this);
        home_data_list.setAdapter(homeType3Adapter);
        home_data_list.setItemAnimator(null);
        // Grid spacing of 2 dp converted to pixels for this screen's density, e.g. 6 px at a
        // density of 3.
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        // Starts the first load through onRefresh, with pageNo 1.
        smartRefreshLayout.autoRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_data2;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Refresh = false;
        // Any value other than 1 is treated as the last page, so no request is sent.
        if (IsNextPage == 1) {
            pageNo++;
            getIndexTags();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Refresh = true;
        // Resets paging so a refresh always asks for page 1.
        pageNo = 1;
        getIndexTags();
    }


    private void getIndexTags() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("tags", mType);
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        // The parameter map is made into a string by ParamUtil.getParam, passed through
        // RUtil.publicEncrypt, and sent as a text/html UTF-8 body rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/tags/emoji"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        // A null or empty list leaves the adapter and IsNextPage untouched and
                        // only closes the header and footer.
                        if (data.getData().getWallpaperList()!=null&&data.getData().getWallpaperList().size()>0){
                            IsNextPage=data.getData().getIsNextPage();
                            if (Refresh) {
                                // Old items are cleared at once, while the new page and the
                                // fall-down layout animation are applied 1000 ms later, about when
                                // the header finishes its 1000 ms delayed close.
                                homeType3Adapter.clearData();
                                postDelayed(() ->{
                                    homeType3Adapter.setData(data.getData().getWallpaperList());
                                    home_data_list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout));
                                    home_data_list.scheduleLayoutAnimation();
                                }, 1000);
                                smartRefreshLayout.finishRefresh(1000);
                            } else {
                                // The footer closes after 500 ms but the new items are appended
                                // only after 1000 ms, so they appear once the footer is gone.
                                smartRefreshLayout.finishLoadMore(500);
                                postDelayed(() -> homeType3Adapter.addData(data.getData().getWallpaperList()), 1000);
                            }
                            // A 0 flag puts the footer in its no-more-data state right away, on
                            // both refresh and load-more.
                            if (data.getData().getIsNextPage() == 0) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            smartRefreshLayout.finishRefresh(1000);
                            smartRefreshLayout.finishLoadMore(1000);
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // Prints the global request headers from EasyConfig to the library's log
                        // before the default failure handling runs.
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
        Intent intent = new Intent(getAttachActivity(),EmojiDownloadActivity.class);
        // The clicked item's image address is the only data handed to the download screen, under
        // the key url.
        intent.putExtra("url",homeType3Adapter.getItem(position).getImg());
        startActivity(intent);
    }
}
