/*
 * Displays emission options from MoreEntity items in one text cell per row, styling selected items
 * with the landi background and blue text and others with baidi and grey. The selection state is
 * stored on each entity's flag. resetState clears the flags quietly; defaultState also selects the
 * first item and notifies observers.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.MoreEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class EmissionAdapter extends SingleTypeAdapter<MoreEntity> {

    public EmissionAdapter(Activity activity, int layoutResourceId) {
        super(activity.getLayoutInflater(), layoutResourceId);
    }

    public EmissionAdapter(Context context, int layoutResourceId) {
        super(LayoutInflater.from(context), layoutResourceId);
    }
    public EmissionAdapter(LayoutInflater inflater, int layoutResourceId) {
        super(inflater, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        // Index 0 of this array is the view returned by textView(0) in update.
        return new int[] { R.ViewIds.option_name };
    }

    @Override
    protected void update(int position, MoreEntity item) {
        MoreEntity entity = (MoreEntity) item;
        textView(0).setText(entity.getOptionName());
        boolean flag = entity.isFlag();
        // Styling is applied on every bind in both cases, so a reused row never keeps another
        // item's look.
        if (flag) {
            textView(0).setBackgroundResource(R.drawable.landi);
            textView(0).setTextColor(Color.parseColor("#1081e0"));
        } else {
            textView(0).setBackgroundResource(R.drawable.baidi);
            textView(0).setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Does not redraw; callers must call notifyDataSetChanged if the change should appear.
     */
    public void resetState() {
        List<MoreEntity> list = getItems();
        for (MoreEntity entity : list) {
            entity.setFlag(false);
        }
    }

    public void defaultState() {
        List<MoreEntity> list = getItems();
        for (MoreEntity entity : list) {
            entity.setFlag(false);
        }
        // Assumes a non-empty list; for three items the result is flags true, false, false.
        list.get(0).setFlag(true);
        notifyDataSetChanged();
    }
}
