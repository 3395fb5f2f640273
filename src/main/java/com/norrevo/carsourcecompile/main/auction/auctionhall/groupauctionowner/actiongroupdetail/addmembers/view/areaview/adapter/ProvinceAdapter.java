/*
 * Feeds an ExpandableListView with lettered group headers, each holding a list of provinces. The
 * group labels and the child lists are two parallel lists that the caller supplies through the
 * setters. Child rows show a selection image when a province's flag is 1. Both header and child
 * rows reuse convertView through a holder stored as the view's tag.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.areaview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class ProvinceAdapter extends BaseExpandableListAdapter{
    private Context mContext;
    /**
     * Group labels, one per header row; the label "#" is shown as the all-areas entry.
     */
    private List<String> mGroupList;
    /**
     * Entry i holds the provinces of group i, so it must have the same size and order as
     * mGroupList.
     */
    private List<List<ProvinceEntity>> mList;

    public ProvinceAdapter(Context context){
    	mContext = context;
    }
	/**
	 * Both setters must be called before the list asks for counts, because getGroupCount and
	 * getChildrenCount read the lists without null checks.
	 */
	public void setGroupList(List<String> list){
		mGroupList = list;
    }

	public void setChildData(List<List<ProvinceEntity>> list) {
		mList = list;
	}
	/**
	 * Returns the held list itself, so changes the caller makes to its flags show after the next
	 * refresh.
	 */
	public List<List<ProvinceEntity>> getChildData(){
	    return mList;
	}

	public int getGroupCount() {
		return mGroupList.size();
	}

	public int getChildrenCount(int groupPosition) {
		return mList.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are just positions, and hasStableIds returns false, so the list does not keep expansion
	 * or selection by id across data changes.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {

		ParentViewHolder pvHolder;
	    // A new row is inflated only when there is no recycled one, and its holder is stored in
	    // the tag so later calls skip findViewById.
	    if(convertView==null){
	            pvHolder = new ParentViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.area_parent_item_layout, parent, false);
            pvHolder.parentContent = (FontTextView)convertView.findViewById(R.id.area_parent);
            pvHolder.container  = (FrameLayout)convertView.findViewById(R.id.container);
	        convertView.setTag(pvHolder);
	    }else{
	        pvHolder = (ParentViewHolder)convertView.getTag();
	    }
			pvHolder.parentContent.setText(mGroupList.get(groupPosition));
		    // Group "#" is relabelled "全部地区" (all areas), and every other group shows its own
		    // label.
		    if(TextUtils.equals("#", mGroupList.get(groupPosition))){
			    pvHolder.parentContent.setText("全部地区");
			    pvHolder.container.setBackgroundColor(Color.parseColor("#f4f4f4"));
		    }else{
		        pvHolder.parentContent.setText(mGroupList.get(groupPosition));
                pvHolder.container.setBackgroundColor(Color.parseColor("#f4f4f4"));
		    }
		    return convertView;
	}
    class ParentViewHolder{
        public TextView parentContent;
        public FrameLayout container;
    }

	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView,ViewGroup parent) {
	    ChildViewHolder cHolder;
	    if(convertView==null){
	       cHolder = new ChildViewHolder();
           convertView = LayoutInflater.from(mContext).inflate(R.layout.item_province_layout, parent, false);
           cHolder.childContent = (FontTextView)convertView.findViewById(R.id.child_content);
           cHolder.imageview  = (ImageView)convertView.findViewById(R.id.item_image);
	       convertView.setTag(cHolder);
	    }else{
	       cHolder = (ChildViewHolder)convertView.getTag();
        }
		cHolder.childContent.setText(mList.get(groupPosition).get(childPosition).getProvinceName());
        // INVISIBLE keeps the image's space, so names stay aligned whether or not a row is
        // selected.
        if(mList.get(groupPosition).get(childPosition).getFlag() == 1){
            cHolder.imageview.setVisibility(View.VISIBLE);
            cHolder.imageview.setImageResource(R.drawable.select_circle_lan);
        }else{
            cHolder.imageview.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
    class ChildViewHolder{
        public TextView childContent;
        public ImageView imageview;
    }
}
