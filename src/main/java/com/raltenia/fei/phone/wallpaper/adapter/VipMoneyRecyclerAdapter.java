/*
 * List of VIP recharge plans in which each row shows title, price and description and the selected
 * plan is highlighted. There is one view type; each holder inflates item_vip_money and looks up
 * its three text views once, and onBindView fills them from the item at its position.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.VipBean;
import com.raltenia.fei.phone.wallpaper.common.MyAdapter;

/**
 * 会员套餐列表，选中的套餐高亮
 */
public final class VipMoneyRecyclerAdapter extends MyAdapter<VipBean.RechargeListBean> {

    public VipMoneyRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private final TextView mTitleView;
        private final TextView mPriceView;
        private final TextView mDescView;

        private ViewHolder() {
            super(R.layout.item_vip_money);
            mTitleView = (TextView) findViewById(R.id.tv_vip_money_title);
            mPriceView = (TextView) findViewById(R.id.tv_vip_money_price);
            mDescView = (TextView) findViewById(R.id.tv_vip_money_desc);
        }

        @Override
        public void onBindView(int position) {
            VipBean.RechargeListBean item = getItem(position);
            mTitleView.setText(item.getTitle());
            mPriceView.setText(item.getPrice());
            mDescView.setText(item.getDesc());
            // Lets state-based drawables or colors in the row follow the plan's selected flag.
            itemView.setSelected(item.isSelected());
            // Both branches set a background, so a recycled row never keeps the highlight of a
            // plan it showed before.
            if (item.isSelected()) {
                itemView.setBackgroundResource(R.mipmap.charge_select);
            } else {
                itemView.setBackgroundColor(0xFFF5F5F5);
            }
        }
    }
}
