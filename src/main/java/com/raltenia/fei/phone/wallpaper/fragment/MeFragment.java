/*
 * Shows the user's profile page. On each resume it encrypts the stored user id and posts it to the
 * personal index endpoint, then fills the avatar, name, id, membership line and unread badge from
 * the returned MeBean. The response is kept in mBean and unreadCount. The click handler reads them
 * later to fill the contact screen and the share dialog, and to choose between the two feedback
 * screens. While the stored id is "0", every click except rating goes to the login screen. Each
 * response also sets the shared MyApplication.IsVip flag.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.activity.FeedBackActivity;
import com.raltenia.fei.phone.wallpaper.activity.FeedBackMsgActivity;
import com.raltenia.fei.phone.wallpaper.activity.LoginActivity;
import com.raltenia.fei.phone.wallpaper.activity.OpenMembersActivity;
import com.raltenia.fei.phone.wallpaper.activity.RelationActivity;
import com.raltenia.fei.phone.wallpaper.activity.SettingActivity;
import com.raltenia.fei.phone.wallpaper.bean.MeBean;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.common.MyFragment;
import com.raltenia.fei.phone.wallpaper.dialog.ShareDialog;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.AppConfig;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.util.GoToScoreUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeFragment extends MyFragment<MainActivity> {

    @BindView(R.id.me_picture)
    ImageView me_picture;
    @BindView(R.id.me_name_tv)
    TextView me_name_tv;
    @BindView(R.id.me_id_tv)
    TextView me_id_tv;
    @BindView(R.id.vip_state)
    TextView vip_state;
    @BindView(R.id.red_count_tv)
    TextView mRedCountTv;
    @BindView(R.id.vip_layout)
    RelativeLayout vip_layout;

    /**
     * Holds the last non-null profile from getMyIndex. It stays null until the first successful
     * response, so the service and invite clicks do nothing before then.
     */
    MeBean mBean;

    /**
     * Copied from getIsRead in the latest response. It is zero until then, so feedback opens
     * FeedBackActivity before any data arrives.
     */
    private int unreadCount;


    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    /**
     * The app switch is read here only, not on resume. A value of 0 hides the membership row and
     * any other value shows it.
     */
    @Override
    protected void initView() {
        if (MyApplication.userInfoBean.getAppSwitch() == 0) {
            vip_layout.setVisibility(View.GONE);
        } else {
            vip_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * Refetches on every resume, not just once, so the name, membership line and badge reload each
     * time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMyIndex();
    }

    /**
     * Returns the opposite of the base class's setting, so this page inverts MyFragment's default
     * status-bar behavior.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * Puts the stored user id into a one-entry map, turns it into a parameter string with
     * ParamUtil, encrypts it with RUtil.publicEncrypt and sends the result as the raw POST body.
     * Passing this to both EasyHttp.post and HttpCallback ties the request to the fragment.
     */
    private void getMyIndex() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/personal/index"))
                .body(body)
                .request(new HttpCallback<HttpData<MeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MeBean> data) {
                        MeBean meBean = data.getData();
                        // A response with no data leaves the current views, mBean and unreadCount
                        // unchanged.
                        if (meBean == null) {
                            return;
                        }
                        mBean = data.getData();
                        // Loads the avatar cropped to a circle and falls back to the default image
                        // if loading fails.
                        GlideApp.with(getContext()).load(meBean.getAvatar()).circleCrop().error(R.mipmap.default_img).into(me_picture);
                        // A null or empty nickname shows a login prompt instead. Tapping the name
                        // opens login only when the stored id is "0".
                        if (!TextUtils.isEmpty(meBean.getNickName())) {
                            me_name_tv.setText(meBean.getNickName());
                        } else {
                            me_name_tv.setText("点击登录");
                        }
                        me_id_tv.setText("ID：" + meBean.getUserId() );
                        // An isVip of 0 shows the not-activated label, and any other value shows
                        // the expiry date from getVipTime.
                        if (mBean.getIsVip() == 0 ) {
                            vip_state.setText("VIP未开通");
                        } else {
                            vip_state.setText("会员到期："+mBean.getVipTime());
                        }
                         unreadCount = meBean.getIsRead();
                        // The badge shows the raw count, so 3 shows "3". Zero or a negative value
                        // hides it.
                        if (unreadCount > 0 ) {
                            mRedCountTv.setVisibility(View.VISIBLE);
                            mRedCountTv.setText(""+unreadCount);
                        } else {
                            mRedCountTv.setVisibility(View.GONE);
                        }
                        // Only an isVip of exactly 1 sets the shared flag to true. For example, an
                        // isVip of 2 sets it false here, while the label above still shows the
                        // expiry date.
                        MyApplication.IsVip = data.getData().getIsVip()==1? true:false;

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the current global request headers before the base callback's
                        // default failure handling runs.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }

    /**
     * One handler serves all seven clickable views, dispatched by view id. Each branch sets its
     * own target class on the shared Intent.
     */
    @OnClick({R.id.me_name_tv, R.id.my_service_layout, R.id.open_vip, R.id.my_invite_friends_layout, R.id.my_feedback_layout, R.id.my_setting_layout, R.id.my_good_layout})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.me_name_tv://个人信息

                // A stored id of "0" opens login. Otherwise tapping the name does nothing.
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_service_layout:

                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else if (mBean != null) {
                    intent.setClass(getActivity(), RelationActivity.class);
                    intent.putExtra("qq",mBean.getQq());
                    intent.putExtra("business",mBean.getBusinessContacts());
                    startActivity(intent);
                }
                break;
            case R.id.my_invite_friends_layout:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else if (mBean != null) {
                    new ShareDialog.Builder(getAttachActivity())
                            .setShareTitle(mBean.getShareTitle())
                            .setShareDescription(mBean.getShareDesc())
                            .setShareUrl(mBean.getShareUrl())
                            .show();
                }
                break;
            case R.id.my_feedback_layout:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any positive count from the last response opens the message list; otherwise
                    // the new-feedback form opens.
                    if (unreadCount > 0 ) {
                        intent.setClass(getActivity(), FeedBackMsgActivity.class);
                    } else {
                        intent.setClass(getActivity(), FeedBackActivity.class);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.my_setting_layout:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.open_vip:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), OpenMembersActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.my_good_layout:
                // Unlike every other branch, this one skips the login check and passes this app's
                // package name with an empty third argument.
                GoToScoreUtils.launchAppDetail(getActivity(),AppConfig.getPackageName(), "");
                break;
        }
    }

}
