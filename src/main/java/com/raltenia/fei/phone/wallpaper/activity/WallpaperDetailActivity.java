/*
 * Shows a paged, pull-to-refresh grid of wallpapers chosen either by a category type or by a tag
 * taken from the launching Intent. initView reads the extras and registers the activity as the
 * refresh and load-more listener. initData creates one of two adapters based on the type and
 * starts an automatic refresh. Refresh and load-more set the Refresh flag and pageNo, then call
 * one of two POST requests. Their callbacks clear or append adapter data after a one-second delay
 * and use isNextPage to stop further loading. Item taps pass through PermissionsAspect's around
 * advice before onItemClickAroundBody opens a detail or image-list screen.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.raltenia.fei.phone.wallpaper.adapter.HomeType3Adapter;
import com.raltenia.fei.phone.wallpaper.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.aop.PermissionsAspect;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.GridSpaceDecoration;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述 : 壁纸列表
 */
public class WallpaperDetailActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /** AspectJ 织入 onItemClick 的权限检查 */
    private static Annotation onItemClickAnnotation;
    /**
     * Describes the execution of onItemClick for AspectJ. It is built once in initJoinPoints and
     * reused for every join point created in onItemClick.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart = null;

    static {
        // Runs when the class loads, so the static part exists before the first tap reaches
        // onItemClick.
        initJoinPoints();
    }

    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;

    /**
     * initData creates only one of these two adapters, chosen by mType, and the other stays null.
     */
    HomeType3Adapter homeType3Adapter;
    HomeTypeAdapter  homeTypeAdapter;
    /** 下一页 1 有 0 无 */
    private int IsNextPage;
    /** 刷新 */
    private boolean Refresh = true;
    /** 页数 */
    private int pageNo=1;
    /**
     * When null or empty, pages come from the category endpoint keyed by mType; otherwise they
     * come from the tag endpoint keyed by this value.
     */
    private String tag;
    /**
     * Category type from the Intent; "3" selects HomeType3Adapter, and the value is also parsed as
     * an int when ImageListActivity is opened.
     */
    private String mType;

    /**
     * Builds the method-execution static part for the public void onItemClick(RecyclerView, View,
     * int) signature, including parameter names, for use by the join points made in onItemClick.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("WallpaperDetailActivity.java", WallpaperDetailActivity.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.raltenia.fei.phone.wallpaper.activity.WallpaperDetailActivity",
                        "androidx.recyclerview.widget.RecyclerView:android.view.View:int", "recyclerView:itemView:position", "",
                        "void"), 244);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallpaper_detail;
    }

    @Override
    protected void initView() {
        // initData reads mType, so this extra must be read before initData runs.
        mType = getIntent().getStringExtra("type");
        getTitleBar().getLeftView().setText(getIntent().getStringExtra("title"));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        tag = getIntent().getStringExtra("TAG");
    }

    @Override
    protected void initData() {
    if (mType.equals("3")){
        homeType3Adapter = new HomeType3Adapter(WallpaperDetailActivity.this);
        homeType3Adapter.setOnItemClickListener(this);
        home_data_list.setAdapter(homeType3Adapter);
        home_data_list.setItemAnimator(null);
        // The spacing is 2dp converted to pixels and truncated by the int cast; at a density of
        // 2.75 that is 5.5, which becomes 5.
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics())));
        // autoRefresh leads to onRefresh, which requests page 1.
        smartRefreshLayout.autoRefresh();
    }else {
        homeTypeAdapter = new HomeTypeAdapter(this);
        homeTypeAdapter.setOnItemClickListener(this);
        home_data_list.setAdapter(homeTypeAdapter);
        home_data_list.setItemAnimator(null);
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics())));

        smartRefreshLayout.autoRefresh();

    }
    // The title bar's right view opens the search screen.
    getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(SearchActivity.class);
        }
    });
    }



    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks the coming response as an append rather than a replace; the failure handler also
        // reads this flag to give the page number back.
        Refresh =false;
       // Example: after page 1 reports isNextPage 1, pageNo becomes 2 and that page is requested.
       // With 0, the footer goes straight to its no-more-data state and no request is sent.
       if (IsNextPage==1){
           pageNo+=1;
           if (TextUtils.isEmpty(tag)){
               getIndexMaterial();
           }else getTagsWallpaper();

       }else smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 with Refresh true makes the response replace the adapter contents instead of
        // appending to them.
        Refresh =true;
        pageNo=1;
        if (TextUtils.isEmpty(tag)){
            getIndexMaterial();
        }else getTagsWallpaper();
    }

    /***
     * 获取当前分类
     */
    private void getIndexMaterial(){
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("type", mType);
        map.put("userId", SharedPreferenceHelper.getUserID(this));

        // The map is turned into a string by ParamUtil.getParam, passed through
        // RUtil.publicEncrypt and sent as the raw POST body with a text/html content type.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(WallpaperDetailActivity.this).api(new BaseApi("api/wallpaper/index/material"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(WallpaperDetailActivity.this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> result) {
                        // Stored for the next onLoadMore, which only advances the page when this
                        // value is 1.
                        IsNextPage = result.getData().getIsNextPage();
                        if (Refresh) {
                            if (mType.equals("3")){
                                // The old list is cleared at once and the new one is set one
                                // second later, matching the one-second finishRefresh delay; the
                                // lambda keeps result until then.
                                homeType3Adapter.clearData();
                            }else homeTypeAdapter.clearData();
                            postDelayed(() -> {
                                if (mType.equals("3")){
                                    homeType3Adapter.setData(result.getData().getWallpaperList());
                                }else homeTypeAdapter.setData(result.getData().getWallpaperList());
                            }, 1000);

                            smartRefreshLayout.finishRefresh(1000);
                        } else {
                            postDelayed(() -> {
                                if (mType.equals("3")){
                                    homeType3Adapter.addData(result.getData().getWallpaperList());
                                }else homeTypeAdapter.addData(result.getData().getWallpaperList());

                            }, 1000);

                            smartRefreshLayout.finishLoadMore(1000);
                        }

                        // A last page puts the footer into its no-more-data state on both the
                        // refresh and the load-more path.
                        if (result.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global request headers from EasyConfig before the base callback
                        // handles the error.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        // Both indicators are closed, since this handler does not check whether a
                        // refresh or a load-more was running.
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (!Refresh) {
                            pageNo-=1;
                        }
                    }
                });
    }

    /**
     * 标签获取壁纸列表
     */
    private void getTagsWallpaper() {

        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("tags", tag);
        map.put("userId", SharedPreferenceHelper.getUserID(this));

        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(WallpaperDetailActivity.this).api(new BaseApi("api/wallpaper/tags/wallpaper"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(WallpaperDetailActivity.this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> result) {
                        // Unlike getIndexMaterial, this path uses homeTypeAdapter whatever mType
                        // is.
                        IsNextPage = result.getData().getIsNextPage();
                        if (Refresh) {
                            homeTypeAdapter.clearData();
                            postDelayed(() -> {
                                homeTypeAdapter.setData(result.getData().getWallpaperList());
                                Context context = getActivity();
                                // After a refresh, the grid replays the fall_down_layout animation
                                // on its new children; appended pages get no animation.
                                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.fall_down_layout);
                                home_data_list.setLayoutAnimation(controller);
                                home_data_list.scheduleLayoutAnimation();// 开始布局动画
                            }, 1000);

                            smartRefreshLayout.finishRefresh(1000);
                        } else {
                            postDelayed(() -> {
                                homeTypeAdapter.addData(result.getData().getWallpaperList());


                            }, 1000);

                            smartRefreshLayout.finishLoadMore(1000);
                        }

                        if (result.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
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
                            pageNo-=1;
                        }
                    }
                });
    }

    /**
     * Runs only once the aspect proceeds. The closure unpacks its state and calls this static
     * method with the activity passed in explicitly, which is why fields are read through
     * activity.
     */
    static final void onItemClickAroundBody(WallpaperDetailActivity activity, RecyclerView recyclerView, View itemView, int position, JoinPoint joinPoint) {
        Intent intent = new Intent();
        // Taps on home_layout2 items read from homeType3Adapter. All other taps read from
        // homeTypeAdapter.
        if (itemView.getId() ==R.id.home_layout2){
            intent.setClass(activity, PortraitDetailActivity.class);
            intent.putExtra("url", activity.homeType3Adapter.getItem(position).getImg());
            intent.putExtra("isLike", activity.homeType3Adapter.getItem(position).getIsLike());
            intent.putExtra("likeCnt", activity.homeType3Adapter.getItem(position).getLikeCnt());
            intent.putExtra("wallpaperId", activity.homeType3Adapter.getItem(position).getWallpaperId());
            activity.startActivity(intent);
        }else {
            // The current list is handed over through MainActivity's static datas and initPos. Old
            // contents are cleared first so that positions line up with this adapter.
            MainActivity.datas.clear();
            MainActivity.datas.addAll(activity.homeTypeAdapter.getData());
            MainActivity.initPos = position;
            intent.setClass(activity, ImageListActivity.class);
            intent.putExtra("pageNo", activity.pageNo);
            // mType is parsed as an int here, so "3" is sent as 3 alongside the current page, the
            // tag and a home value of 2.
            intent.putExtra("type", Integer.parseInt(activity.mType));
            intent.putExtra("home", 2);
            intent.putExtra("tag", activity.tag);
            activity.startActivity(intent);
        }

    }

    /**
     * The Permissions annotation is read back by reflection below and passed to PermissionsAspect
     * together with the join point.
     */
    @Permissions(Manifest.permission.WRITE_SETTINGS)
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        try {
            // position is boxed for the join point's argument array and for the closure state. The
            // state's order must match the casts in OnItemClickClosure.run.
            JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{recyclerView, itemView, Conversions.intObject(position)});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, recyclerView, itemView, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new OnItemClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onItemClickAnnotation;
            // The annotation is looked up by reflection on the first tap and kept in the static
            // field for later taps.
            if (annotation == null) {
                annotation = WallpaperDetailActivity.class
                        .getDeclaredMethod("onItemClick", RecyclerView.class, View.class, int.class)
                        .getAnnotation(Permissions.class);
                onItemClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked or not, escape unchanged even though onItemClick
            // declares no exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as it is and the
     * RuntimeException return is never reached. The return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
