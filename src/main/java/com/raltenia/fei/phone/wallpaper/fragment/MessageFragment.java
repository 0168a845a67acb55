/*
 * Shows the signed-in user's creations as a paged list from the server. Each row can be renamed,
 * deleted or opened in an image or video screen, and a floating button picks gallery media to
 * start a new creation. onRefresh, onLoadMore and the reload in onResume set pageNo and Refresh,
 * then call getMyCreation. Its callback replaces or appends adapter rows after a 1000 ms delay and
 * closes the refresh header or footer. pageNo, Refresh, IsNextPage and editorStatus are shared by
 * these callbacks, and initView must run first because it creates the adapter they all use.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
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
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.action.StatusAction;
import com.raltenia.fei.phone.wallpaper.activity.ImageSettingActivity;
import com.raltenia.fei.phone.wallpaper.activity.LoginActivity;
import com.raltenia.fei.phone.wallpaper.activity.VoideSettingActivity;
import com.raltenia.fei.phone.wallpaper.activity.WallpaperViodeActivity;
import com.raltenia.fei.phone.wallpaper.adapter.CreationAdapter;
import com.raltenia.fei.phone.wallpaper.aop.Permissions;
import com.raltenia.fei.phone.wallpaper.bean.BaseBean;
import com.raltenia.fei.phone.wallpaper.bean.CreationBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.common.MyFragment;
import com.raltenia.fei.phone.wallpaper.dialog.InputDialog;
import com.raltenia.fei.phone.wallpaper.dialog.MessageDialog;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideEngine;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.GridSpaceDecoration;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.widget.HintLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageFragment extends MyFragment<MainActivity> implements
        StatusAction,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener

{
    /**
     * Page asked for by the next request: reset to 1 by a refresh or the resume reload, raised by
     * load-more, and lowered again when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * The two values handed to CreationAdapter.setEditMode; the title toggle switches between
     * them.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * Copied from each non-empty response and read by onLoadMore, which only fetches another page
     * when it is 1. It stays 0 until the first non-empty response, so a load-more pulled before
     * then asks for nothing.
     */
    int IsNextPage;
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;

    @BindView(R.id.home_data_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.home_data_list)
    RecyclerView home_data_list;

    @BindView(R.id.title_compile)
    TextView title_compile;

    /**
     * Created in initView; every callback and click handler below reads it, so none of them may
     * run before initView.
     */
    CreationAdapter creationAdapter;


    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }


    /**
     * The loading state shown here stays until a request callback calls showComplete, showLayout
     * or showError.
     */
    @Override
    protected void initView() {
        showLoading();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        creationAdapter = new CreationAdapter(getAttachActivity());
        // Clicks on these two child ids reach onChildClick; a click anywhere else on a row reaches
        // onItemClick.
        creationAdapter.setOnChildClickListener(R.id.item_update, this);
        creationAdapter.setOnChildClickListener(R.id.item_close, this);
        creationAdapter.setOnItemClickListener(this);
        home_data_list.setAdapter(creationAdapter);
        // With no item animator, setItem and removeItem change rows without the default change
        // animation.
        home_data_list.setItemAnimator(null);
        // The spacing is 2 dp turned into pixels, e.g. 6 px on a screen with density 3.0.
        home_data_list.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
    }

    @Override
    protected void initData() {
        // Each tap flips editorStatus, sets the adapter to the matching mode and sets the label to
        // "取消" while editing or "编辑" otherwise.
        title_compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the state before the tap flips it.
                EasyLog.print(editorStatus + "");
                if (!editorStatus) {

                    editorStatus = true;
                    title_compile.setText("取消");
                    creationAdapter.setEditMode(MYLIVE_MODE_EDIT);
                } else {
                    editorStatus = false;
                    title_compile.setText("编辑");
                    creationAdapter.setEditMode(MYLIVE_MODE_CHECK);
                }
            }
        });

    }

    /**
     * True makes the next response replace the list; false makes it append. onRefresh,
     * onLoadMore and the reload in onResume set it before each request.
     */
    boolean Refresh = true;
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * True while the adapter is in edit mode. A replacing response resets it to false together
     * with the label and the mode.
     */
    private boolean editorStatus = false;

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 on resume only while this flag is set. Only a successful
        // response clears it, so after a failure the next resume tries again.
        if (MyApplication.Message) {
            Refresh = true;
            pageNo = 1;
            getMyCreation();
        }
    }

    /**
     * Sends pageNo and the stored user id, turned into a string by ParamUtil.getParam and
     * encrypted by RUtil.publicEncrypt, as a text/html body to api/wallpaper/creation. It reads
     * pageNo and Refresh at call time, so callers set both first; the callback is bound to this
     * fragment.
     */
    final void getMyCreation() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/creation"))
                .body(body)
                .request(new HttpCallback<HttpData<CreationBean>>(MessageFragment.this) {
                    @Override
                    public void onSucceed(HttpData<CreationBean> result) {
                        // Cleared on every successful response, whether or not the page holds
                        // rows.
                        MyApplication.Message = false;
                        // An empty page closes the header and footer. An empty first page also
                        // clears the list and shows the empty hint after 500 ms.
                        if (result.getData().getCreations().size() <= 0) {
                            // Both are closed because the code does not track whether a refresh or
                            // a load-more started this request.
                            smartRefreshLayout.finishRefresh(1000);
                            smartRefreshLayout.finishLoadMore(1000);
                            if (Refresh) {
                                creationAdapter.clearData();
                                postDelayed(() -> showLayout(R.mipmap.hint_empty_ic, R.string.hint_layout_no_data_message, null), 500);
                            }
                        } else {
                            showComplete();
                            // Stored so onLoadMore can decide whether a next page exists.
                            IsNextPage = result.getData().getIsNextPage();
                            if (Refresh) {
                                // Old rows go at once, while the new ones arrive 1000 ms later,
                                // the same delay finishRefresh waits.
                                creationAdapter.clearData();
                                postDelayed(() -> {
                                    creationAdapter.setData(result.getData().getCreations());
                                    // Freshly loaded rows always start in check mode, and the
                                    // toggle says so.
                                    creationAdapter.setEditMode(MYLIVE_MODE_CHECK);
                                    editorStatus = false;
                                    title_compile.setText("编辑");
                                    // Plays the fall_down layout animation once on the rows just
                                    // set.
                                    home_data_list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout));
                                    home_data_list.scheduleLayoutAnimation();
                                }, 1000);
                                smartRefreshLayout.finishRefresh(1000);
                            } else {
                                // An appended page lands after the same 1000 ms delay the footer
                                // waits before closing.
                                postDelayed(() -> creationAdapter.addData(result.getData().getCreations()), 1000);
                                smartRefreshLayout.finishLoadMore(1000);
                            }
                            // A zero flag marks the footer as finished, so later pulls show no
                            // more data and no request is sent.
                            if (result.getData().getIsNextPage() == 0)
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();

                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the current headers before the default failure handling. A failed
                        // load-more gives its page back. Only an empty list gives way to the
                        // error view, whose retry button repeats the request with the current
                        // pageNo and Refresh.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh(1000);
                        smartRefreshLayout.finishLoadMore(1000);
                        if (!Refresh) {
                            // For example, a failed request for page 3 sets pageNo back to 2, and
                            // the next pull raises it to 3 again.
                            pageNo--;
                        }
                        if (creationAdapter.getItemCount() == 0) {
                            postDelayed((() -> showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getMyCreation();
                                }
                            })), 1000);
                        }

                    }
                });

    }

    /**
     * Hands the bound hint view to StatusAction.
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Returns the opposite of the base class's setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Cleared before the request so the response is appended. pageNo goes back if the
        // request fails, so the next pull asks for that same page.
        Refresh = false;
        // Any value other than 1, including the initial 0, marks the footer finished without a
        // request.
        if (IsNextPage == 1) {
            pageNo++;
            getMyCreation();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Replace mode from page 1; the response then resets the edit toggle.
        Refresh = true;
        pageNo = 1;
        getMyCreation();

    }

    /**
     * The position is captured at click time and used when a dialog is confirmed. Rename opens an
     * InputDialog, delete opens a MessageDialog, and cancelling either dialog does nothing.
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (childView.getId() == R.id.item_update) {
            new InputDialog.Builder(getAttachActivity())
                    .setTitle("修改项目名")
                    .setHint("请输入项目名")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new InputDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog, String content) {
                            // The id becomes a string by concatenation, and the typed text is sent
                            // as the title without any check, so an empty entry is sent as well.
                            getCreationEdit(creationAdapter.getItem(position).getCreaId() + "", content, position);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }

                    }).show();
        } else if (childView.getId() == R.id.item_close) {
            new MessageDialog.Builder(getAttachActivity())
                    .setTitle("温馨提醒")
                    .setMessage("是否确定删除该项目？")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            getDeleteCreation(creationAdapter.getItem(position).getCreaId() + "", position);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        }
    }

    /**
     * Posts the encrypted creaId, title and user id to api/wallpaper/creation/edit. On success it
     * replaces the row at position with a copy that carries the new title, so the list changes
     * without a reload.
     */
    private void getCreationEdit(String creaId, String title, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("creaId", creaId);
        params.put("title", title);
        params.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/creation/edit"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> result) {
                        // Apart from the new title, only cover, creaId, img and time are copied
                        // from the old row.
                        CreationBean.CreationsBean creationsBean = new CreationBean.CreationsBean();
                        CreationBean.CreationsBean cb = creationAdapter.getItem(position);
                        creationsBean.setCover(cb.getCover());
                        creationsBean.setCreaId(cb.getCreaId());
                        creationsBean.setImg(cb.getImg());
                        creationsBean.setTime(cb.getTime());
                        creationsBean.setTitle(title);
                        creationAdapter.setItem(position, creationsBean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        // On failure nothing is changed locally, so the row keeps its old title.
                        super.onFail(e);
                    }
                });

    }

    /**
     * Posts the encrypted creaId and user id to api/wallpaper/creation/del. The row at position is
     * removed only after the server succeeds; a failure leaves it in place.
     */
    private void getDeleteCreation(String creaId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("creaId", creaId);
        params.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/creation/del"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> result) {
                        creationAdapter.removeItem(position);

                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }

    /**
     * A row whose cover equals its img is opened as a picture in ImageSettingActivity with the
     * extras picture and name. Any other row is opened in WallpaperViodeActivity with the extras
     * url and name.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent();
        if (creationAdapter.getItem(position).getCover().equals(creationAdapter.getItem(position).getImg())) {
            intent.setClass(getAttachActivity(), ImageSettingActivity.class);
            intent.putExtra("picture", creationAdapter.getItem(position).getImg());
            intent.putExtra("name", creationAdapter.getItem(position).getTitle());
            startActivity(intent);
        } else {
            // The image path is stored through saveWallpaperUrl and MyApplication.setImageDir before the
            // video activity starts.
            SharedPreferenceHelper.saveWallpaperUrl(getAttachActivity(), creationAdapter.getItem(position).getImg());
            MyApplication.setImageDir(creationAdapter.getItem(position).getImg());
            intent.setClass(getAttachActivity(), WallpaperViodeActivity.class);
            intent.putExtra("url", creationAdapter.getItem(position).getImg());
            intent.putExtra("name", creationAdapter.getItem(position).getTitle());
            startActivity(intent);
        }

    }

    /**
     * Carries the two storage permissions through the Permissions annotation. A stored user id of
     * "0" sends the user to LoginActivity instead. Otherwise it opens the gallery for 1 to 9
     * picks, with compression and without crop or camera, and the picks go to MyResultCallback.
     */
    @OnClick(R.id.fab_image_select_floating)
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void OnClick(View view) {
        if (view.getId() == R.id.fab_image_select_floating) {
            if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                startActivity(LoginActivity.class);
                return;
            }
            PictureSelector.create(getAttachActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .isWeChatStyle(true)
                    .isUseCustomCamera(false)
                    .isPageStrategy(true)
                    .setRecyclerAnimationMode(AnimationType.ALPHA_IN_ANIMATION)
                    .isWithVideoImage(true)
                    .isMaxSelectEnabledMask(true)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .maxVideoSelectNum(1)
                    .imageSpanCount(3)
                    .isReturnEmpty(false)
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .cameraFileName(System.currentTimeMillis() + ".jpg")
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .isEnableCrop(false)
                    .isCompress(true)
                    .synOrAsy(true)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(new MyResultCallback(getAttachActivity()));

        }
    }

    /**
     * Turns the picked media into a list of paths and starts the matching editor screen.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        MyActivity activity;

        public MyResultCallback(MyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(List<LocalMedia> result) {

            ArrayList<String> file = new ArrayList<>();
            // Overwritten on each pass, so it ends as the last item's file name; with one pick, it
            // is that file's name.
            String name = "图片";
            for (int i = 0; i < result.size(); i++) {
                LocalMedia media = result.get(i);
                EasyLog.print(media.getFileName() + "原图路径:" + media.getPath() + media.getMimeType());
                file.add(media.getPath());
                name = media.getFileName();

            }
            // a single pick opens the image editor, several open the video editor
            if (file.size() == 1) {
                Intent intent = new Intent(getAttachActivity(), ImageSettingActivity.class);
                intent.putStringArrayListExtra("file", file);
                intent.putExtra("name", name);
                startActivity(intent);
            } else {

                Intent intent = new Intent(getAttachActivity(), VoideSettingActivity.class);
                intent.putStringArrayListExtra("file", file);
                startActivity(intent);
            }
        }

        /**
         * A cancelled pick starts no screen.
         */
        @Override
        public void onCancel() {
        }
    }
}
