/*
 * A three-column grid of extra chat actions. Callers register items by name, id and listener, then
 * call init, which binds an adapter over the registered list. Tapping an item's text calls that
 * item's listener with its id. registerMenuItem only appends to the list and triggers no redraw
 * itself.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ExtendInputView extends GridView {
	private Context mContext;
	private List<ChatMenuItemModel> models = new ArrayList<>();

	public ExtendInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is kept for building the adapter in init.
		mContext = context;
	}

	public ExtendInputView(Context context) {
		this(context, null);
	}

	public ExtendInputView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/**
	 * 设置菜单
	 * 
	 * @param name
	 * @param id
	 */
	public void registerMenuItem(String name, int id,
			ExtendOnItemListener onItemListener) {
		ChatMenuItemModel model = new ChatMenuItemModel();
		model.name = name;
		model.id = id;
		model.onItemListener = onItemListener;
		// Registration order is the order the items appear in the grid.
		models.add(model);
	}
	

	public void init() {
		this.setNumColumns(3);
		this.setAdapter(new ItemAdapter(mContext, models));
	}

	/**
	 * 填充metuview
	 */
	class ChatMenuItemModel {
		/** 显示的名称 **/
		String name;
		/** 唯一id **/
		int id;
		/** 点击监听 **/
		ExtendOnItemListener onItemListener;
	}

	/**
	 * 自定义menuitem
	 * 
	 */
	private class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {
		private Context context;

		public ItemAdapter(Context context,
				List<ChatMenuItemModel> objects) {
			// getView below inflates its own layout and never calls the superclass version, so
			// this resource id is not used for rows.
			super(context, 1, objects);
			this.context = context;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows reuse convertView; only a fresh row is inflated.
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(
						R.layout.extend_input_item, null);
			FontTextView txt = (FontTextView) convertView
					.findViewById(R.id.extend_content);
			txt.setText(getItem(position).name);
			// A fresh listener is set on each bind, so a recycled row's text acts for its current
			// position, not the one it was created for.
			txt.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// An item registered with a null listener is shown but does nothing when
					// tapped.
					if (getItem(position).onItemListener != null) {
						getItem(position).onItemListener.onClickView(
								getItem(position).id, v);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			return convertView;
		}

	}

	public interface ExtendOnItemListener {
		/**
		 * resid receives the id passed to registerMenuItem, along with the tapped text view.
		 */
		void onClickView(int resid, View view);
	}
}
