/*
 * Shows video wallpapers using item_video, where each cell loads a cover image and shows whether
 * the item is liked and its like count.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyAdapter;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends MyAdapter<HomeTypeBean.WallpaperListBean> {

	List<HomeTypeBean.WallpaperListBean> listBeans;
	public VideoAdapter(Context context, List<HomeTypeBean.WallpaperListBean> beans) {
		super(context);
		if (listBeans == null){
			listBeans = new ArrayList<>();
		}
		listBeans = beans;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder();
	}

	private final class ViewHolder extends BaseAdapter.ViewHolder {

		private LinearLayout like_layout;
		private ImageView is_like_iv;
		private TextView like_number;
		private ImageView iv_cover;


		private ViewHolder() {
			super(R.layout.item_video);
			// Child views, including the like row, are looked up once per holder, and no click
			// listener is attached to them here.
			like_layout = (LinearLayout) findViewById(R.id.like_layout);
			is_like_iv = (ImageView) findViewById(R.id.is_like_iv);
			like_number = (TextView) findViewById(R.id.like_number);
			iv_cover = (ImageView) findViewById(R.id.iv_cover);
		}

		@Override
		public void onBindView(int position) {
			HomeTypeBean.WallpaperListBean item = getItem(position);
			// An isLike value of 0 shows the not-liked icon, and any other value, such as 1, shows
			// the liked icon.
			is_like_iv.setImageResource(item.getIsLike() == 0 ? R.mipmap.ic_portrait_no: R.mipmap.ic_portrait_yes);
			// The empty-string append makes the count into text, so 7 becomes "7", instead of the
			// number being read as a resource id.
			like_number.setText( item.getLikeCnt()+"");
			// AUTOMATIC disk caching lets Glide choose what to keep on disk. If the cover fails to
			// load, the placeholder drawable is shown.
			GlideApp.with(getContext())
					.load(item.getImg())
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.error(R.drawable.image_loading_bg)
					.into(iv_cover);
		}
	}

}
