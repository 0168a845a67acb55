/*
 * Shows wallpaper videos as a vertically paged list that starts at MainActivity.initPos, plays one
 * video at a time, and loads more entries from the server on load-more. A single
 * FullScreenVideoView is moved into whichever item page is selected, so playback state lives in
 * that view plus curPlayPos and ivCurCover. Item child clicks go to onChildClick, which handles
 * like, preview, set-as-wallpaper and share. Liking, and a wallpaper set confirmed by the chooser
 * result, both call getWallpaperSet; it checks the network, then posts an encrypted request and
 * updates the item's like state. An event bus subscription lets other code pause or resume the
 * video.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.dialog.ShareDialog;
import com.raltenia.fei.phone.wallpaper.dialog.VipDialog;
import com.raltenia.fei.phone.wallpaper.event.PauseVideoEvent;
import com.raltenia.fei.phone.wallpaper.helper.ActivityStackManager;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.http.server.VideoWallpaper;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.util.RxBus;
import com.raltenia.fei.phone.wallpaper.widget.FullScreenVideoView;
import com.raltenia.fei.phone.wallpaper.widget.viewpagerlayoutmanager.OnViewPagerListener;
import com.raltenia.fei.phone.wallpaper.widget.viewpagerlayoutmanager.ViewPagerLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PlayListActivity extends MyActivity implements BaseAdapter.OnChildClickListener {

    /**
     * Static part describing the execution of getWallpaperSet. It is built once in the static
     * initializer and reused for every call.
     */
    private static JoinPoint.StaticPart getWallpaperSetJp = null;
    /**
     * CheckNet annotation of getWallpaperSet, looked up by reflection on the first call and cached
     * here afterwards.
     */
    private static Annotation getWallpaperSetAnno;

    /**
     * Must run before any getWallpaperSet call, because getWallpaperSet passes getWallpaperSetJp
     * to Factory.makeJP; the static block at the end of the class guarantees this.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PlayListActivity.java",PlayListActivity.class);
        getWallpaperSetJp = factory.makeSJP("method-execution",factory.makeMethodSig("2","getWallpaperSet","com.raltenia.fei.phone.wallpaper.activity.PlayListActivity","int:int:int","type:wallpaperId:position","","void"),416);
    }
    /**
     * The one video view reused for every page; it is created in initView and reparented by
     * dettachParentView on each selection.
     */
    FullScreenVideoView videoView;
    private Disposable mPauseSubscription;
    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView recyclerView;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    /**
     * -1 means nothing has played yet, so the first playCurVideo call never hits the same-position
     * early return.
     */
    private int curPlayPos = -1;
    /**
     * Last page number requested, taken from the intent and defaulting to 1; getIndexRec raises it
     * before each load-more.
     */
    private int pageNo;
    ImageView ivCurCover;//当前视频的视频第一帧预览图

    VideoAdapter adapter;

    /**
     * is_like_iv and like_number point at the views of the item last sent to doGetWallpaperSet,
     * which reassigns them before each request.
     */
    ImageView is_like_iv;
    TextView like_number;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_list;
    }

    @Override
    protected void initView() {
        pageNo = getIntent().getIntExtra("pageNo",1);
        // Four child ids are registered below, and each one routes to onChildClick with the item
        // position.
        adapter = new VideoAdapter(getActivity(), MainActivity.datas);
        adapter.setOnChildClickListener(R.id.like_layout, this);
        adapter.setOnChildClickListener(R.id.wallpaper_preview_layout, this);
        adapter.setOnChildClickListener(R.id.setting_wallpaper_layout, this);
        adapter.setOnChildClickListener(R.id.share_layout, this);
        recyclerView.setAdapter(adapter);
        adapter.addData(MainActivity.datas);
        // Created in code rather than from the layout, so it can be attached to any page's
        // container.
        videoView = new FullScreenVideoView(getActivity());
        setViewPagerLayoutManager();
        setRefreshEvent();

        // true resumes playback and false pauses it.
        // Kept so that onDestroy can end the subscription.
        mPauseSubscription = RxBus.getDefault().toObservable(PauseVideoEvent.class).subscribe(pauseVideoEvent -> {
            if (pauseVideoEvent.isPlayOrPause()) {
                videoView.start();
            } else {
                videoView.pause();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so that no further bus event can start or pause
        // videoView after the activity is torn down.
        mPauseSubscription.dispose();
        super.onDestroy();
    }

    /**
     * Description:设置滑动类
     */
    private void setViewPagerLayoutManager() {
        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity());
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        // Opens the pager on the entry chosen before this screen; onInitComplete then plays that
        // same position.
        recyclerView.scrollToPosition(MainActivity.initPos);
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                playCurVideo(MainActivity.initPos);
            }
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Shows the cover of the video that was last prepared, so a page being left shows
                // its still frame instead of the bare container.
                if (ivCurCover != null) {
                    ivCurCover.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPageSelected(int position, boolean bottom) {
                playCurVideo(position);
            }
        });
    }

    private void setRefreshEvent() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each load-more requests the next page; the refresh callback below is empty
                // because pull-to-refresh is turned off.
                getIndexRec();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        smartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Description:播放当前的视频
     */
    private void playCurVideo(int index) {
        // Reselecting the page that is already playing would restart the video, so the call is
        // ignored.
        if (index == curPlayPos) {
            return;
        }
        View itemView = viewPagerLayoutManager.findViewByPosition(index);
        // If the item is not laid out yet, curPlayPos stays unchanged, so a later call for the
        // same index can still try again.
        if (itemView == null) {
            return;
        }
        ViewGroup viewGroup = itemView.findViewById(R.id.rl_container);
        ImageView ivCover = viewGroup.findViewById(R.id.iv_cover);
        // Set before playback starts, so that onActivityResult reports the set against the page
        // that is showing.
        curPlayPos = index;
        dettachParentView(viewGroup);
        autoPlayVideo(curPlayPos, ivCover);
    }

    /**
     * Description:把视频从父View中移除
     */
    private void dettachParentView(ViewGroup viewGroup) {
        // A View may have only one parent, and addView throws if videoView is still attached to
        // the previous page, so it is removed first.
        ViewGroup vpParent = (ViewGroup) videoView.getParent();
        if (vpParent != null) {
            vpParent.removeView(videoView);
        }
        // Index 0 puts the video behind its siblings, so the cover image draws on top of it until
        // autoPlayVideo hides the cover.
        viewGroup.addView(videoView, 0);
    }

    /**
     * Description:开始自动播放
     */
    private void autoPlayVideo(final int index, ImageView ivCover) {
        String url = adapter.getItem(index).getVideoUrl();
        videoView.setVideoPath(url);
        videoView.start();
        // Once the player is prepared, it loops and hides this page's cover after a single 200 ms
        // delay, which avoids a blank frame. ivCurCover then remembers the cover so onPageRelease
        // can show it again.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ivCover.setVisibility(View.GONE);
                    ivCurCover = ivCover;
                }
            }.start();
        });
    }

    private void getIndexRec() {
        // pageNo advances before the request and is lowered again on failure, so the next
        // load-more asks for the same page.
        pageNo +=1;
        // Request parameters: the page number, the list type from the intent (default 1), and the
        // stored user id. They are combined by ParamUtil and encrypted by RUtil into a text body.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("pageNo", pageNo);
        mMap.put("type", getIntent().getIntExtra("type", 1));
        mMap.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(mMap)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/dynamic")).body(body).request(new HttpCallback<HttpData<HomeTypeBean>>(this) {
            @Override
            public void onSucceed(HttpData<HomeTypeBean> data) {
                adapter.addData(data.getData().getWallpaperList());
                // Ends the load-more animation after a 1000 ms delay; a last page locks the footer.
                smartRefreshLayout.finishLoadMore(1000);
                // An isNextPage of 0 marks the last page, and the footer then stops offering
                // load-more.
                if (data.getData().getIsNextPage() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                // Logs the configured headers, runs the default failure handling, and closes both
                // refresh and load-more indicators after 1000 ms.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
                smartRefreshLayout.finishRefresh(1000);
                smartRefreshLayout.finishLoadMore(1000);
                pageNo -=1;
            }
        });
    }
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        Intent intent = new Intent();
        if (childView.getId() == R.id.like_layout) {//喜欢
            // A user id of "0" is treated as not logged in and sends the user to LoginActivity
            // instead of running the action.
            if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                startActivity(LoginActivity.class);
            } else {
                // Toggles playback at the moment of the tap; after a successful like request,
                // onSucceed starts the video again.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                // Type 1 is the like toggle. The request itself only runs when
                // getWallpaperSetAdvice finds a connected network.
                getWallpaperSet(1, adapter.getItem(position).getWallpaperId(), position);
            }
        } else if (childView.getId() == R.id.wallpaper_preview_layout) {//预览
            // Preview receives only the video URL of the tapped item.
            intent.setClass(this, PreviewVoideActivity.class);
            intent.putExtra("url", adapter.getItem(position).getVideoUrl());
            startActivity(intent);
        } else if (childView.getId() == R.id.setting_wallpaper_layout) {//设置
            if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                startActivity(LoginActivity.class);
            } else {
                // Saves the chosen video URL in preferences and in MyApplication before permission
                // is requested, so the URL is stored even if permission is then denied.
                SharedPreferenceHelper.saveWallpaperUrl(this, adapter.getItem(position).getVideoUrl());
                MyApplication.setImageDir(adapter.getItem(position).getVideoUrl());
                XXPermissions.with(this).permission(Manifest.permission.WRITE_SETTINGS).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // An appSwitch of 0 opens the chooser directly. Otherwise only VIP
                            // users go straight to it, and all other users see the dialog first.
                            if (MyApplication.userInfoBean.getAppSwitch() == 0) {
                                openLiveWallpaperChooser(VideoWallpaper.class);
                            } else {
                                if (!MyApplication.IsVip) {
                                    new VipDialog.Builder(PlayListActivity.this)
                                            .setTitle("看视频设置壁纸")
                                            .setMessage("视频观看后即可免费设置壁纸解锁高级功能无限下载壁纸")
                                            .setClose("观看视频")
                                            .setOK("高级功能")
                                            .setListener(new VipDialog.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    dialog.dismiss();
                                                    startActivity(OpenMembersActivity.class);
                                                }

                                                @Override
                                                public void onClose(BaseDialog dialog) {
                                                    dialog.dismiss();
                                                    new VipDialog.Builder(PlayListActivity.this)
                                                            .setTitle("温馨提示")
                                                            .setMessage("观看视频才能免费设置壁纸哦！")
                                                            .setClose("放弃设置")
                                                            .setOK("观看视频").setListener(new VipDialog.OnListener() {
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
                                                    dialog.dismiss();
                                                    openLiveWallpaperChooser(VideoWallpaper.class);
                                                }
                                            }).show();
                                } else {
                                    openLiveWallpaperChooser(VideoWallpaper.class);
                                }
                            }

                        } else {
                            // Reached when some of the requested permissions were granted but not
                            // all of them, so the chooser is not opened.
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial cannot be asked again in-app, so the system
                        // permission settings page is opened instead.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(PlayListActivity.this);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
            }
        }else if (childView.getId() == R.id.share_layout) {//分享
            new ShareDialog.Builder(this).setShareTitle(MyApplication.userInfoBean.getShareTitle())
                    .setShareDescription(MyApplication.userInfoBean.getShareDesc())
                    .setShareUrl(MyApplication.userInfoBean.getShareUrl()).show();
        }
    }
    /**
     * 设置动态壁纸
     **/
    private void openLiveWallpaperChooser(Class c) {
        // Opens the system live-wallpaper chooser with component c preselected.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, c));
        // The request code 1365 is the one onActivityResult checks for.
        this.startActivityForResult(intent, 1365);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the chooser: report the set when it was set and our live wallpaper is now
        // active.
        if (requestCode == 1365 && resultCode == RESULT_OK && WallpaperViodeActivity.isLiveWallpaperRunning(this, getPackageName())) {
            // Type 2 reports the wallpaper set for the page currently playing, which is taken from
            // curPlayPos.
            getWallpaperSet(2, adapter.getItem(curPlayPos).getWallpaperId(), curPlayPos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @CheckNet
    private void getWallpaperSet(int type, int wallpaperId, int position) {
        try {
            // Wraps the three ints as boxed arguments in a join point tied to this instance.
            JoinPoint joinPoint = Factory.makeJP(getWallpaperSetJp, this, this, new Object[]{Conversions.intObject(type), Conversions.intObject(wallpaperId), Conversions.intObject(position)});
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = getWallpaperSetAnno;
            if (annotation == null) {
                // Looked up only on the first call; later calls reuse the cached
                // getWallpaperSetAnno.
                annotation = PlayListActivity.class.getDeclaredMethod("getWallpaperSet",int.class,int.class,int.class).getAnnotation(CheckNet.class);
                getWallpaperSetAnno = annotation;
            }
            // The advice decides whether the real request in doGetWallpaperSet runs.
            getWallpaperSetAdvice(this, type, wallpaperId,position, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, including checked ones, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 仅在网络可用时继续执行
     */
    private static final void getWallpaperSetAdvice(PlayListActivity activity, int type, int wallpaperId,int position, JoinPoint joinPoint, CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // If either the application or the ConnectivityManager is null, the check is skipped and
        // the request still goes ahead.
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network, or a network that is not connected, only a toast is
                // shown and no request is sent.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        doGetWallpaperSet(activity, type, wallpaperId,position,proceedingJoinPoint);
    }
    private static final void doGetWallpaperSet(PlayListActivity activity, int type, int wallpaperId,int position, JoinPoint joinPoint) {
        // An item that is off-screen has no view, so nothing is sent and no like state changes.
        View itemView = activity.viewPagerLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        // Captured now so that onSucceed can update the icon and count of the exact item that was
        // sent.
        activity.is_like_iv = itemView.findViewById(R.id.is_like_iv);
        activity.like_number = itemView.findViewById(R.id.like_number);
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("wallpaperId", wallpaperId);
        mMap.put("type", type);
        mMap.put("userId", SharedPreferenceHelper.getUserID(activity));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(mMap)));
        EasyHttp.post(activity).api(new BaseApi("api/wallpaper/wallpaper/set")).body(body).request(new HttpCallback<HttpData<BaseBean>>(activity) {
            @Override
            public void onSucceed(HttpData<BaseBean> data) {
                // Type 1 flips isLike and moves likeCnt by one in the same direction. For example,
                // isLike 0 with likeCnt 5 becomes isLike 1 with likeCnt 6, and the view shows the
                // yes icon and "6".
                if(type == 1 ){
                    activity.videoView.start();
                    if (activity.adapter.getItem(position).getIsLike() == 0) {
                        activity.adapter.getItem(position).setIsLike(1);
                        activity.adapter.getItem(position).setLikeCnt(activity.adapter.getItem(position).getLikeCnt() + 1);
                        // The icon is chosen from the isLike value that was just written, so it
                        // always matches the new state.
                        activity.is_like_iv.setImageResource(activity.adapter.getItem(position).getIsLike() == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                        activity.like_number.setText(activity.adapter.getItem(position).getLikeCnt() + "");
                    } else {
                        // Unliking sets isLike to 0 and lowers likeCnt by one; for example, 6
                        // becomes 5 and the view shows the no icon.
                        activity.adapter.getItem(position).setIsLike(0);
                        activity.adapter.getItem(position).setLikeCnt(activity.adapter.getItem(position).getLikeCnt() - 1);
                        activity.is_like_iv.setImageResource(activity.adapter.getItem(position).getIsLike() == 0 ? R.mipmap.ic_portrait_no : R.mipmap.ic_portrait_yes);
                        activity.like_number.setText(activity.adapter.getItem(position).getLikeCnt() + "");
                    }
                }else {
                    // Any type other than 1, which here is the type 2 report from
                    // onActivityResult, only shows a success toast.
                    activity.toast("动态壁纸设置成功");
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure, the headers are logged and the default handling runs; the like state
                // and the view are left unchanged.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Fills getWallpaperSetJp when the class loads, before any instance can call
        // getWallpaperSet.
        initJoinPoints();
    }
}
