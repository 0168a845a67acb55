/*
 * Fills FeedBackMsgAdapter.MyViewHolder's time and content text fields from the row view and
 * throws if either id is missing. unbind nulls both fields and throws IllegalStateException if
 * called a second time.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class FeedBackMsgAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private FeedBackMsgAdapter.MyViewHolder target;

	public FeedBackMsgAdapter$MyViewHolder_ViewBinding(FeedBackMsgAdapter.MyViewHolder target, View source) {
		this.target = target;
		target.mTime = Utils.findRequiredViewAsType(source, R.id.item_msg_time, "field 'mTime'", TextView.class);
		target.mContent = Utils.findRequiredViewAsType(source, R.id.item_msg_content, "field 'mContent'", TextView.class);
	}

	@Override
	public void unbind() {
		FeedBackMsgAdapter.MyViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTime = null;
		target.mContent = null;
	}
}
