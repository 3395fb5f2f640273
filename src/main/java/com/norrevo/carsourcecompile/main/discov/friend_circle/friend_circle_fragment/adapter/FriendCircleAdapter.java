/*
 * Feeds a list of FriendCircleNormalModel items to an Android list view and hands the building of
 * each row to a FriendCircleEngineer. The adapter keeps the list given to its constructor by
 * reference, so edits to that list appear once the host calls notifyDataSetChanged. On each
 * getView, the current display flag and click listener go to a new engineer, which receives the
 * row's model and is then asked for the finished view. A listener or flag set later reaches only
 * the rows built after that point.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleEngineer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleNormalModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.HeightChangListerner;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.ViewEngineer;

import java.util.List;

public class FriendCircleAdapter extends BaseAdapter
{
    private List<FriendCircleNormalModel> mFriendCircleNormalModelList;

    private FriendCircleClickListener mFriendCircleClickListener;

    /** 传给条目视图的显示标志，由 setLineGoneInDynamicDetail 置为 true */
    private boolean isVisible;

    private Context context;
    ViewEngineer viewEngineer;
    
    /**
     * The list must be non-null, since getCount, getItem and getView read it directly.
     */
    public FriendCircleAdapter(Context context, List<FriendCircleNormalModel> friendCircleList)
    {
        mFriendCircleNormalModelList = friendCircleList;
        this.context = context;
    }

    public void setFriendCircleClickListener(FriendCircleClickListener listener)
    {
        mFriendCircleClickListener = listener;
    }

    @Override
    public int getCount()
    {
        return mFriendCircleNormalModelList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mFriendCircleNormalModelList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are list positions, so they do not stay with an item when items are inserted or
        // removed.
        return position;
    }
    
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
    	// A new engineer is made for every row request and stored in the viewEngineer field, so
    	// that field refers only to the most recently built row.
    	viewEngineer = new FriendCircleEngineer(context, position, convertView, parent, isVisible,  mFriendCircleClickListener);
    	FriendCircleNormalModel myFriendCircleNormalModel = mFriendCircleNormalModelList.get(position);
    	// The height callback is registered before setModel, and this listener takes no action on
    	// the reported height and type.
    	viewEngineer.updateViewHeightCallBack(new HeightChangListerner() {
			
			@Override
			public void heightChang(float height, int type) {
			}
		});
    	viewEngineer.setModel(myFriendCircleNormalModel);
		return viewEngineer.getFinalView();
	}


    /**
     * Only rows built after this call receive the true flag, because getView reads the flag when
     * it builds each engineer.
     */
    public void setLineGoneInDynamicDetail()
    {
        isVisible = true;
    }
}
