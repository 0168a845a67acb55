/*
 * Shows wallpapers in a two-column grid using item_home_layout, where each cell loads the
 * wallpaper image and shows its like count.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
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

public class HomeTypeAdapter extends MyAdapter<HomeTypeBean.WallpaperListBean> {

    Context mContext;

    public HomeTypeAdapter(Context context) {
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
        private ImageView item_like;
        private TextView item_like_number;

        /**
         * Child views are looked up once per holder, so each bind only updates them.
         */
        private ViewHolder() {
            super(R.layout.item_home_layout);

            mImageView = (RoundRectImageView) findViewById(R.id.iv_image_select_image);
            item_like_number = (TextView) findViewById(R.id.item_like_number);
            item_like = (ImageView) findViewById(R.id.item_like);
        }

        @Override
        public void onBindView(int position) {
            HomeTypeBean.WallpaperListBean item = getItem(position);
            // DiskCacheStrategy.AUTOMATIC lets Glide decide what to store on disk for each source,
            // so a revisited image can come back without another download. A failed load shows the
            // placeholder drawable.
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.image_loading_bg)
                    .into(mImageView);

            // Appending an empty string turns the count into text, so 35 becomes "35". An int
            // passed straight to setText would be taken as a string resource id instead.
            item_like_number.setText(item.getLikeCnt()+"");

        }
    }
}
