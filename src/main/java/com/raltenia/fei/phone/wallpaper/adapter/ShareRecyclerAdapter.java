/*
 * Shows share targets, with each row built from item_share_layout using the target's name as text
 * and its resource id as the icon background.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.ShareLayoutBean;
import com.raltenia.fei.phone.wallpaper.common.MyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareRecyclerAdapter extends MyAdapter<ShareLayoutBean> {
    private Context mContext;
    private List<ShareLayoutBean> mBeans = new ArrayList<>();


    public ShareRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder();
    }

    class MyViewHolder extends BaseAdapter.ViewHolder{

        View mContentLl;
        ImageView mContentIv;
        TextView mContentTv;

        /**
         * The layout id is passed to the base holder constructor, and the three child views are
         * looked up once through itemView.
         */
        MyViewHolder(){
            super(R.layout.item_share_layout);

            mContentLl = itemView.findViewById(R.id.content_ll);
            mContentIv = itemView.findViewById(R.id.content_iv);
            mContentTv = itemView.findViewById(R.id.content_tv);
        }

        @Override
        public void onBindView(int position) {
            ShareLayoutBean item = getItem(position);
            mContentTv.setText(item.name);
            // resId is used as a background resource, so the icon stretches to the view's bounds
            // instead of being scaled like an image source.
            mContentIv.setBackgroundResource(item.resId);
        }
    }

}
