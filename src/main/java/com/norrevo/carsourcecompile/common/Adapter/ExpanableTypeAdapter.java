package com.norrevo.carsourcecompile.common.Adapter;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @action通用的可以拓展的Adapter
 * 1.对listview中的可见控件实现复用
 * 2.对不同的listview中子布局实现复用与存储功能
 */
public abstract class ExpanableTypeAdapter extends BaseExpandableListAdapter {

	/**
	 * Group rows and child rows keep separate updaters, so setting one current view leaves the
	 * other alone.
	 */
	private ViewUpdater mGroupViewUpdater = new ViewUpdater();
	private ViewUpdater mChildViewUpdater = new ViewUpdater();

	/**
	 * 初始化Group视图，根据查找的id
	 * @param convertView
	 * @param ids 所需要的view组件（非强制初始化init ，而是所需要所需选取）
	 * @return
	 */
	public View initializeGroup(View convertView, int[] ids) {
		// Only the ids passed here can be fetched later by index. The index is the position of the
		// id in this array.
		return mGroupViewUpdater.initialize(convertView, ids);
	}

	/**
	 * 对listview的子类进行初始化工作（包含备用的初始化数组）
	 * @param convertView
	 * @param ids
	 * @return
	 */
	public View initializeChild(View convertView, int[] ids) {
		return mChildViewUpdater.initialize(convertView, ids);
	}

	/**设置组件的当前View
	 * @param mgroupView
	 */
	public void setGroupCurrentView(View mgroupView) {
		// This must be called before the group getters, because they read from whichever view was
		// set last.
		mGroupViewUpdater.setCurrentView(mgroupView);
	}

	/**设置子类的当子View
	 * @param mgroupView
	 */
	public void setChildCurrentView(View mgroupView) {
		// This must be called before the child getters, because they read from whichever view was
		// set last.
		mChildViewUpdater.setCurrentView(mgroupView);
	}

	/**当前组的复用视图
	 * @param ChildViewIndex
	 * @param viewType
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getGroupView(int ChildViewIndex, Class<T> viewType) {
		// The index refers to the ids array given to initializeGroup, not to a view id.
		return mGroupViewUpdater.getView(ChildViewIndex, viewType);
	}

	/**组件的TextView控件
	 * @param ChildViewIndex
	 * @return
	 */
	public TextView groupTextView(int ChildViewIndex) {
		return getGroupView(ChildViewIndex, TextView.class);
	}

	/**group下的图片控件
	 * @param ChildViewIndex
	 * @return
	 */
	public ImageView groupImageView(int ChildViewIndex) {
		return getGroupView(ChildViewIndex, ImageView.class);
	}

	/**获取任意控件
	 * @param ChildViewIndex
	 * @return
	 */
	public View groupView(int ChildViewIndex) {
		return getGroupView(ChildViewIndex, View.class);
	}

	/**获取子类View
	 * @param ChildViewIndex
	 * @param viewType
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getChildView(int ChildViewIndex, Class<T> viewType) {
		// The index refers to the ids array given to initializeChild, not to a view id.
		return mChildViewUpdater.getView(ChildViewIndex, viewType);
	}

	/**获取子TextView控件
	 * @param ChildViewIndex
	 * @return
	 */
	public TextView childTextView(int ChildViewIndex) {
		return getChildView(ChildViewIndex, TextView.class);
	}

	/**子ImageView控件
	 * @param ChildViewIndex
	 * @return
	 */
	public ImageView childImageView(int ChildViewIndex) {
		return getChildView(ChildViewIndex, ImageView.class);
	}

	/**子布局通用view
	 * @param ChildViewIndex
	 * @return
	 */
	public View childView(int ChildViewIndex) {
		return getChildView(ChildViewIndex, View.class);
	}
}
