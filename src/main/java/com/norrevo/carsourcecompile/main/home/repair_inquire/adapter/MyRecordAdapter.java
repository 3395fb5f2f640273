/*
 * Supplies rows for a list of repair-inquiry records. Each row shows a 1-based number, the record
 * time, the brand name and a status message, and the message's color depends on the status code.
 * Rows reuse recycled views through a ViewHolder kept in the view's tag, so the four TextView
 * lookups happen only when a row view is first inflated.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.home.repair_inquire.model.RecordEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class MyRecordAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, not copied, so later changes to this list show once notifyDataSetChanged
	 * is called. It must not be null, because getCount calls size() on it.
	 */
	private List<RecordEntity> mRecordEntityList;
	
	
	public MyRecordAdapter(Context context, List<RecordEntity> recordEntityList) {
		this.mContext = context;
		this.mRecordEntityList = recordEntityList;
	}
	
	@Override
	public int getCount() {
		return this.mRecordEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mRecordEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so a row's id changes when rows are inserted or removed
		// above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.my_repair_record_item, parent, false);
			viewHolder.mNum_tv = (TextView) convertView.findViewById(R.ViewIds.mNum_tv);
			viewHolder.mRecord_time_tv = (TextView) convertView.findViewById(R.ViewIds.mRecord_time_tv);
			viewHolder.mCar_brand_tv = (TextView) convertView.findViewById(R.ViewIds.mCar_brand_tv);
			viewHolder.mStatus_tv = (TextView) convertView.findViewById(R.ViewIds.mStatus_tv);
			
			// The holder is kept in the tag so the else branch can get it back when this view
			// returns as convertView.
			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder = (ViewHolder)convertView.getTag();
			
		}
		
		RecordEntity recordEntity = this.mRecordEntityList.get(position);
		
		// Position is zero-based, so the first row reads "(1)".
		viewHolder.mNum_tv.setText("(" + (position + 1) + ")");
		viewHolder.mRecord_time_tv.setText(recordEntity.getRecordTime());
		viewHolder.mCar_brand_tv.setText(recordEntity.getRecordBrandName());
		viewHolder.mStatus_tv.setText(recordEntity.getRecordStatusMsg());
		
		// The null check is needed because a switch on a null String throws NullPointerException.
		// Statuses "3" and "4" both get orange.
		if (recordEntity.getRecordStatus() != null) switch(recordEntity.getRecordStatus()){
		case RecordEntity.RECORD_NONE:
			viewHolder.mStatus_tv.setTextColor(this.mContext.getResources().getColor(R.color.orange));
			break;
		case RecordEntity.RECORD_BE_IN_PROGRESS:
			viewHolder.mStatus_tv.setTextColor(this.mContext.getResources().getColor(R.color.green));
			break;
		case RecordEntity.RECORD_FINISH:
			viewHolder.mStatus_tv.setTextColor(this.mContext.getResources().getColor(R.color.main_bule));
			break;
		case RecordEntity.RECORD_BU_ZHI_CHI:
			viewHolder.mStatus_tv.setTextColor(this.mContext.getResources().getColor(R.color.orange));
			break;	
		}
		
		return convertView;
	}
	
	class ViewHolder{
		
		TextView mNum_tv;
		TextView mRecord_time_tv;
		TextView mCar_brand_tv;
		TextView mStatus_tv;
		
	}

}
