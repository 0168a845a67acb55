/*
 * Dialog base plus a Builder that collects the content view, animation style, cancelability and
 * cancel listeners, then builds the dialog. The dialog registers itself as the platform cancel
 * listener and forwards each cancel to every listener added through addOnCancelListener, passing
 * itself. The Builder keeps the dialog it built: show() creates it on the first call and reuses it
 * afterwards, so settings changed after the first show() do not reach it.
 */
package com.raltenia.fei.phone.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.raltenia.fei.phone.base.action.ActivityAction;
import com.raltenia.fei.phone.base.action.ResourcesAction;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Dialog 基类（由 Builder 构建）
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnCancelListener {

    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The platform dialog holds one cancel listener, so calling setOnCancelListener on this
        // dialog later would replace this forwarding; extra listeners go through
        // addOnCancelListener.
        super.setOnCancelListener(this);
    }

    public void addOnCancelListener(OnCancelListener listener) {
        mCancelListeners.add(listener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (OnCancelListener listener : mCancelListeners) {
            listener.onCancel(this);
        }
    }

    /**
     * 取消监听器
     */
    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    /**
     * B is the concrete builder type, so the unchecked (B) this casts let chained setters return
     * the subclass; this holds only when a subclass names itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ActivityAction, ResourcesAction, View.OnClickListener {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private boolean mCancelable = true;
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // A throwaway FrameLayout is the parent with attachToRoot false, so the layout's root
            // layout_ attributes are read without attaching the view anywhere.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            mCancelListeners.add(listener);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Needs setContentView to have run first; with no content view this throws a
            // NullPointerException.
            return mContentView.findViewById(id);
        }

        /**
         * 将点击事件交给 onClick(View)
         */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {}

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            // One flag drives both back-key cancel and cancel on touch outside.
            dialog.setCanceledOnTouchOutside(mCancelable);
            for (OnCancelListener listener : mCancelListeners) {
                dialog.addOnCancelListener(listener);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A style of 0 means none was set, so the window keeps its default animations.
                if (mAnimStyle != 0) {
                    window.setWindowAnimations(mAnimStyle);
                }
            }
            return dialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                mDialog = create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            // Before the first show() there is no dialog, so this does nothing; getDialog also
            // returns null until then.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        @Override
        public Context getContext() {
            return mContext;
        }
    }
}
