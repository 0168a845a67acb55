/*
 * Shows wallpapers in a three-column grid using item_home_layout4, where each cell loads only the
 * wallpaper image and the cover overlay is hidden.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyAdapter;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;
import com.raltenia.fei.phone.wallpaper.widget.RoundRectImageView;

public class HomeType3Adapter extends MyAdapter<HomeTypeBean.WallpaperListBean> {

    Context mContext;

    public HomeType3Adapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private RoundRectImageView mImageView;
        private ImageView item_cover;
        private TextView item_tag;

        /**
         * The layout id goes to the base holder constructor, and the three child views are looked
         * up once here so that onBindView only updates them.
         */
        private ViewHolder() {
            super(R.layout.item_home_layout4);

            mImageView = (RoundRectImageView) findViewById(R.id.iv_image_select_image);
            item_tag = (TextView) findViewById(R.id.item_tag);
            item_cover = (ImageView) findViewById(R.id.item_cover);
        }

        @Override
        public void onBindView(int position) {
            HomeTypeBean.WallpaperListBean item = getItem(position);
            // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, so once an
            // image leaves the memory cache a rebind fetches it again from its source. If the load
            // fails, the placeholder drawable is shown.
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.image_loading_bg)
                    .into(mImageView);

            // Hiding the cover on every bind keeps recycled cells from showing it.
            item_cover.setVisibility(View.GONE);

        }
    }
}
