/*
 * A small stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, written for this app from its
 * callers. It is not the library's code: it holds only the members the app's adapters and screens call.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T whose rows all inflate one layout; subclasses fill a row in
 * convert.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final int layoutResId;

    private List<T> data;

    /**
     * A null list starts the adapter empty.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Fills one row for item.
     */
    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * Replaces the list (null empties it) and redraws every row.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends one item at the end.
     */
    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Removes the item at position.
     */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }
}
