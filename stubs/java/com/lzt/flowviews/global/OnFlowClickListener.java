package com.lzt.flowviews.global;

import android.view.View;

/**
 * Stand-in for the flow label library: told which label of a FlowView was tapped. Subclasses
 * override onClickedView.
 */
public abstract class OnFlowClickListener {

    /**
     * @param view the label's view
     * @param value the label (the String it was made from)
     * @param position the label's index in the FlowView
     * @param type the type given to addViewMutile
     */
    public void onClickedView(View view, Object value, int position, int type) {
    }
}
