/*
 * Shows creation items in a two-column grid, where each cell loads a cover image and shows the
 * item's title and time. setEditMode switches every cell between two icon states and rebinds all
 * rows. Each cell reads the mode again every time it is bound.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.CreationBean;
import com.raltenia.fei.phone.wallpaper.common.MyAdapter;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.widget.RoundRectImageView;

public class CreationAdapter extends MyAdapter<CreationBean.CreationsBean> {

	Context mContext;
	/**
	 * Mode value for browsing; any other mode value counts as editing.
	 */
	private static final int MYLIVE_MODE_CHECK = 0;

	public void setEditMode(int editMode) {
		mEditMode = editMode;
		// Rebinding everything is needed because visible cells read mEditMode only in onBindView.
		notifyDataSetChanged();
	}

	int mEditMode = MYLIVE_MODE_CHECK;


	public CreationAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder();
	}

	@Override
	protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
		return new GridLayoutManager(context, 2);
	}

	private final class ViewHolder extends BaseAdapter.ViewHolder {

		private RoundRectImageView mImageView;
		private TextView item_title;
		private TextView item_time;
		private ImageView item_update;
		private ImageView item_close;


		private ViewHolder() {
			super(R.layout.item_home_layout3);

			mImageView = (RoundRectImageView) findViewById(R.id.iv_image_select_image);
			item_time = (TextView) findViewById(R.id.item_time);
			item_title = (TextView) findViewById(R.id.item_title);
			item_update = (ImageView) findViewById(R.id.item_update);
			item_close = (ImageView) findViewById(R.id.item_close);
		}

		@Override
		public void onBindView(int position) {
			CreationBean.CreationsBean item = getItem(position);
			// If the cover fails to load, the placeholder drawable is shown instead.
			GlideApp.with(getContext())
					.load(item.getCover())
					.error(R.drawable.image_loading_bg)
					.into(mImageView);

			item_time.setText(item.getTime());
			item_title.setText(item.getTitle());

			// Example: after setEditMode(1) every cell hides the update icon and shows the close
			// icon, and setEditMode(0) restores the opposite.
			if (mEditMode == MYLIVE_MODE_CHECK) {
				item_update.setVisibility(View.VISIBLE);
				item_close.setVisibility(View.GONE);
			} else {
				item_update.setVisibility(View.GONE);
				item_close.setVisibility(View.VISIBLE);
			}
		}
	}
}
