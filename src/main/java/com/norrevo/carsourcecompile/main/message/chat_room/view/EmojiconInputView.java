/*
 * Shows a paged emoji keyboard: a ViewPager, inflated from a layout, holds one grid page per group
 * of emoji. setEmojicons splits the list into pages of up to twenty, appends a delete entry to
 * each page, and builds a seven-column grid with its own adapter for each. A tap is looked up in
 * that page's list and forwarded to the listener given to setListener. The pager has no pages
 * until setEmojicons is called.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.norrevo.carsourcecompile.common.view.ViewPageAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.adapter.EmojiconAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.EmojiconModel;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class EmojiconInputView extends FrameLayout {
	/**
	 * 每列的数据
	 */
	public static final int NUM_COLUMN = 7;
	/**
	 * 每页的数据
	 */
	public static final int PER_COUNT = 20;
	/**
	 * 点击事件监听
	 */
	private ClickEmojiconListener mListener;
	/**
	 * 点击表情的监听
	 */
	public interface ClickEmojiconListener {
		/**
		 * Receives the tapped model, which is either an emoji from the supplied list or the
		 * per-page delete entry whose key is DELE_KEY.
		 */
		void clickEmojiconEvent(EmojiconModel model);
	}
	/**
	 * 删除关键词
	 */
	public static String DELE_KEY = "DELETE";
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 表情显示页
	 */
	private ViewPager mViewPager;
	
	public EmojiconInputView(Context context) {
		this(context, null);
	}
	public EmojiconInputView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public EmojiconInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		// Every constructor ends here, so the pager exists before any setter is called.
		initView(context);
	}
	/**
	 * 初始化视图
	 * @param context
	 */
	private void initView(Context context){
		this.mContext = context;
		// Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
		// params resolve without attaching it; the view is added explicitly below.
		View view = LayoutInflater.from(context).inflate(R.layout.emojicon_input_view, new FrameLayout(context), false);
		mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
		
		this.addView(view);
	}
	/**
	 * 点击事件监听
	 * @param listener
	 */
	public void setListener(ClickEmojiconListener listener){
		this.mListener = listener;
	}
	/**
	 *  设置表情
	 * @param list
	 */
	public void setEmojicons(List<EmojiconModel> list){
		// For example, 45 emoji give three pages of 20, 20 and 5 items, and each page then grows
		// by one delete entry.
		final List<List<EmojiconModel>> lists = group(list);
		
		List<View> viewList = new ArrayList<>();
		for(int i=0; i< lists.size(); i++){
			GridView gridView = new GridView(mContext);
			viewList.add(gridView);
			gridView.setNumColumns(NUM_COLUMN);
			
			gridView.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height18));
			gridView.setHorizontalSpacing(mContext.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width12));
			// The same list object backs the adapter and the click listener, so a click position
			// indexes exactly the cell shown, including the delete entry at the end.
			final List<EmojiconModel> emojiconModels = lists.get(i);
			EmojiconModel model = new EmojiconModel(com.easemob.redpacketui.R.drawable.ease_delete_expression, DELE_KEY);
			// The delete entry is added to the grouped list itself, so a full page has 21 cells:
			// 20 emoji plus delete, three rows of seven.
			emojiconModels.add(model);
			EmojiconAdapter adapter = new EmojiconAdapter(mContext, emojiconModels);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@Instrumented
				public void onItemClick(AdapterView<?> view,
										View v, int position, long arg3) {
					// The enter and exit trace calls bracket the listener dispatch so the traced
					// span covers the whole click.
					VdsAgent.onItemClick(this, view, v, position, arg3);
					NBSEventTraceEngine.onItemClickEnter(v, position, this);
					EmojiconModel emojiconModel = emojiconModels.get(position);
					// A tap before setListener has been called does nothing beyond tracing.
					if(mListener != null)
						mListener.clickEmojiconEvent(emojiconModel);
					NBSEventTraceEngine.onItemClickExit();
				}
			});
		}
		ViewPageAdapter viewPageAdapter = new ViewPageAdapter();
		viewPageAdapter.setShowView(viewList);
		mViewPager.setAdapter(viewPageAdapter);
	}
	/**
	 * 分组
	 * @param list
	 * @return
	 */
	private List<List<EmojiconModel>> group(List<EmojiconModel> list){
		List<List<EmojiconModel>> lists = new ArrayList<>();
		int sum = list.size();
		List<EmojiconModel> emojiconModels = null;
		for(int i=0; i< sum; i++){
			// A new page opens at each index that is a multiple of PER_COUNT (0, 20, 40 …); other
			// indices join the current page. An empty input returns an empty list, giving a pager
			// with no pages.
			if(i % PER_COUNT == 0){
				emojiconModels = new ArrayList<>();
				emojiconModels.add(list.get(i));
				lists.add(emojiconModels);
			}else{
				// Index 0 always opens a page first, so this check never finds null.
				if(emojiconModels != null)
					emojiconModels.add(list.get(i));
			}
		}
		return lists;
	}
}
