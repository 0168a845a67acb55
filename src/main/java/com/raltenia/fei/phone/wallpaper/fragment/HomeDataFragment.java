/*
 * Shows one home tab: a banner carousel above a paged grid of wallpapers loaded from
 * api/wallpaper/index/rec. Pull-to-refresh reloads the grid and load-more extends it. initData
 * hands its work to PermissionsAspect through an InitDataClosure, and when the aspect proceeds,
 * initDataBody sets up the adapter, spacing and listeners and starts the first refresh. onRefresh
 * and onLoadMore set the Refresh flag and pageNo before getIndexRec posts the request. The
 * callback either replaces the grid and rebuilds the banner or appends a page, and it stores
 * IsNextPage to decide whether load-more may go on. Taps on the banner, the shortcut tiles and the
 * grid items open other screens.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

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
import com.raltenia.fei.phone.wallpaper.activity.ExpressionActivity;
import com.raltenia.fei.phone.wallpaper.activity.ImageListActivity;
import com.raltenia.fei.phone.wallpaper.activity.LoginActivity;
import com.raltenia.fei.phone.wallpaper.activity.SearchActivity;
import com.raltenia.fei.phone.wallpaper.activity.WallpaperDetailActivity;
import com.raltenia.fei.phone.wallpaper.adapter.HomeTypeAdapter;
import com.raltenia.fei.phone.wallpaper.adapter.ImageAdapter;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.aop.PermissionsAspect;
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
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeDataFragment extends MyFragment implements OnRefreshLoadMoreListener, OnBannerListener, BaseAdapter.OnItemClickListener {

    private static Annotation permissionsAnnotation;
    /**
     * Describes initData as a method-execution join point. It is built once in the static
     * initializer, and each initData call makes its own join point from it.
     */
    private static JoinPoint.StaticPart initDataJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeDataFragment.java", HomeDataFragment.class);
        // Names initData of this class with no parameters and a void return, so the aspect
        // receives a join point for that method.
        initDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initData", "com.raltenia.fei.phone.wallpaper.fragment.HomeDataFragment", "", "", "", "void"), 106);
    }

    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;
    /**
     * Is 1 when the last successful response reported another page, and any other value ends
     * load-more. It starts at 0, so a load-more before the first success shows no-more-data
     * without sending a request.
     */
    private int IsNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_data;
    }

    @Override
    protected void initView() {
        // This fragment receives both the refresh and the load-more events of the layout.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    // Runs the body of initData through PermissionsAspect so the storage permissions are handled first
    @Override
    @Permissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    protected void initData() {
        try {
            // A new join point is made on each call, with this fragment bound as both this and
            // target.
            JoinPoint joinPoint = Factory.makeJP(initDataJoinPoint, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The closure state keeps the fragment at index 0 and the join point at index 1, and
            // InitDataClosure.run reads them in that order.
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new InitDataClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionsAnnotation;
            if (annotation == null) {
                // getDeclaredMethod finds the initData declared in this class, so the annotation
                // read is the one above. Storing it in the static field lets later calls skip the
                // reflection.
                annotation = HomeDataFragment.class.getDeclaredMethod("initData").getAnnotation(Permissions.class);
                permissionsAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect or closure leave initData unchanged, even
            // a checked one that initData does not declare.
            throw rethrow(throwable);
        }
    }

    /**
     * Holds the body of initData. It is reached only through InitDataClosure.run, which passes the
     * fragment in explicitly. It requires the "type" argument that newInstance puts in the
     * arguments bundle.
     */
    static final void initDataBody(HomeDataFragment fragment, JoinPoint joinPoint) {
        // Both lists must exist before autoRefresh below, because the refresh response adds items
        // into them.
        fragment.mImages = new ArrayList<>();
        fragment.list = new ArrayList<>();
        fragment.mType = fragment.getArguments().getString("type");
        fragment.homeTypeAdapter = new HomeTypeAdapter(fragment.getAttachActivity());
        fragment.homeTypeAdapter.setOnItemClickListener(fragment);
        fragment.home_data_list.setAdapter(fragment.homeTypeAdapter);
        // Item change animations are switched off. After each refresh, the grid instead plays the
        // fall-down layout animation set in the callback.
        fragment.home_data_list.setItemAnimator(null);
        // Converts 2 dp of spacing to pixels and truncates the result. For example, on a display
        // with density 3.0 this gives 6 px.
        fragment.home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, fragment.getResources().getDisplayMetrics())));
        // Fires onRefresh through the listener set in initView, which loads page 1 into the grid
        // and the banner.
        fragment.smartRefreshLayout.autoRefresh();
        fragment.banner.setOnBannerListener(fragment);
        fragment.getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.startActivity(SearchActivity.class);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks the coming response as an append, so onSucceed adds the page to the grid instead
        // of replacing it.
        Refresh = false;
        if (IsNextPage == 1) {
            // pageNo is advanced before the request because getIndexRec reads it when building the
            // parameters. For example, after page 1 has loaded with IsNextPage 1, this asks for
            // page 2.
            pageNo++;
            getIndexRec();
        } else {
            // The server reported no further page, so the footer shows the no-more-data state and
            // no request is sent.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private boolean Refresh = true;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, and its response clears the adapter and rebuilds
        // the banner.
        Refresh = true;
        pageNo = 1;
        getIndexRec();
    }

    private int pageNo = 1;

    /**
     * Builds the parameters from the platform, current page, tab type and stored user ID.
     * ParamUtil.getParam turns them into a string, RUtil.publicEncrypt processes it, and the
     * result becomes the POST body. The HttpCallback is created with this fragment as its
     * argument.
     */
    private void getIndexRec() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneType", "Android");
        map.put("pageNo", pageNo);
        map.put("type", mType);
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        // The processed string is sent as a raw body with a text/html UTF-8 content type, not as
        // form fields.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/index/rec"))
                .body(body)
                .request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<HomeTypeBean> data) {
                        // An answer that comes after the user left the tab finds no view; it is
                        // dropped, and the new view asks again.
                        if (getView() == null) {
                            return;
                        }
                        list.addAll(data.getData().getWallpaperList());
                        // Stored here for the next onLoadMore to read.
                        IsNextPage = data.getData().getIsNextPage();
                        if (Refresh) {
                            // On refresh, the adapter is emptied at once and refilled one second
                            // later, when the refresh header finishes. The grid then replays the
                            // fall-down layout animation.
                            HomeDataFragment.this.homeTypeAdapter.clearData();
                            postDelayed(() -> {
                                HomeDataFragment.this.homeTypeAdapter.setData(data.getData().getWallpaperList());
                                home_data_list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout));
                                home_data_list.scheduleLayoutAnimation();
                            }, 1000);
                            smartRefreshLayout.finishRefresh(1000);
                            //顶部轮播图
                            mImages.clear();
                            mImages.addAll(data.getData().getBannerList());
                            // The banner's adapter, listener and indicator are set again on every
                            // successful refresh, using the fresh banner list.
                            banner.addBannerLifecycleObserver(HomeDataFragment.this.getViewLifecycleOwner());
                            banner.setAdapter(new ImageAdapter(mImages, getActivity(), 1));
                            banner.setOnBannerListener(HomeDataFragment.this);
                            banner.setIndicator(new CircleIndicator(getActivity()));
                            banner.start();
                        } else {
                            // Load-more appends the new page after the same one-second delay as
                            // the footer finish.
                            postDelayed(() -> HomeDataFragment.this.homeTypeAdapter.addData(data.getData().getWallpaperList()), 1000);
                            smartRefreshLayout.finishLoadMore(1000);
                        }
                        // This check runs after both branches, so a refresh that returns the only
                        // page also switches load-more off.
                        if (data.getData().getIsNextPage() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global request headers before the default failure handling
                        // runs.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        // The refresh and load-more states are both finished, whichever one
                        // started the request.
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

    @BindView(R.id.home_one_banner)
    Banner banner;
    /**
     * Banner items; each successful refresh clears and refills this list.
     */
    List<HomeTypeBean.BannerListBean> mImages;
    List<HomeTypeBean.WallpaperListBean> list;
    /**
     * Tab type read from the arguments and sent as the "type" parameter of every request.
     */
    private String mType;

    HomeTypeAdapter homeTypeAdapter;

    @Override
    public void OnBannerClick(Object data, int position) {
        HomeTypeBean.BannerListBean bean = (HomeTypeBean.BannerListBean) data;
        if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (bean.getType() == 1) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bean.getLink()));
                startActivity(intent);
            } else if (bean.getType() == 2) {
                Intent intent = new Intent();
                intent.setClassName(getContext().getPackageName(), bean.getLink());
                startActivity(intent);
            }
        }
    }

    /**
     * Three tiles open WallpaperDetailActivity with type "1", "2" or "3" plus a title extra, and
     * the emoji tile opens ExpressionActivity. These ids match the four views wired in
     * HomeDataFragment_ViewBinding.
     */
    @OnClick({R.id.everyday_wallpaper, R.id.home_2kor4k_layout, R.id.home_head_portrait_layot, R.id.emoji_layout})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.everyday_wallpaper:
                intent.setClass(getAttachActivity(), WallpaperDetailActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("title", "每日壁纸");
                startActivity(intent);
                break;
            case R.id.home_2kor4k_layout:
                intent.setClass(getAttachActivity(), WallpaperDetailActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("title", "2k/4k");
                startActivity(intent);
                break;
            case R.id.home_head_portrait_layot:
                intent.setClass(getAttachActivity(), WallpaperDetailActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("title", "头像");
                startActivity(intent);
                break;
            case R.id.emoji_layout:
                startActivity(ExpressionActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The adapter's full item list and the tapped position are passed through static fields of
        // MainActivity rather than the intent. Those fields are cleared and refilled before each
        // start, and the current pageNo goes along as an extra.
        MainActivity.datas.clear();
        MainActivity.datas.addAll(homeTypeAdapter.getData());
        MainActivity.initPos = position;
        Intent intent = new Intent();
        intent.setClass(getAttachActivity(), ImageListActivity.class);
        intent.putExtra("pageNo", pageNo);
        intent.putExtra("type", 1);
        intent.putExtra("home", 1);
        startActivity(intent);
    }

    /**
     * The "type" argument set here is required by initDataBody and is sent with each request.
     * HomeFragment passes "1".
     */
    public static HomeDataFragment newInstance(String type) {
        HomeDataFragment fragment = new HomeDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
