/*
 * Shows wallpapers one per screen in a paged vertical list, starting from the list and position
 * held in static fields of MainActivity. On load-more it fetches further pages from one of four
 * server endpoints, chosen by the "home" and "tag" intent extras. Taps on an item's child views
 * handle liking, full-screen preview, setting the system wallpaper and sharing. Liking and the
 * report sent after setting a wallpaper both go through getWallpaperSet, whose network check runs
 * before doGetWallpaperSet posts the request. Setting the wallpaper goes initSystem →
 * PermissionsAspect → InitSystemClosure → doInitSystem, which works on a background thread and
 * then reports with type 2. The waiting dialog it opens is closed by that report's success, its
 * failure, its no-network path, or by a local failure.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.adapter.VideoAdapter;
import com.raltenia.fei.phone.wallpaper.aop.CheckNet;
import com.raltenia.fei.phone.wallpaper.aop.CheckNetAspect;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.aop.PermissionsAspect;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.dialog.ShareDialog;
import com.raltenia.fei.phone.wallpaper.dialog.VipDialog;
import com.raltenia.fei.phone.wallpaper.helper.ActivityStackManager;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.widget.viewpagerlayoutmanager.ViewPagerLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ImageListActivity extends MyActivity implements BaseAdapter.OnChildClickListener {

    // AspectJ 织入所需的注解缓存与连接点
    private static Annotation checkNetAnnotation;
    /**
     * Filled by initSystem on its first call, just as checkNetAnnotation is filled by
     * getWallpaperSet. Both are static because the annotation belongs to the method, not to an
     * activity instance.
     */
    private static Annotation permissionsAnnotation;
    /**
     * Static descriptions of the two intercepted methods. They are built once by initJoinPoints
     * and passed to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart getWallpaperSetPart = null;
    private static JoinPoint.StaticPart initSystemPart = null;

    @BindView(R.id.home_data_list)
    RecyclerView recyclerView;
    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Kept so the click handlers can find the view of a given adapter position. findViewByPosition
     * returns null for an item that is not currently laid out.
     */
    private ViewPagerLayoutManager viewPagerLayoutManager;
    VideoAdapter adapter;
    private int curPlayPos = -1;


    /**
     * Set in initData and later used from the background thread started by doInitSystem.
     */
    WallpaperManager wallpaperManager;
    /**
     * Point at the like icon and count of the page liked most recently. doGetWallpaperSet
     * overwrites both on each request.
     */
    ImageView is_like_iv;
    TextView like_number;

    /**
     * The last page already shown. It starts from the intent's "pageNo" extra, and each load-more
     * request asks for pageNo + 1.
     */
    private int pageNo = 1;
    private int mType;
    /**
     * Picks the load-more endpoint: 1 is recommended, 2 is material or tag, any other value is
     * search. tag holds the tag for home 2 and the search keyword otherwise, and mType is sent as
     * "type" to the first two endpoints.
     */
    private int home;
    private String tag;

    static {
        // Runs once when the class loads, so both join-point parts exist before any instance can
        // call getWallpaperSet or initSystem.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part records the join-point kind and the intercepted method's name, owner,
        // parameter types and names and return type, matching the Java methods below. Changing
        // those methods' parameters means changing these strings as well.
        Factory factory = new Factory("ImageListActivity.java", ImageListActivity.class);
        getWallpaperSetPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getWallpaperSet", "com.raltenia.fei.phone.wallpaper.activity.ImageListActivity",
                        "int:int:int", "type:wallpaperId:position", "", "void"), 262);
        initSystemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initSystem", "com.raltenia.fei.phone.wallpaper.activity.ImageListActivity",
                        "java.lang.String:android.widget.ImageView:int:int", "imgUrl:imageView:wallpaperId:position", "",
                        "void"), 315);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_list;
    }

    @Override
    protected void initView() {
        // The numeric extras default to 1. A missing "tag" stays null, which TextUtils.isEmpty
        // treats as empty, so home 2 without a tag uses the material endpoint.
        pageNo = getIntent().getIntExtra("pageNo", 1);
        mType = getIntent().getIntExtra("type", 1);
        home = getIntent().getIntExtra("home", 1);
        tag = getIntent().getStringExtra("tag");
        // The items and the start position come from static fields of MainActivity, so those must
        // be filled before this activity starts.
        adapter = new VideoAdapter(getActivity(), MainActivity.datas);
        // All four child ids lead to onChildClick, which branches on the clicked view's id.
        adapter.setOnChildClickListener(R.id.like_layout, this);
        adapter.setOnChildClickListener(R.id.wallpaper_preview_layout, this);
        adapter.setOnChildClickListener(R.id.setting_wallpaper_layout, this);
        adapter.setOnChildClickListener(R.id.share_layout, this);
        recyclerView.setAdapter(adapter);
        adapter.addData(MainActivity.datas);
        // Lays out one item per screen; the click handlers use this manager to look up the visible
        // item view.
        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity());
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        recyclerView.scrollToPosition(MainActivity.initPos);
    }

    @Override
    protected void initData() {
        wallpaperManager = WallpaperManager.getInstance(getActivity());
        // Asks the system for a wallpaper the size of the display metrics. doInitSystem later
        // scales to the real display size, which can differ because it counts the system bars.
        wallpaperManager.suggestDesiredDimensions(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each branch raises pageNo and appends results without clearing the list, which
                // is why onRefresh is empty and refresh is turned off below.
                if (home == 1) {
                    getIndexRec();
                } else if (home == 2) {
                    if (TextUtils.isEmpty(tag)) {
                        getIndexMaterial();
                    } else {
                        getTagsWallpaper();
                    }
                } else {
                    getSearchEt();
                }
            }
        });
        smartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Handles the four child buttons of an item; position is the adapter position of the tapped
     * item.
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        Intent intent = new Intent();
        if (childView.getId() == R.id.like_layout) {
            // A user id of "0" is treated as not logged in, so the user is sent to log in and
            // nothing is liked.
            if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                startActivity(LoginActivity.class);
                return;
            }
            // Type 1 is a like toggle. The local item only changes after the server call succeeds.
            getWallpaperSet(1, adapter.getItem(position).getWallpaperId(), position);
        } else if (childView.getId() == R.id.wallpaper_preview_layout) {
            intent.setClass(ImageListActivity.this, PreviewActivity.class);
            // Preview gets only the image URL of the tapped item.
            intent.putExtra("url", adapter.getItem(position).getImg());
            startActivity(intent);
        } else if (childView.getId() == R.id.setting_wallpaper_layout) {
            if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                startActivity(LoginActivity.class);
                return;
            }
            // The cover's drawing cache is the preferred bitmap source, so the item view must
            // still be laid out. If it is not, the tap does nothing.
            View viewByPosition = viewPagerLayoutManager.findViewByPosition(position);
            if (viewByPosition == null) {
                return;
            }
            ImageView cover = viewByPosition.findViewById(R.id.iv_cover);

            // WRITE_SETTINGS is requested here through XXPermissions, and initSystem's annotation
            // names it again for PermissionsAspect.
            XXPermissions.with(this)
                    .permission(Manifest.permission.WRITE_SETTINGS)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                // When appSwitch is 0 the wallpaper is set with no prompt.
                                // Otherwise only VIP users skip the prompt dialog.
                                if (MyApplication.userInfoBean.getAppSwitch() == 0) {
                                    initSystem(adapter.getItem(position).getImg(), cover, adapter.getItem(position).getWallpaperId(), position);
                                } else {
                                    if (!MyApplication.IsVip) {
                                        // Confirm opens the membership screen without setting
                                        // anything. Close swaps in a second prompt whose every
                                        // button only dismisses it. Cancel goes on to set the
                                        // wallpaper.
                                        VipDialog.Builder builder = new VipDialog.Builder(ImageListActivity.this);
                                        builder.setTitle("看视频设置壁纸")
                                                .setMessage("视频观看后即可免费设置壁纸解锁高级功能无限下载壁纸")
                                                .setClose("观看视频")
                                                .setOK("高级功能")
                                                .setListener(new VipDialog.OnListener() {
                                                    @Override
                                                    public void onConfirm(BaseDialog dialog) {
                                                        startActivity(OpenMembersActivity.class);
                                                    }

                                                    @Override
                                                    public void onClose(BaseDialog dialog) {
                                                        dialog.dismiss();

                                                        VipDialog.Builder builder1 = new VipDialog.Builder(ImageListActivity.this);
                                                        builder1.setTitle("温馨提示")
                                                                .setMessage("观看视频才能免费设置壁纸哦！")
                                                                .setClose("放弃设置")
                                                                .setOK("观看视频")
                                                                .setListener(new VipDialog.OnListener() {
                                                                    @Override
                                                                    public void onConfirm(BaseDialog dialog) {
                                                                        dialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void onClose(BaseDialog dialog) {
                                                                        dialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void onCancel(BaseDialog dialog) {
                                                                        dialog.dismiss();
                                                                    }
                                                                }).show();
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                        initSystem(adapter.getItem(position).getImg(), cover, adapter.getItem(position).getWallpaperId(), position);
                                                    }
                                                })
                                                .show();
                                    } else {
                                        initSystem(adapter.getItem(position).getImg(), cover, adapter.getItem(position).getWallpaperId(), position);
                                    }
                                }
                            } else {
                                // all is false when only some of the requested permissions were
                                // granted, so nothing is set.
                                toast("获取权限成功，部分权限未正常授予");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true for a permanent denial, which the dialog can no longer
                            // undo; only the system settings page can.
                            if (never) {
                                toast("被永久拒绝授权，请手动授予权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(ImageListActivity.this);
                            } else {
                                toast("获取权限失败");
                            }
                        }
                    });

        } else if (childView.getId() == R.id.share_layout) {
            // All share values are read from MyApplication.userInfoBean, so it must be loaded
            // before this button is tapped.
            EasyLog.print(MyApplication.userInfoBean.getShareUrl());
            ShareDialog.Builder builder = new ShareDialog.Builder(this);
            builder
                    .setShareTitle(MyApplication.userInfoBean.getShareTitle())
                    .setShareDescription(MyApplication.userInfoBean.getShareDesc())
                    .setShareUrl(MyApplication.userInfoBean.getShareUrl())
                    .show();
        }
    }

    /**
     * 点赞（type 为 1）或上报壁纸设置（type 为 2）
     */
    @CheckNet
    final void getWallpaperSet(int type, int wallpaperId, int position) {
        // Wraps the arguments in a join point and hands them to checkNetAdvice. That method checks
        // the network itself and only then runs the real body in doGetWallpaperSet.
        try {
            JoinPoint joinPoint = Factory.makeJP(getWallpaperSetPart, this, this,
                    new Object[]{Conversions.intObject(type), Conversions.intObject(wallpaperId), Conversions.intObject(position)});
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            // The annotation is looked up by reflection on the first call only and then read from
            // the static field.
            Annotation annotation = checkNetAnnotation;
            if (annotation == null) {
                annotation = ImageListActivity.class
                        .getDeclaredMethod("getWallpaperSet", int.class, int.class, int.class)
                        .getAnnotation(CheckNet.class);
                checkNetAnnotation = annotation;
            }
            checkNetAdvice(this, type, wallpaperId, position, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            // Throwables, checked ones included, leave unchanged. The throw keyword here only
            // marks the block as ending for the Java flow rules.
            throw sneakyThrow(throwable);
        }
    }

    // 无网络时提示并中止请求
    private static final void checkNetAdvice(ImageListActivity activity, int type, int wallpaperId, int position,
            JoinPoint joinPoint, CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // If the application or the ConnectivityManager can't be found, the check is skipped and
        // the request goes ahead.
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // With no active network, or one that is not connected, the toast is shown and
                // nothing is posted.
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    // The report after setting (type 2) ends the wait doInitSystem began.
                    if (type != 1) {
                        activity.hideDialog();
                    }
                    return;
                }
            }
        }
        // The connected path passes the proceeding join point on, in the joinPoint parameter.
        doGetWallpaperSet(activity, type, wallpaperId, position, proceedingJoinPoint);
    }

    private static final void doGetWallpaperSet(ImageListActivity activity, final int type, int wallpaperId, final int position,
            JoinPoint joinPoint) {
        // If the item's view is no longer laid out, the request is not sent, for either type.
        View viewByPosition = activity.viewPagerLayoutManager.findViewByPosition(position);

        if (viewByPosition == null) {
            return;
        }
        // Each request keeps the views of its own page, whichever page is liked next.
        ImageView is_like_iv = activity.is_like_iv = viewByPosition.findViewById(R.id.is_like_iv);
        TextView like_number = activity.like_number = viewByPosition.findViewById(R.id.like_number);

        // Params are turned into a string by ParamUtil.getParam, encrypted with
        // RUtil.publicEncrypt and sent as the raw body. Every request in this class is built the
        // same way.
        Map<String, Object> map = new HashMap<>();
        map.put("wallpaperId", wallpaperId);
        map.put("type", type);
        map.put("userId", SharedPreferenceHelper.getUserID(activity));
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(activity).api(new BaseApi("api/wallpaper/wallpaper/set")).body(requestBody).request(new HttpCallback<HttpData<BaseBean>>(activity) {

            @Override
            public void onSucceed(HttpData<BaseBean> data) {
                // The like state flips locally after success. For example, isLike 0 and likeCnt 5
                // become isLike 1 and likeCnt 6, and a second like brings them back to 0 and 5.
                if (type == 1) {
                    if (activity.adapter.getItem(position).getIsLike() == 0) {
                        activity.adapter.getItem(position).setIsLike(1);
                        activity.adapter.getItem(position).setLikeCnt(activity.adapter.getItem(position).getLikeCnt() + 1);
                        // The icon follows the isLike value just written, so after the flip above
                        // it shows the liked image.
                        is_like_iv.setImageResource(activity.adapter.getItem(position).getIsLike() == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                        like_number.setText(activity.adapter.getItem(position).getLikeCnt() + "");
                    } else {
                        activity.adapter.getItem(position).setIsLike(0);
                        activity.adapter.getItem(position).setLikeCnt(activity.adapter.getItem(position).getLikeCnt() - 1);
                        is_like_iv.setImageResource(activity.adapter.getItem(position).getIsLike() == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                        like_number.setText(activity.adapter.getItem(position).getLikeCnt() + "");
                    }
                } else {
                    // Type 2 success ends the wait that doInitSystem began.
                    activity.toast("壁纸设置成功");
                    activity.hideDialog();
                }
            }

            @Override
            public void onFail(Exception e) {
                // Logs the current global request headers before the default failure handling
                // runs.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                // A failed report (type 2) still ends the wait doInitSystem began.
                if (type != 1) {
                    activity.hideDialog();
                }
            }
        });
    }

    /**
     * 设置系统壁纸
     */
    @Permissions({Manifest.permission.WRITE_SETTINGS})
    public void initSystem(final String imgUrl, ImageView imageView, int wallpaperId, int position) {
        // Packs the activity, the arguments and the join point into a closure, so that
        // PermissionsAspect can reach doInitSystem. Whether and when that happens is decided in
        // aroundJoinPoint.
        try {
            JoinPoint joinPoint = Factory.makeJP(initSystemPart, this, this,
                    new Object[]{imgUrl, imageView, Conversions.intObject(wallpaperId), Conversions.intObject(position)});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The order here is the order InitSystemClosure.run reads back by index; both must
            // change together.
            Object[] state = {this, imgUrl, imageView, Conversions.intObject(wallpaperId), Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new InitSystemClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionsAnnotation;
            if (annotation == null) {
                annotation = ImageListActivity.class
                        .getDeclaredMethod("initSystem", String.class, ImageView.class, int.class, int.class)
                        .getAnnotation(Permissions.class);
                permissionsAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Scales the cover (or the downloaded image) to the screen, sets it as the system wallpaper on
     * a new thread, then reports the set with type 2.
     */
    static final void doInitSystem(ImageListActivity activity, final String imgUrl, ImageView imageView, int wallpaperId, int position,
            JoinPoint joinPoint) {
        // The cover's drawing cache is taken here, on the thread that owns the view.
        imageView.setDrawingCacheEnabled(true);
        // getDrawingCache can return null, for example when the view has no size; in that case the
        // image is downloaded instead.
        Bitmap cache = imageView.getDrawingCache();
        new Thread() {
            public void run() {
                super.run();
                // The waiting dialog opens before any work. It is closed by the outcome of the
                // type 2 report or by the catch below.
                activity.showDialog();
                Bitmap b;
                try {
                    Point realSize = new Point();
                    // Real size covers the whole display including system bars, for example 1080 x
                    // 2400, so the bitmap fills the screen.
                    activity.getActivity().getWindowManager().getDefaultDisplay().getRealSize(realSize);
                    int width = realSize.x;
                    int height = realSize.y;

                    if (cache == null) {
                        // Glide's submit(...).get() blocks this background thread until the image
                        // is decoded at screen size, and throws ExecutionException if loading
                        // fails.
                        b = Glide.with(activity).asBitmap().load(imgUrl).submit(width, height).get();
                    } else {
                        // The cached cover is stretched to the exact screen size by zoomImg.
                        b = activity.zoomImg(cache, width, height);
                    }

                    // setBitmap can throw IOException, which goes to the catch below without any
                    // report.
                    activity.wallpaperManager.setBitmap(b);
                    // The set is reported to the server only after setBitmap returns. On
                    // IOException, ExecutionException or InterruptedException nothing is reported;
                    // the wait ends and the user is told.
                    activity.getWallpaperSet(2, wallpaperId, position);
                } catch (IOException | ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    activity.hideDialog();
                    activity.toast("壁纸设置失败");
                }
            }
        }.start();
    }

    /**
     * Scales each axis separately, so the aspect ratio is not kept. A 540 x 960 cover scaled to
     * 1080 x 2400 uses factors 2.0 and 2.5 and comes out 1080 x 2400.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        // The source size is the divisor of each factor.
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Loads the next recommended page, sending phoneType, the next pageNo, mType and the user id.
     */
    private void getIndexRec() {
        // The page number is raised before the request and lowered again if it fails.
        pageNo = pageNo + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("phoneType", "Android");
        map.put("pageNo", pageNo);
        map.put("type", mType);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/index/rec")).body(requestBody).request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

            @Override
            public void onSucceed(HttpData<HomeTypeBean> data) {
                // finishLoadMore(1000) ends the footer animation after a delay. When isNextPage is
                // 0 the footer switches to no more data, and further pulls stop.
                adapter.addData(data.getData().getWallpaperList());
                smartRefreshLayout.finishLoadMore(1000);
                if (data.getData().getIsNextPage() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
                // The failed page is given back, so the next pull asks for it again.
                pageNo = pageNo - 1;
            }
        });
    }

    private void getIndexMaterial() {
        // Same flow as getIndexRec, but without phoneType and against the material endpoint. For
        // example, pageNo 1 from the intent requests page 2, and a failure sets it back to 1.
        pageNo = pageNo + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("type", mType);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/index/material")).body(requestBody).request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

            @Override
            public void onSucceed(HttpData<HomeTypeBean> data) {
                adapter.addData(data.getData().getWallpaperList());
                smartRefreshLayout.finishLoadMore(1000);
                if (data.getData().getIsNextPage() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
                // The failed page is given back, so the next pull asks for it again.
                pageNo = pageNo - 1;
            }
        });
    }

    private void getTagsWallpaper() {
        // The tag endpoint sends the tag under "tags" in place of a type.
        pageNo = pageNo + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("tags", tag);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/tags/wallpaper")).body(requestBody).request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

            @Override
            public void onSucceed(HttpData<HomeTypeBean> data) {
                adapter.addData(data.getData().getWallpaperList());
                smartRefreshLayout.finishLoadMore(1000);
                if (data.getData().getIsNextPage() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
                // The failed page is given back, so the next pull asks for it again.
                pageNo = pageNo - 1;
            }
        });
    }

    private void getSearchEt() {
        // Search sends the same tag field as "keyword" and, unlike the other loads, no type.
        pageNo = pageNo + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        map.put("keyword", tag);
        map.put("pageNo", pageNo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/search/result")).body(requestBody).request(new HttpCallback<HttpData<HomeTypeBean>>(this) {

            @Override
            public void onSucceed(HttpData<HomeTypeBean> data) {
                adapter.addData(data.getData().getWallpaperList());
                smartRefreshLayout.finishLoadMore(1000);
                if (data.getData().getIsNextPage() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
                // The failed page is given back, so the next pull asks for it again.
                pageNo = pageNo - 1;
            }
        });
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred type T lets any Throwable be thrown without a throws
        // clause. The method never returns, so its RuntimeException result exists only for the
        // throw at the call sites.
        throw (T) thrown;
    }

}
