/*
 * Builder for a dialog with a title, a text field and confirm and cancel buttons, built on the
 * base dialog builder. The constructor sets the layout and registers clicks on the two buttons,
 * and the setters fill the views and return the builder for chaining. A click dismisses the dialog
 * first, then tells the listener, if there is one, which button was pressed.
 */
package com.raltenia.fei.phone.wallpaper.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;

/**
 * 输入对话框（标题、输入框、确定、取消）
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input);
            mTitleView = findViewById(R.id.tv_dialog_input_title);
            mInputView = findViewById(R.id.et_dialog_input_content);
            mCancelView = findViewById(R.id.tv_dialog_input_cancel);
            mConfirmView = findViewById(R.id.tv_dialog_input_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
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
            // Dismissing before the callback means the listener gets a dialog that is already
            // closing; with no listener a click only closes it.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // The text is read at click time, so it is whatever was typed, possibly an empty
                // string.
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * onCancel has an empty default, so callers need to implement only onConfirm.
     */
    public interface OnListener {

        /** 点击确定，content 为输入的内容 */
        void onConfirm(BaseDialog dialog, String content);

        /** 点击取消 */
        default void onCancel(BaseDialog dialog) {}
    }
}
