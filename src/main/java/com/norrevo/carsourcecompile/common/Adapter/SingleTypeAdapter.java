/*
 * Binds an ordered list of items of type V to a single row layout in a list view. getView inflates
 * a row only when no recycled view is given, and runs it through initialize with the ids from
 * getChildViewIds. Each call then marks the row as current and hands the position and item to the
 * subclass's update(position, data).
 */
package com.norrevo.carsourcecompile.common.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @action单子视图有序Adapter,Map型，键值对+HashCode
 */
public abstract class SingleTypeAdapter<V> extends TypeAdapter {

	/**
	 * @todo:布局加载器
	 */
	private final LayoutInflater inflater;

	/**
	 * @todo:子类布局
	 */
	private final int layout;

	/**
	 * @todo:子视图id
	 */
	private final int[] children;

	/**
	 * @todo:序列数据项
	 */
	private List<V> items = new ArrayList<V>();

	/**
	 * @todo:子类map
	 */
	private Map<String, V> itemMap = new HashMap<String, V>();

	/**
	 * @param inflater
	 * @param layout
	 */
	public SingleTypeAdapter(final LayoutInflater inflater, final int layout) {
		this.inflater = inflater;
		this.layout = layout;

		// 获取子类项目
		final int[] childIds = getChildViewIds();
		// getChildViewIds runs from this constructor, before any subclass fields are initialised,
		// so it must not depend on them; a null result becomes an empty array.
		children = (childIds != null) ? childIds : new int[0];
	}

	/**
	 * @ctype使用activtiy内含的视图初始化
	 * @param activity
	 * @param layout
	 */
	public SingleTypeAdapter(final Activity activity, final int layout) {
		this(activity.getLayoutInflater(), layout);
	}

	/**
	 * @param context
	 * @param layout
	 */
	public SingleTypeAdapter(final Context context, final int layout) {
		this(LayoutInflater.from(context), layout);
	}

	/**获取关联的map数据
	 * @return
	 */
	public Map<String, V>  getItemMap(){
		return itemMap;
	}
	
	/**
	 * @action返回数据list
	 * @return
	 */
	public List<V> getItems() {
		return items;
	}

	/**
	 * @action设置数据项
	 * @param items
	 */
	public void setItems(final Collection<V> items) {
		// Appends rather than replaces, so calling setItems twice with two items each leaves four
		// items; null or empty input adds nothing but still notifies.
		if (((items != null) && !(items.isEmpty()))) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * @action单项添加/移除数据项
	 * 当需要多次修改listview时使用该方法，用户可以手动确定更新注释指定是否需要更新
	 */
	public void setItem(V itemData, boolean isNotify) {
		// With isNotify false, several adds can be batched and notified once at the end.
		items.add(itemData);
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	public void setItem(V itemData) {
		setItem(itemData, true);
	}

	public void removeItem(V itemData, boolean isNotify) {
		items.remove(itemData);
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	public void removeItem(V itemData) {
		removeItem(itemData, true);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public V getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The id is the item's hashCode, so items that are equal share the same id.
		return items.get(position).hashCode();
	}

	protected View initialize(final View view) {
		return super.initialize(view, children);
	}

	/**
	 * @action更新方法
	 * @param position
	 * @param view
	 * @param data
	 */
	protected void update(final int position, final View view, final V data) {
		// Marks this row as current before the two-argument update runs, since that update
		// receives no view of its own.
		setCurrentView(view);
		update(position, data);
	}

	/**
	 * @action操作支持布局
	 * @return
	 */
	public boolean operationSupport() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled convertView is reused as is, skipping inflation and initialize; only its
			// data is rebound below.
			convertView = initialize(inflater.inflate(layout, parent, false));
			if (operationSupport()) {
				// TODO 操作按钮属性部署
			}
		}
		update(position, convertView, getItem(position));
		return convertView;
	}

	/**
	 * @action更新方法
	 * @param itemPosition
	 * @param data:数据项
	 */
	protected abstract void update(int itemPosition, V data);

	protected abstract int[] getChildViewIds();

}
