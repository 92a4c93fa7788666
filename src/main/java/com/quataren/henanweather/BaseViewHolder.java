/*
 * Wraps one inflated row for BaseCommonAdapter. The holder stores itself in the row view's tag, so
 * get can recover it from a recycled convertView instead of inflating again. setText then fills a
 * TextView found by id inside that row.
 */
package com.quataren.henanweather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * BaseCommonAdapter 的一行：由布局 layoutId 填充，存放在 convertView 的 tag 中以便复用
 */
public class BaseViewHolder {
	private final View convertView;

	private BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * 复用 convertView 中的 holder，没有时新建
	 */
	public static BaseViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new BaseViewHolder(context, parent, layoutId);
		}
		// Only the constructor sets the tag, so a recycled view is taken to be one of these rows,
		// and layoutId is not consulted on this path.
		return (BaseViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	public void setText(int viewId, String text) {
		((TextView) convertView.findViewById(viewId)).setText(text);
	}
}
