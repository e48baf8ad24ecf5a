/*
 * Gives list adapters a common base: a subclass writes only CreatView, and this class answers
 * count, item and id straight from the list it was given, in that list's order.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: holds the list and an inflater, and hands each row to CreatView.
 */
public abstract class EBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater inflater;
	protected List<T> list;

	/**
	 * The list is stored as given, not copied, and must not be null, because getCount calls size()
	 * on it.
	 */
	public EBaseAdapter(Context c, List<T> lst) {
		this.mContext = c;
		this.list = lst;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	public T getData(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, so it changes when rows are inserted or removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return CreatView(position, convertView, parent);
	}

	public abstract View CreatView(int position, View convertView, ViewGroup parent);
}
