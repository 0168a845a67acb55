package com.lzt.flowviews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzt.flowviews.global.OnFlowClickListener;

import java.util.List;

/**
 * Stand-in for the flow label library: labels laid out left to right, wrapping into new rows.
 * Each label is a TextView inflated from the given layout (its root must be a TextView).
 */
public class FlowView extends ViewGroup {

    private OnFlowClickListener mListener;

    public FlowView(Context context) {
        super(context);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlowClickListener(OnFlowClickListener listener) {
        mListener = listener;
    }

    /**
     * Adds one label per string.
     *
     * @param lastSelecteds indices of labels shown selected at first, or null
     * @param type handed back to the click listener
     */
    public Config addViewMutile(String[] contents, int itemLayoutRes, List<Integer> lastSelecteds, int type) {
        Config config = new Config();
        for (String content : contents) {
            TextView label = (TextView) LayoutInflater.from(getContext()).inflate(itemLayoutRes, this, false);
            label.setText(content);
            label.setSelected(lastSelecteds != null && lastSelecteds.contains(getChildCount()));
            label.setOnClickListener(view -> {
                if (config.mUseSelected) {
                    view.setSelected(!view.isSelected());
                }
                if (mListener != null) {
                    mListener.onClickedView(view, content, indexOfChild(view), type);
                }
            });
            addView(label);
        }
        return config;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Settings of the labels added by one addViewMutile call. */
    public static class Config {

        boolean mUseSelected = true;

        /** Whether a tap toggles the label's selected state. */
        public Config setUseSelected(boolean useSelected) {
            mUseSelected = useSelected;
            return this;
        }
    }
}
