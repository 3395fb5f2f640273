/*
 * A PopupWindow subclass that only keeps the context it was built with and adds no behavior.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 朋友圈向下的点赞或者评论弹窗
 */
public class CommentOrPraisePop extends PopupWindow{
	private Context mContext;

	public CommentOrPraisePop(Context context){
		super(context);
		this.mContext=context;
	}

}
