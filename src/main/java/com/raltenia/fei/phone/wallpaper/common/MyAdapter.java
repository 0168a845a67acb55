/*
 * Base list adapter that keeps one list of items and reports each change to the base adapter with
 * the matching notify call, so subclasses only bind views. The list passed to setData is kept by
 * reference, not copied.
 */
package com.raltenia.fei.phone.wallpaper.common;

import android.content.Context;

import com.raltenia.fei.phone.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 数据列表适配器基类
 */
public abstract class MyAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<T> mDataSet;

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setData(null) shows no rows.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * 追加数据
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // With no current items the new list itself becomes the data; otherwise the items are
        // appended, so 3 rows plus 2 new ones report positions 3 to 4 as inserted.
        if (mDataSet == null || mDataSet.isEmpty()) {
            setData(data);
        } else {
            mDataSet.addAll(data);
            notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
        }
    }

    public void clearData() {
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void setItem(int position, T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }
}
