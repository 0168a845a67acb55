/*
 * Registers the device at launch and decides where the user goes next. initView reads a device id.
 * initData posts that id with the brand, model, OS version and stored user id to the activate
 * endpoint, then saves the returned user info and id. If the consent flag is still 0 and the
 * channel is one of the listed ids, a full-screen consent dialog with two links is shown;
 * otherwise MainActivity opens after one second. Only the dialog's confirm button sets the flag to
 * 1. A failed request leaves the splash open.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.UserInfoBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.ChatApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;
import com.raltenia.fei.phone.wallpaper.other.RomUtils;
import com.raltenia.fei.phone.wallpaper.other.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashActivity extends MyActivity {
    /**
     * Set in initView and read in initData, so initView must run first or the request carries a
     * null device number.
     */
    String deviceNumber;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        deviceNumber = SystemUtil.getOnlyOneId(this.getApplicationContext());
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("brand", RomUtils.getRomInfo().getName());
        map.put("deviceNumber",deviceNumber);
        map.put("phoneModel",SystemUtil.getSystemModel());
        map.put("inviteCode" ," ");
        map.put("phoneType" ,"Android");
        map.put("systemVersion",Build.VERSION.RELEASE);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        // The map is turned into a string by ParamUtil and encrypted by RUtil, then sent as a
        // text/html body.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/activate"))
                .body(body)
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        // The user info goes into a static field on MyApplication, and the
                        // returned id replaces the stored one as a string.
                        MyApplication.userInfoBean = data.getData();
                        SharedPreferenceHelper.saveUserID(SplashActivity.this, data.getData().getUserId()+"");
                      // The flag stays 0 until the confirm button is pressed. Declining does not
                      // change it, so the listed channels see the dialog again on the next launch.
                      if (SharedPreferenceHelper.getDialog()==0){
                          if (ChatApi.channelid.equals("2005") ||  ChatApi.channelid.equals("2006") ||  ChatApi.channelid.equals("2007") || ChatApi.channelid.equals("2013") || ChatApi.channelid.equals("2010") || ChatApi.channelid.equals("2001")) {
                              showCompanyInviteDialog();
                          } else {
                              // Navigation is posted on the decor view with a one-second delay,
                              // which keeps the splash visible briefly; both non-dialog paths do
                              // the same.
                              getWindow().getDecorView().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      goToMainActivity();
                                  }
                              }, 1000);
                          }
                      }else {
                          getWindow().getDecorView().postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  goToMainActivity();
                              }
                          }, 1000);
                      }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the configured headers, then runs the default failure handling;
                        // nothing navigates, so the user stays here.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                    }
                });
    }

    private void goToMainActivity() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides the status bar on top of the base activity's bar settings.
        return super.createStatusBarConfig()
                // 隐藏状态栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * Builds a non-cancelable, full-screen dialog from set_gold_alert_item2 whose text links to
     * the user agreement and the privacy policy. The text must contain 《 and 》 because the spans
     * are placed by their positions.
     */
    private void showCompanyInviteDialog() {
        final Dialog invitefriend = new Dialog(this, R.style.HelpDialog);
        RelativeLayout contentView = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.set_gold_alert_item2, null);
        invitefriend.setContentView(contentView);
        TextView content_tv = invitefriend.findViewById(R.id.content_tv);


        SpannableString spannable = new SpannableString(content_tv.getText().toString());
        // The first 《 and first 》 bound the user-agreement link. The end is the 》 index plus one
        // so the closing bracket is included: 《 at 4 and 》 at 9 give the range 4 to 10. A missing
        // bracket makes indexOf return -1, which setSpan rejects.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), content_tv.getText().toString().indexOf("《"), content_tv.getText().toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), HelpCenterActivity.class);
                if (ChatApi.channelid.equals("2002")) {
                    intent.putExtra("url", "file:///android_asset/user_agreement.html");
                    intent.putExtra("title", "用户协议");
                } else {
                    intent.putExtra("url", "file:///android_asset/user_agreement.html");
                    intent.putExtra("title", "用户协议");
                }
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, content_tv.getText().toString().indexOf("《"), content_tv.getText().toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 《…》 pair gets the privacy link. If the text has only one pair, both links cover
        // the same range.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), content_tv.getText().toString().lastIndexOf("《"), content_tv.getText().toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), HelpCenterActivity.class);
                // Channel "2010" opens xiaoBinPrivacy3; other channels open xiaoBinPrivacy, with
                // the same title.
                if (ChatApi.channelid.equals("2010")){
                    intent.putExtra("url", "file:///android_asset/xiaoBinPrivacy3.html");
                    intent.putExtra("title", "隐私政策");
                }else if (ChatApi.channelid.equals("2002")) {
                    intent.putExtra("url", "file:///android_asset/xiaoBinPrivacy.html");
                    intent.putExtra("title", "隐私政策");
                } else {
                    intent.putExtra("url", "file:///android_asset/xiaoBinPrivacy.html");
                    intent.putExtra("title", "隐私政策");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, content_tv.getText().toString().lastIndexOf("《"), content_tv.getText().toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the tap highlight on the links, and LinkMovementMethod
        // is what passes taps to the ClickableSpans.
        content_tv.setHighlightColor(getResources().getColor(R.color.transparent));
        content_tv.setText(spannable);
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        TextView content_tv1 = invitefriend.findViewById(R.id.content_tv1);

        // content_tv1 is shown only for channel "2010"; elsewhere it keeps its layout visibility.
        if (ChatApi.channelid.equals("2010")){
            content_tv1.setVisibility(View.VISIBLE);
        }

        invitefriend.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes the splash without saving the flag.
                finish();
                invitefriend.dismiss();
            }
        });
        invitefriend.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming stores 1 so later launches skip the dialog, then opens MainActivity
                // three seconds later. The dialog is dismissed at once, so the splash shows in the
                // meantime.
                SharedPreferenceHelper.saveDialog(SplashActivity.this,1);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                }, 3000);
                invitefriend.dismiss();

            }
        });

        Window dialogWindow = invitefriend.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window fills the screen with a transparent background, so only the inflated layout
        // is drawn.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps cannot close the dialog; the user must press one of the two
        // buttons.
        invitefriend.setCancelable(false);
        invitefriend.setCanceledOnTouchOutside(false);
        invitefriend.show();

    }

}
