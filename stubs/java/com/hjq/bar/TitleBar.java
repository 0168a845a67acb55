package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the title bar library: a bar with a left view (a back arrow "<" by default), a
 * centred title and a right view, all TextViews; the screen hooks up their clicks. Layout
 * attributes read (text or resource): android:title (title), android:text (right view's text),
 * android:hint (left view's text in place of "<"; "" leaves it empty), android:drawableLeft
 * (left icon in place of "<"), android:drawableRight (right view's icon).
 */
public class TitleBar extends FrameLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL);
        mTitleView = addText(Gravity.CENTER);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL);
        mLeftView.setText("<");
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        if (attrs != null) {
            setText(mTitleView, attrs, "title");
            setText(mRightView, attrs, "text");
            setText(mLeftView, attrs, "hint");
            int leftIcon = attrs.getAttributeResourceValue(ANDROID_NS, "drawableLeft", 0);
            if (leftIcon != 0) {
                setLeftIcon(leftIcon);
            }
            int rightIcon = attrs.getAttributeResourceValue(ANDROID_NS, "drawableRight", 0);
            if (rightIcon != 0) {
                mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(rightIcon), null);
            }
        }
    }

    private static void setText(TextView view, AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (id != 0) {
            view.setText(id);
        } else if (attrs.getAttributeValue(ANDROID_NS, name) != null) {
            view.setText(attrs.getAttributeValue(ANDROID_NS, name));
        }
    }

    private TextView addText(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** Puts the icon in the left view in place of its text. */
    public TitleBar setLeftIcon(int id) {
        mLeftView.setText("");
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(id), null, null, null);
        return this;
    }
}
