/*
 * Base activity that sets up each screen in onCreate in a fixed order: layout, view binding,
 * status bar, the title bar's back click, then the subclass's initView and initData. It is also
 * the default HTTP listener: a request shows a shared loading dialog when it starts, toasts the
 * error message if it fails and hides the dialog when it ends. A counter lets overlapping requests
 * share one dialog.
 */
package com.raltenia.fei.phone.wallpaper.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.base.action.ActivityAction;
import com.raltenia.fei.phone.base.action.BundleAction;
import com.raltenia.fei.phone.wallpaper.action.ToastAction;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 *    desc   : 项目中的 Activity 基类
 */
public abstract class MyActivity extends AppCompatActivity
        implements ActivityAction, BundleAction, ToastAction, OnHttpListener<Object> {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TitleBar mTitleBar;

    /** 加载对话框 */
    private BaseDialog mDialog;
    /** 对话框数量（请求嵌套时只在最后一个结束后隐藏） */
    private int mDialogTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds and before the title bar search, or
        // neither finds any views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        createStatusBarConfig().init();
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.getLeftView().setOnClickListener(v -> onBackPressed());
        }
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 状态栏沉浸
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this);
    }

    /**
     * 布局中的第一个 TitleBar
     */
    public TitleBar getTitleBar() {
        // The result is cached once found; if the layout has no TitleBar the result is null, so
        // the search runs again on every call.
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    /**
     * Depth-first search that returns the first TitleBar it meets, checking a view before its
     * children and the children in index order; it returns null for a null view or when none is
     * found.
     */
    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getBundle() {
        // May be null when the intent carries no extras.
        return getIntent().getExtras();
    }

    public boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /**
     * 显示加载对话框（任意线程可调用）
     */
    public void showDialog() {
        runOnUiThread(() -> {
            // A finishing or destroyed activity is skipped, so the count is not raised either.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Each show adds one and each hide takes one off: two overlapping requests take the
            // count to 1, then 2, then 1 after the first ends, and the dialog closes only at 0.
            mDialogTotal++;
            if (mDialog == null) {
                mDialog = new BaseDialog.Builder<>(this)
                        .setContentView(new ProgressBar(this))
                        .setCancelable(false)
                        .create();
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        });
    }

    /**
     * 隐藏加载对话框（任意线程可调用）
     */
    public void hideDialog() {
        runOnUiThread(() -> {
            // The guard keeps the count from going below zero when hides outnumber shows.
            if (mDialogTotal > 0) {
                mDialogTotal--;
            }
            // A finishing activity keeps its dialog here; onDestroy dismisses it.
            if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops pending posts so that none runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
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
