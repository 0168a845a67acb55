/*
 * Feeds a banner carousel. Each banner item gets a full-size, center-cropped ImageView, and
 * binding loads that item's image URL into it with Glide.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

// NOTE 继承BannerAdapter，并指定Data
public class ImageAdapter extends BannerAdapter<HomeTypeBean.BannerListBean, ImageAdapter.BannerViewHolder> {
    Context mContext;
    private int type=0;

    /**
     * The banner items are handed to BannerAdapter, and the context is kept for the Glide loads in
     * onBindView.
     */
    public ImageAdapter(List<HomeTypeBean.BannerListBean> datas, Context context,int type) {
        super(datas);
        mContext = context;
        this.type = type;
    }

    //NOTE 创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes the image fill the banner page. CENTER_CROP scales
        // it to cover the page and cuts off whatever overflows.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    //NOTE 绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, HomeTypeBean.BannerListBean data, int position, int size) {
        Glide.with(mContext).load(data.getImg()).into(holder.imageView);

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
