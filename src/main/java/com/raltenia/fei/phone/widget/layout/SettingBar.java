/*
 * Builds its two text views in code rather than from a layout resource. The left title takes all
 * the width that the right value leaves free, and callers read and set the value through
 * getRightView.
 */
package com.raltenia.fei.phone.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a title on the left and a value on the right. The title is taken from
 * android:text.
 */
public class SettingBar extends LinearLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp of side padding and a minimum height of 50 dp; at density 3 these are 45 px and
        // 150 px.
        int padding = dp(15);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(50));

        mLeftView = new TextView(context);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mLeftView.setSingleLine(true);
        // A width of 0 with weight 1 lets the title fill whatever space the wrapped right view
        // does not use. Together with single-line mode, a long title is cut short instead of
        // pushing the value off the row.
        addView(mLeftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightView = new TextView(context);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(Color.parseColor("#999999"));
        mRightView.setSingleLine(true);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Only android:text is read, at index 0 of this one-entry attribute array, and a
            // missing attribute leaves the title null. recycle hands the TypedArray back once it
            // has been read.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            mLeftView.setText(array.getText(0));
            array.recycle();
        }
    }

    private int dp(float value) {
        // The cast truncates toward zero, so 0.5 dp at density 1 becomes 0 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getRightView() {
        return mRightView;
    }
}
