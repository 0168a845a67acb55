/*
 * RecyclerView adapter base that leaves item creation and data to subclasses and handles clicks
 * around them. Each ViewHolder is an inner class, so it reads the adapter's bound RecyclerView and
 * click listeners directly. On every bind, onBindViewHolder first has the holder register itself
 * as click listener on the item view and on each registered child view, then passes the position
 * to the subclass's onBindView. Clicks come back to the holder's onClick, which checks the
 * position and routes the click to the item listener or the child listener.
 */
package com.raltenia.fei.phone.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.base.action.ResourcesAction;

/**
 *    desc   : RecyclerView 适配器基类
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder>
        extends RecyclerView.Adapter<VH> implements ResourcesAction {

    private final Context mContext;
    /** 当前绑定的 RecyclerView */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;
    /**
     * Keyed by child view id; created on the first setOnChildClickListener call and null until
     * then.
     */
    private SparseArray<OnChildClickListener> mChildClickListeners;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Final so that subclasses bind through onBindView and click wiring is never skipped; because
     * it runs on every bind, listeners set after a holder was created still reach that holder the
     * next time it is bound.
     */
    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindClicks();
        holder.onBindView(position);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // 没有设置布局管理器时使用默认的
        if (recyclerView.getLayoutManager() == null) {
            // A layout manager already set on the RecyclerView is kept; only a missing one is
            // replaced.
            recyclerView.setLayoutManager(generateDefaultLayoutManager(mContext));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * 默认的布局管理器（纵向列表）
     */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 设置条目中某个子控件的点击监听
     */
    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        if (mChildClickListeners == null) {
            mChildClickListeners = new SparseArray<>();
        }
        // A second listener for the same id replaces the first.
        mChildClickListeners.put(id, listener);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int id) {
            // The bound RecyclerView is the inflation parent with attachToRoot false, so the item
            // is not added here; RecyclerView adds it itself.
            this(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);

        public final View findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        final void bindClicks() {
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            if (mChildClickListeners != null) {
                for (int i = 0; i < mChildClickListeners.size(); i++) {
                    View child = findViewById(mChildClickListeners.keyAt(i));
                    if (child != null) {
                        child.setOnClickListener(this);
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            // Drops clicks from holders without a valid position, such as -1 from
            // getLayoutPosition or a position past the item count after the data shrank.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            if (mChildClickListeners != null) {
                // bindClicks registered this holder only on views whose ids are keys in the map,
                // so the lookup by id finds that child's listener.
                OnChildClickListener listener = mChildClickListeners.get(view.getId());
                if (listener != null) {
                    listener.onChildClick(mRecyclerView, view, position);
                }
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {

        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
