/*
 * Base fragment that inflates the subclass layout, binds views with ButterKnife, then calls
 * initView and initData once the view exists. It keeps the host activity, typed as A, from
 * onAttach and forwards loading dialog calls to it, so all fragments of an activity share that
 * activity's dialog counter. As the default HTTP listener it shows the dialog on start, toasts
 * errors and hides the dialog on end.
 */
package com.raltenia.fei.phone.wallpaper.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.raltenia.fei.phone.wallpaper.action.ToastAction;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 *    desc   : 项目中的 Fragment 基类
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment
        implements ToastAction, OnHttpListener<Object> {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private A mActivity;
    private TitleBar mTitleBar;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // At run time the cast checks only for MyActivity, because A is erased to its bound; a
        // host of a different MyActivity subclass still passes here.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // Runs on every resume, but only when a subclass turns isStatusBarEnabled on.
            ImmersionBar.with(this).init();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 是否由 Fragment 自己设置沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * 布局中的第一个 TitleBar
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // Uses the activity's search on this fragment's view; before the view exists or after
            // it is gone, getView returns null, so the result is null and is not cached.
            mTitleBar = MyActivity.findTitleBar(getView());
        }
        return mTitleBar;
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void showDialog() {
        // mActivity is set in onAttach; before that these calls do nothing.
        if (mActivity != null) {
            mActivity.showDialog();
        }
    }

    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideDialog();
        }
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }
}
