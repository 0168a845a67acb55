/*
 * Covers its content with a hint panel that holds a progress bar, an icon and a text. show()
 * inflates the panel on its first call and adds it as a child, then on each call makes it visible
 * and raises it above its siblings. hide() only sets it GONE, so later calls to show() reuse the
 * same views. The setters reach into the inflated views, so show() must have run at least once
 * before any of them is called, or their fields are still null.
 */
package com.raltenia.fei.phone.wallpaper.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltenia.fei.phone.wallpaper.R;

/**
 *    desc   : 状态提示布局（加载中、空数据、错误），盖在内容之上
 */
public final class HintLayout extends FrameLayout {

    private ViewGroup mMainLayout;
    private ProgressBar mProgressView;
    private ImageView mImageView;
    private TextView mTextView;

    public HintLayout(Context context) {
        this(context, null);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        // The panel is inflated without attaching to this layout and then added once by addView,
        // so repeated calls to show() never add a second copy and the looked-up views stay in the
        // fields.
        if (mMainLayout == null) {
            mMainLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_hint_layout, this, false);
            mProgressView = mMainLayout.findViewById(R.id.pb_hint_progress);
            mImageView = mMainLayout.findViewById(R.id.iv_hint_icon);
            mTextView = mMainLayout.findViewById(R.id.tv_hint_text);
            addView(mMainLayout);
        }
        mMainLayout.setVisibility(VISIBLE);
        // A FrameLayout draws later children on top, so bringToFront keeps the panel above content
        // children that were added after it.
        mMainLayout.bringToFront();
    }

    public void hide() {
        if (mMainLayout != null) {
            mMainLayout.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        // False before the first show() as well as after hide().
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    /**
     * 加载中只显示进度条
     */
    public void setLoading(boolean loading) {
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setIcon(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        // A null drawable also hides the icon view, so it takes up no room.
        mImageView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setHint(CharSequence text) {
        mTextView.setText(text);
        // Only a null text hides the text view.
        mTextView.setVisibility(text != null ? VISIBLE : GONE);
    }

    /**
     * 点击提示（如重试）
     */
    public void setOnHintClickListener(View.OnClickListener listener) {
        mMainLayout.setOnClickListener(listener);
        // 无监听时也拦截点击，不让点击落到下面的内容
        mMainLayout.setClickable(true);
    }
}
