/*
 * Feeds an expandable list from two parallel lists: group data of type K and, for each group, a
 * list of child items of type V, matched by index. Group and child rows are inflated from their
 * own layouts and initialised with their own id arrays. Each row is then marked as the current
 * view and filled by the subclass through updataGroup or updataChild. Callers must add one child
 * list for every group, because counts and child rows are read by group position.
 */
package com.norrevo.carsourcecompile.common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @actionAdapter作用，实现数据与视图之间的统一解耦
 * 	什么是adapter:我的理解(个人理解)相当于我们甲方与乙方之间的指定好的规则。
 * 1.甲方：数据填充
 * 2.乙方：将数据按照规则填充在视图上。
 * 数据作为存储，子类数据自定义
 */
public abstract class SingleTypeExpanableAdapter<K, V> extends ExpanableTypeAdapter {

	/**
	 * @todo:组数据
	 */
	private List<K> mGroupDatas = new ArrayList<K>();

	/**
	 * @todo:子类数据
	 */
	private List<List<V>> mChildDatas = new ArrayList<List<V>>();

	/**
	 * @todo:组布局
	 */
	private final int mGroupLayout;

	/**
	 * @todo:子类布局
	 */
	private final int mChildLayout;

	/**
	 * @todo:LayoutInflater:视图
	 */
	private final LayoutInflater inflater;

	/**
	 * @todo:组布局id
	 */
	private final int[] mGroupLayoutIds;

	/**
	 * @todo:子布局Id
	 */
	private final int[] mChildLayoutIds;

	public SingleTypeExpanableAdapter(Context context, final int groupLayout, final int childLayout) {
		this.mGroupLayout = groupLayout;
		this.mChildLayout = childLayout;
		inflater = LayoutInflater.from(context);

		// Both id getters are called from the constructor, before subclass fields are initialised;
		// unlike SingleTypeAdapter, a null result is kept as is.
		mGroupLayoutIds = getGroupLayouyIds();
		mChildLayoutIds = getmChildLayouyIds();
	}

	/**
	 * @action添加组目录
	 * @param group
	 */
	public void addGroupdata(K group) {
		mGroupDatas.add(group);
	}

	/**
	 * @action添加指定数据
	 * @param group
	 */
	public void addChildData(List<V> group) {
		// Appends one child list, whose index must match the group it belongs to.
		mChildDatas.add(group);
	}

	/**
	 * @action添加组数据
	 * @param group
	 */
	public void addGroupdatas(List<K> group) {
		mGroupDatas.addAll(group);
	}

	/**
	 * @param group
	 */
	public void addChildDatas(Collection<List<V>> group) {
		mChildDatas.addAll(group);
	}

	/**
	 * @action获取组项目
	 * @param index
	 * @return
	 */
	public K getGroupDataItem(int index) {
		return mGroupDatas.get(index);
	}

	public List<V> getChildDataItem(int index) {
		return mChildDatas.get(index);
	}

	/**
	 * @action清空组数据
	 */
	public void clearGroupDatas() {
		// Clears groups only; the child lists stay, so group and child indexes fall out of step
		// unless clearChildDatas is also called.
		mGroupDatas.clear();
	}

	public void clearChildDatas() {
		mChildDatas.clear();
	}

	/**
	 * @action获取组数据
	 */
	public List<K> getGroupDatas() {
		return mGroupDatas;

	}

	/**
	 * @action默认列表不可点击
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes every child row non-selectable.
		return false;
	}

	/**
	 * @action 获取子类数据
	 */
	public List<List<V>> getChildDatas() {
		return mChildDatas;

	}

	@SuppressWarnings("unchecked")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = super.initializeGroup(inflater.inflate(mGroupLayout, parent, false), mGroupLayoutIds);
		}
		// Set on every call, including for recycled views, so that updataGroup works on this row.
		super.setGroupCurrentView(convertView);// 标记当前View

		K childData = mGroupDatas.get(groupPosition);
		updataGroup(childData, groupPosition);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = super.initializeChild(inflater.inflate(mChildLayout, parent, false), mChildLayoutIds);
		}
		super.setChildCurrentView(convertView);
		// Throws IndexOutOfBoundsException if the group has no child list or if childPosition is
		// past its end.
		V v = mChildDatas.get(groupPosition).get(childPosition);
		updataChild(v, groupPosition, childPosition);
		return convertView;
	}

	/**获取Group数量
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		return mGroupDatas.size();
	}

	/**获取指定child数量
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// With groups A, B and C but child lists only for A and B, getChildrenCount(2) throws
		// IndexOutOfBoundsException.
		return mChildDatas.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// getGroup and getChild return null; data is reached through getGroupDataItem,
		// getChildDataItem or the lists themselves.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child reports id 0, and hasStableIds returns false to match.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * @action获取group布局Id
	 * @return
	 */
	public abstract int[] getGroupLayouyIds();

	/**
	 * @action获取Child布局Id
	 * @return
	 */
	public abstract int[] getmChildLayouyIds();

	/**
	 * @action组更新
	 * @param data
	 * @param groupPosition
	 */
	public abstract void updataGroup(K data, int groupPosition);

	/**
	 * @param data
	 * @param groupPosition:组
	 * @param childPosition:子类
	 */
	public abstract void updataChild(V data, int groupPosition, int childPosition);
}
