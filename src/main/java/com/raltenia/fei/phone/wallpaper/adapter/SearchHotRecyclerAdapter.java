/*
 * Shows a list of strings as tappable text rows and reports the tapped string to the listener set
 * through setOnImageItemClickListener. loadData swaps in a new list and rebinds every row.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltenia.fei.phone.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
      private List<String> mBeans = new ArrayList<>();

	public SearchHotRecyclerAdapter(Context context) {
		mContext = context;

	}

	public void loadData(List<String> beans) {
		// The given list is kept by reference, not copied. A null list is allowed, and
		// getItemCount then reports zero rows.
		mBeans = beans;
		notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_text_view, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder myViewHolder = (MyViewHolder) holder;
		myViewHolder.text_view.setText(mBeans.get(position));
		// A new listener is set on each bind, and it reads the string at the position this row was
		// bound to.
		myViewHolder.text_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored until a listener has been set.
				if (mOnImageItemClickListener != null) {
					mOnImageItemClickListener.onImageItemClick(mBeans.get(position));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mBeans != null ? mBeans.size() : 0;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.text_view)
		TextView text_view;

		MyViewHolder(View view) {
			super(view);
			// Fills text_view through the generated
			// SearchHotRecyclerAdapter$MyViewHolder_ViewBinding.
			ButterKnife.bind(this, view);
		}
	}


	private OnImageItemClickListener mOnImageItemClickListener;

	public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
		mOnImageItemClickListener = onImageItemClickListener;
	}

	public interface OnImageItemClickListener {
		void onImageItemClick(String bean);
	}


}
