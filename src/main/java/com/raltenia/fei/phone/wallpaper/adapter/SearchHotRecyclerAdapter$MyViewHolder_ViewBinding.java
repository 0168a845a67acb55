/*
 * Fills SearchHotRecyclerAdapter.MyViewHolder's text_view field from the row view and throws
 * IllegalStateException if the id is absent. unbind clears the field and throws if the binding was
 * already cleared.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class SearchHotRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private SearchHotRecyclerAdapter.MyViewHolder target;

	public SearchHotRecyclerAdapter$MyViewHolder_ViewBinding(SearchHotRecyclerAdapter.MyViewHolder target, View source) {
		this.target = target;
		target.text_view = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text_view'", TextView.class);
	}

	@Override
	public void unbind() {
		SearchHotRecyclerAdapter.MyViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.text_view = null;
	}
}
