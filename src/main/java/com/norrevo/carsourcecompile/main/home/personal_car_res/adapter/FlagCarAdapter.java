/*
 * Binds InformCarModel items into a single-type list, putting each item's inform content into the
 * flag_content text view. The three constructors differ only in how they obtain the LayoutInflater
 * handed to SingleTypeAdapter.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
import com.example.zhihuangtongerqi.R;

public class FlagCarAdapter extends SingleTypeAdapter<InformCarModel> {


    public FlagCarAdapter(Activity activity, int resource) {
        super(activity.getLayoutInflater(), resource);
    }

    public FlagCarAdapter(Context ctx, int resource) {
        super(LayoutInflater.from(ctx), resource);
    }

    public FlagCarAdapter(LayoutInflater inflater, int resource) {
        super(inflater, resource);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{
                R.ViewIds.flag_content,
        };
    }

    @Override
    protected void update(int position, InformCarModel item) {
        // textView(0) is the first and only id from getChildViewIds, flag_content.
        textView(0).setText(item.getInformContent());
    }
}
