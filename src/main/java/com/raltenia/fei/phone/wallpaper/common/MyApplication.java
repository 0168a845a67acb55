/*
 * Application that, on start, keeps a static handle to itself, sets up toasts and the activity
 * stack, and configures the shared HTTP client with the server address from resources and a
 * response handler. The static fields hold user, VIP and refresh state that screens share by
 * reading and writing them directly.
 */
package com.raltenia.fei.phone.wallpaper.common;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.toast.ToastUtils;
import com.raltenia.fei.phone.wallpaper.BuildConfig;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.UserInfoBean;
import com.raltenia.fei.phone.wallpaper.helper.ActivityStackManager;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 *    desc   : 项目中的 Application
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so it is null before the application starts.
     */
    private static MyApplication instance;

    /** 当前用户信息（启动或登录时设置） */
    public static UserInfoBean userInfoBean;
    /** 是否会员 */
    public static boolean IsVip;
    /** 作品列表是否需要刷新（首次进入也要加载） */
    public static boolean Message = true;
    /** 动态壁纸当前的视频地址 */
    private static String sImageDir;

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setImageDir(String dir) {
        sImageDir = dir;
    }

    public static String getImageDir() {
        return sImageDir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        ActivityStackManager.getInstance().init(this);
        EasyConfig.with(new OkHttpClient())
                .setServer(getString(R.string.server_url))
                .setHandler(new RequestHandler())
                .setLogEnabled(BuildConfig.DEBUG)
                .into();
    }

    /**
     * 把 {code, msg, data} 读成 HttpData：code 200 为成功，其余以 msg 失败
     */
    private static final class RequestHandler implements IRequestHandler {

        @Override
        public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
            // OkHttp lets a response body be read only once, so the text is read here and parsed
            // from the string.
            String text = response.body().string();
            // fastjson parses into the requested type; only HttpData results get the code check,
            // and any other type is returned as parsed.
            Object result = JSON.parseObject(text, type);
            // For example, a body with code 500 and msg "x" throws an exception whose message is
            // "x", while code 200 returns the parsed object.
            if (result instanceof HttpData && ((HttpData<?>) result).getCode() != 200) {
                throw new Exception(((HttpData<?>) result).getMsg());
            }
            return result;
        }

        @Override
        public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
            // Network and I/O errors get a readable message and keep the original as the cause;
            // other errors pass through unchanged.
            if (e instanceof IOException) {
                return new Exception("网络请求失败，请检查网络", e);
            }
            return e;
        }
    }
}
