/*
 * Generic list adapter. For each row, getView asks BaseViewHolder for a recycled or newly inflated
 * view of layoutId. It then lets the subclass fill that view through convert with the item at that
 * position, and returns the row.
 */
package com.quataren.henanweather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 布局，由子类在 convert 中填入数据
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
	protected Context context;
	/**
	 * The caller's list is held as given, so later changes to it show only after the adapter is
	 * told the data changed.
	 */
	protected List<T> datas;
	protected int layoutId;

	public BaseCommonAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.datas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id follows the position rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder = BaseViewHolder.get(context, convertView, parent, layoutId);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(BaseViewHolder holder, T item);
}
