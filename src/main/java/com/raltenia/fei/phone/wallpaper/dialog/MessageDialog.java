/*
 * Builder for a message dialog with a title, a message and confirm and cancel buttons, built on
 * the base dialog builder. The setters fill the views and return the builder so calls can be
 * chained, and the listener is optional.
 */
package com.raltenia.fei.phone.wallpaper.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;

/**
 * 消息对话框（标题、内容、确定、取消）
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /**
         * Finds the four views in the layout and hands both buttons to the base builder's click
         * handling, which routes them to onClick.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            mTitleView = findViewById(R.id.tv_dialog_message_title);
            mMessageView = findViewById(R.id.tv_dialog_message_message);
            mCancelView = findViewById(R.id.tv_dialog_message_cancel);
            mConfirmView = findViewById(R.id.tv_dialog_message_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Either button closes the dialog before the listener runs; without a listener the
            // click just closes it.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // Views are compared by identity, so only the two stored buttons trigger
                // callbacks.
                mListener.onConfirm(getDialog());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Only onConfirm must be implemented; onCancel does nothing by default.
     */
    public interface OnListener {

        /** 点击确定 */
        void onConfirm(BaseDialog dialog);

        /** 点击取消 */
        default void onCancel(BaseDialog dialog) {}
    }
}
