/*
 * Gives chat fragments three callback slots: a group info provider, a fragment switcher and an
 * activity launcher. Whoever hosts the fragment fills them through the setters. Subclasses read
 * the protected fields, which stay null until set.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.abs;

import com.norrevo.carsourcecompile.common.base.BaseFragment;

public abstract class ChatBaseFragment extends BaseFragment {
	
	protected GroupInfoContentProvider mPrivide;
	protected IFragmentChange mFragmentChange;
	protected ISkipActivity mSkipImp;
	
	public void setGroupInfoListener(GroupInfoContentProvider listener){
		mPrivide = listener;
	}
	
	public void setFragmentChange(IFragmentChange fragmentChange){
		this.mFragmentChange = fragmentChange;
	}
	
	public void setSkipListener(ISkipActivity mSkipImp){
		this.mSkipImp = mSkipImp;
	}
	
	/**
	 * Returns whatever setSkipListener stored last, or null.
	 */
	public ISkipActivity getSkipCallBack(){
		return mSkipImp;
	}
	
}
