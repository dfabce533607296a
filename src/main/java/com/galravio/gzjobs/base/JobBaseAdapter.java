/*
 * List adapter base that keeps its rows in a public items list. It offers helpers to replace,
 * append to or swap that list, and each helper refreshes the list view.
 */
package com.galravio.gzjobs.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class JobBaseAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();
    protected Context context;

    public JobBaseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> datas) {
        // Copies first so that passing this adapter's own items list still works. Without the
        // copy, clear() would empty the source before addAll.
        List<T> copy = new ArrayList<>(datas);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        // getCount() equals items.size(), so the new rows are appended at the end.
        items.addAll(getCount(), datas);
        notifyDataSetChanged();
    }
    public void addData(int position,T data) {
        items.add(position,data);
        notifyDataSetChanged();
    }

    public void notifyData(List<T> datas) {
        // Keeps the caller's list itself rather than a copy, so later addData calls change that
        // caller's list too.
        this.items = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
