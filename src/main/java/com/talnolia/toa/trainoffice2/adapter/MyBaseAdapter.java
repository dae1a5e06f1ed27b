/*
 * Abstract list-adapter base that keeps its rows in a public LinkedList. Each mutator except
 * onlyClear changes the list and then calls notifyDataSetChanged so an attached list view redraws.
 * Subclasses supply getView and read rows through list or getItem.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * MyBaseAdapter
 * 适配器基类
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	public LinkedList<T> list = new LinkedList<>();

	public MyBaseAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public LinkedList<T> getList(){
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	public void setItem(int index, T item) {
		list.set(index, item);
		notifyDataSetChanged();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	public void addAll(List<T> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	public void add(T item) {
		list.addLast(item);
		Log.e("1214", "--add-list------"+list.size());
		notifyDataSetChanged();
	}
	
	public void clear(){
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Empties the list without notifying, so the view keeps its old rows until a later notifying
	 * call.
	 */
	public void onlyClear(){
		list.clear();
	}

	public void remove(int position) {
		list.remove(position);
		notifyDataSetChanged();
	}
	
	public void addFirstItem(T item) {
		list.addFirst(item);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
