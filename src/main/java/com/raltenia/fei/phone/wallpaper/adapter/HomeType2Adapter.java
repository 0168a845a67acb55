/*
 * Shows wallpaper tags in a three-column grid, where each cell loads the tag's image and shows its
 * tag text, and the cover overlay is hidden on each bind.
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
import com.raltenia.fei.phone.wallpaper.bean.WallpaperTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyAdapter;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.widget.RoundRectImageView;

public class HomeType2Adapter extends MyAdapter<WallpaperTypeBean.WallpaperTagsBean> {

	Context mContext;

	private int mType=0;


	public HomeType2Adapter(Context context,int type) {
		super(context);
		mContext = context;
		mType= type;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder();
	}

	@Override
	protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
		return new GridLayoutManager(context, 3);
	}

	/**
	 * The layout resource goes to the base holder constructor rather than an inflated view, so
	 * onCreateViewHolder needs neither the parent nor the view type.
	 */
	private final class ViewHolder extends BaseAdapter.ViewHolder {

		private RoundRectImageView mImageView;
		private ImageView item_cover;
		private TextView item_tag;

		private ViewHolder() {
			super(R.layout.item_home_layout2);

			mImageView = (RoundRectImageView) findViewById(R.id.iv_image_select_image);
			// This field holds the item_tag view and receives the tag text.
			item_tag = (TextView) findViewById(R.id.item_tag);
			item_cover = (ImageView) findViewById(R.id.item_cover);
		}

		@Override
		public void onBindView(int position) {
			WallpaperTypeBean.WallpaperTagsBean item = getItem(position);
			// If the image fails to load, the placeholder drawable is shown.
			GlideApp.with(getContext())
					.load(item.getImg())
					.error(R.drawable.image_loading_bg)
					.into(mImageView);

			item_tag.setText(item.getTags());

			// The cover is hidden on every bind, so a recycled cell never keeps it visible from an
			// earlier state.
			item_cover.setVisibility(View.GONE);

		}
	}
}
