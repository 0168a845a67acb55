/*
 * Builds a dialog with a title, a message and three clickable views, and passes clicks on them to
 * a listener while dropping repeated quick clicks. The constructor loads the layout and registers
 * the builder as the click handler for those views. The setters fill in the texts and return the
 * builder so calls can be chained. Each click enters onClick, which builds an AspectJ join point,
 * caches the SingleClick annotation and calls onClickAdvice. That method checks the time and view
 * id against those stored in the shared SingleClickAspect, and only if the click passes does
 * onClickBody map the view to a listener callback.
 */
package com.raltenia.fei.phone.wallpaper.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.aop.SingleClick;
import com.raltenia.fei.phone.wallpaper.aop.SingleClickAspect;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        /**
         * Static join point describing execution of onClick(View); it is filled once by the static
         * initializer before any click can occur.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("VipDialog.java", Builder.class);
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.raltenia.fei.phone.wallpaper.dialog.VipDialog$Builder",
                            "android.view.View", "v", "",
                            "void"), 98);
        }

        private OnListener mListener;
        /**
         * Cached SingleClick annotation of onClick, looked up by reflection on the first click and
         * reused afterwards.
         */
        private static Annotation onClickAnnotation;

        private static final void onClickBody(Builder builder, View view, JoinPoint joinPoint) {
            // The close view dismisses the dialog before notifying onCancel, so the listener sees
            // a dialog that is already dismissed.
            if (view == builder.mCloseView) {
                builder.dismiss();
                if (builder.mListener != null) {
                    builder.mListener.onCancel(builder.getDialog());
                }
                return;
            }

            // The update and image views notify the listener but leave the dialog open; a click on
            // any other view does nothing.
            if (view == builder.mUpdateView) {
                if (builder.mListener != null) {
                    builder.mListener.onConfirm(builder.getDialog());
                }
            } else if (view == builder.item_colose) {
                if (builder.mListener != null) {
                    builder.mListener.onClose(builder.getDialog());
                }
            }
        }

        /**
         * 忽略同一控件在间隔时间内的重复点击
         */
        private static final void onClickAdvice(Builder builder, View v, JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
            Object clickedView = null;
            Object[] args = joinPoint.getArgs();
            int length = args.length;
            int i = 0;
            // Scans every join point argument, so the last View argument wins; onClick has exactly
            // one, the clicked view.
            while (i < length) {
                Object arg = args[i];
                if (arg instanceof View) {
                    clickedView = arg;
                }
                i++;
            }
            // A click with no View argument is ignored entirely and does not update the stored
            // time or id.
            if (clickedView == null) {
                return;
            }

            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // Suppresses only a repeat on the same view id within the interval; with value() 1000,
            // a click on the same view at 5600 after one at 5000 is dropped, while one at 6200
            // proceeds.
            if (currentTimeMillis - SingleClickAspect.getLastTime(aspect) < singleClick.value() && ((View) clickedView).getId() == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
            } else {
                // Time and id are stored before the body runs, so a listener that throws still
                // counts as the last click.
                SingleClickAspect.setLastTime(aspect, currentTimeMillis);
                SingleClickAspect.setLastId(aspect, ((View) clickedView).getId());
                onClickBody(builder, v, joinPoint);
            }
        }

        private TextView mUpdateView;
        private TextView mCloseView;
        private TextView mMessageView;
        private TextView mTitle;
        private ImageView item_colose;

        public Builder(Activity activity) {
            super(activity);

            setContentView(R.layout.vip_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            mCloseView = findViewById(R.id.tv_update_close);
            mUpdateView = findViewById(R.id.tv_update_update);
            item_colose = findViewById(R.id.item_colose);
            mMessageView = findViewById(R.id.item_msg_content);
            mTitle = findViewById(R.id.item_title);
            // Only these three views route clicks to onClick; the title and message views are not
            // clickable.
            setOnClickListener(mUpdateView, mCloseView,item_colose);
        }


        /**
         * 设置提示
         */
        public Builder setMessage(int id) {
            // Resolves the resource id to a string and delegates to the CharSequence overload, a
            // pattern each setter pair follows.
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitle.setText(text);
            return this;
        }

        /**
         * 设置关闭项
         */
        public Builder setClose(int id) {
            return setClose(getString(id));
        }

        public Builder setClose(CharSequence text) {
            mCloseView.setText(text);
            return this;
        }

        /**
         * 设置更新项
         */
        public Builder setOK(int id) {
            return setOK(getString(id));
        }

        public Builder setOK(CharSequence text) {
            mUpdateView.setText(text);
            return this;
        }


        /**
         * 设置点击事件监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = onClickAnnotation;
                // A lost race between two threads only repeats the lookup, since both store the
                // same annotation.
                if (annotation == null) {
                    annotation = Builder.class.getDeclaredMethod("onClick", new Class[] { View.class }).getAnnotation(SingleClick.class);
                    onClickAnnotation = annotation;
                }
                onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable th) {
                // Passes any Throwable, including checked ones, out of onClick unchanged without
                // wrapping it.
                throw rethrow(th);
            }
        }

        /**
         * 不经包装地重新抛出任意异常
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast lets the compiler infer T as RuntimeException at the call site,
            // so checked exceptions need no throws clause.
            throw (T) thrown;
        }

    }

    /**
     * onClose and onConfirm must be implemented; onCancel defaults to doing nothing.
     */
    public interface OnListener {

        /**
         * 点击关闭按钮
         */
        void onClose(BaseDialog dialog);

        /**
         * 点击确定按钮
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击关闭按钮
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
