/*
 * Renders selectable colour options from MoreEntity items. Each row shows the option name, a
 * highlighted or plain background and text colour chosen by the item's flag, and a colour swatch
 * parsed from the item's extend string. The row at position 0 hides its swatch. resetState clears
 * every flag without a redraw; defaultState clears them, selects the first item and notifies the
 * list.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.MoreEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class ColorAdapter extends SingleTypeAdapter<MoreEntity> {

    public ColorAdapter(Activity activity, int layoutResourceId) {
        super(activity.getLayoutInflater(), layoutResourceId);
    }

    public ColorAdapter(Context context, int layoutResourceId) {
        super(LayoutInflater.from(context), layoutResourceId);
    }
    public ColorAdapter(LayoutInflater inflater, int layoutResourceId) {
        super(inflater, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        // The indices used in update follow this order: view(0) is the swatch, textView(1) is the
        // name and view(2) is the row container.
        return new int[] { R.ViewIds.color_view, R.ViewIds.color_name, R.ViewIds.container};
    }

    @Override
    protected void update(int position, MoreEntity item) {
        MoreEntity entity = (MoreEntity) item;
        textView(1).setText(entity.getOptionName());
        boolean flag = entity.isFlag();
        if (flag) {
            view(2).setBackgroundResource(R.drawable.landi);
            textView(1).setTextColor(Color.parseColor("#1081e0"));
        } else {
            view(2).setBackgroundResource(R.drawable.baidi);
            textView(1).setTextColor(Color.parseColor("#666666"));
        }
        // Position 0 never parses extend; every other row passes it to Color.parseColor, which
        // throws IllegalArgumentException for a string it cannot read, such as one lacking the
        // leading #.
        if (position == 0) {
            view(0).setVisibility(View.GONE);
        } else {
            view(0).setVisibility(View.VISIBLE);
            view(0).setBackgroundColor(Color.parseColor(entity.getExtend()));
        }
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old styling until the caller
     * refreshes.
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
        // Requires at least one item, since list.get(0) throws on an empty list; after this call
        // exactly one option, the first, is selected.
        list.get(0).setFlag(true);
        notifyDataSetChanged();
    }
}
