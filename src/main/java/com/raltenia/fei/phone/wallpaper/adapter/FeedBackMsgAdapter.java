/*
 * Lists feedback messages, one row per entry, showing each entry's time and content text.
 */
package com.raltenia.fei.phone.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.FeedBackMsgBean;
import com.raltenia.fei.phone.wallpaper.common.MyAdapter;

public class FeedBackMsgAdapter extends MyAdapter<FeedBackMsgBean.FeedbackListBean> {

    Context mContext;

    public FeedBackMsgAdapter(Context context){
        super(context);
        mContext = context;
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView add the row itself
        // while the row still gets the parent's layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_msg_layout,parent,false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends BaseAdapter.ViewHolder{
        @BindView(R.id.item_msg_time)
        TextView mTime;

        @BindView(R.id.item_msg_content)
        TextView mContent;

        MyViewHolder(View itemView){
            super(itemView);
            // Binding fills mTime and mContent through the generated
            // FeedBackMsgAdapter$MyViewHolder_ViewBinding, which is why those fields are
            // package-visible rather than private.
            ButterKnife.bind(this,itemView);

        }

        @Override
        public void onBindView(int position) {
            FeedBackMsgBean.FeedbackListBean item = getItem(position);
            mTime.setText(item.getTime());
            mContent.setText(item.getContent());
        }
    }
}
