/*
 * Shows PriceEntity descriptions in a single text cell per row, using the buxiandi background and
 * blue text when the entity reports itself selected, and xuankuang with grey text otherwise.
 * Unlike the option adapters, it has no helpers for changing selection.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.PriceEntity;
import com.example.zhihuangtongerqi.R;

public class PricePopAdapter extends SingleTypeAdapter<PriceEntity> {

    public PricePopAdapter(Activity activity, int layoutResourceId) {
        super(activity.getLayoutInflater(), layoutResourceId);
    }

    public PricePopAdapter(Context context, int layoutResourceId) {
        super(LayoutInflater.from(context), layoutResourceId);
    }

    public PricePopAdapter(LayoutInflater layoutInflater, int layoutResourceId) {
        super(layoutInflater, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        // textView(0) in update is this price view.
        return new int[]{R.ViewIds.price};
    }

    @Override
    protected void update(int position, PriceEntity item) {
        boolean isSelected = item.isSelected();
        String des = item.getPriceDes();
        textView(0).setText(des);
        // Both branches set background and colour so a recycled row never keeps the look of the
        // previous price item.
        if (isSelected) {
            textView(0).setBackgroundResource(R.drawable.buxiandi);
            textView(0).setTextColor(Color.parseColor("#1081e0"));
        } else {
            textView(0).setBackgroundResource(R.drawable.xuankuang);
            textView(0).setTextColor(Color.parseColor("#666666"));
        }
    }
}
