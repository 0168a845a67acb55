/*
 * Builder for the update prompt, showing a version name and a change log with update and close
 * buttons. Update opens the download address with an ACTION_VIEW intent. In forced mode the close
 * button is hidden, the dialog cannot be canceled, and it stays open after update is pressed.
 */
package com.raltenia.fei.phone.wallpaper.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.wallpaper.R;

/**
 * 升级对话框：显示版本和更新日志，更新按钮在浏览器中打开下载地址
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mLogView;
        private final TextView mUpdateView;
        private final TextView mCloseView;

        private String mDownloadUrl;
        /** 强制更新：不能关闭 */
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            mNameView = findViewById(R.id.tv_dialog_update_name);
            mLogView = findViewById(R.id.tv_dialog_update_content);
            mUpdateView = findViewById(R.id.tv_dialog_update_update);
            mCloseView = findViewById(R.id.tv_dialog_update_close);
            setOnClickListener(mUpdateView, mCloseView);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mLogView.setText(text);
            // A null log hides the view, but an empty string still shows it.
            mLogView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            // Returns the builder from setCancelable, so the call chain continues.
            return setCancelable(!force);
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
            } else if (view == mUpdateView) {
                // setDownloadUrl must be called first, since Uri.parse throws NullPointerException
                // on null.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
                // In forced mode the dialog stays up, so updating is the user's only way forward.
                if (!mForceUpdate) {
                    dismiss();
                }
            }
        }
    }
}
