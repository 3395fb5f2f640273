/*
 * Adapts a list of NetModelEntity items to rows that show each model name, recycling rows through
 * a view holder kept in the view tag and colouring the row at modelSelectedPosition with a
 * highlight colour and every other row with a default colour.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class ModelSideAdapter extends BaseAdapter {

    private Context mContext;
    private List<NetModelEntity> netModelEntityList;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted. Callers
     * change it directly and must refresh the adapter for the colours to update.
     */
    public int modelSelectedPosition = -1;

    public ModelSideAdapter(Context context, List<NetModelEntity> netModelEntityList) {
        this.mContext = context;
        this.netModelEntityList = netModelEntityList;
    }

    @Override
    public int getCount() {
        return netModelEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return netModelEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftViewHolder leftViewHolder;
        // Only a newly inflated row looks up its TextView; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            leftViewHolder = new LeftViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.right_child_view, parent, false);
            leftViewHolder.lTv = (TextView) convertView.findViewById(R.ViewIds.left_tv);
            convertView.setTag(leftViewHolder);

        } else {
            leftViewHolder = (LeftViewHolder) convertView.getTag();
        }
        leftViewHolder.lTv.setText(netModelEntityList.get(position).getModel_name());
        // Colour is set in both branches because a recycled row may still carry the highlight from
        // its previous position.
        if (modelSelectedPosition == position) {
            leftViewHolder.lTv.setTextColor(Color.parseColor("#1081e0"));
        } else {
            leftViewHolder.lTv.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }


    public class LeftViewHolder {
        public TextView lTv;
    }
}
