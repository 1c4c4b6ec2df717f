/*
 * Adapter for lists with one row layout. It inflates layoutId for every row, wraps the view in a
 * BaseHolder and passes the row's data to bindItemView. list is protected, so subclasses can
 * replace it. A null list shows no rows.
 */
package com.talvatia.pay.saas.views.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的列表适配器：子类只需在 bindItemView 中绑定一行数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected List<T> list;
    private final int layoutId;

    public BaseAdapter(List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void bindItemView(int position, BaseHolder<T> holder, T data);

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, and passing parent
        // keeps the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so it indexes the current
        // list.
        bindItemView(position, holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
