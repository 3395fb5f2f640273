/*
 * Binds one city to a list row with a selection marker and the city name. A flag of 1 shows the
 * marker and loads one drawable into it. Any other flag hides the marker and loads a second
 * drawable.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.areaview.adapter;

import android.content.Context;
import android.view.View;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

 public class NewCityAdapter extends SingleTypeAdapter {
   private Context mContext;
    /**
     * The context is kept so that update can reach the NetWorking singleton.
     */
    public NewCityAdapter(Context context,
            int layoutResourceId) {
        super(context, layoutResourceId);
        mContext = context;
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.item_child_img,R.id.city_name};
    }

    @Override
    protected void update(int position, Object item) {
        CityEntity entity = (CityEntity)item;
            // Flag values 0 and anything else lead to the same hidden image, so a flag of 1 is the
            // only value that shows the marker.
            if(entity.getFlag() == 1){
                view(0).setVisibility(View.VISIBLE);
                NetWorking.getInstance(mContext).img(
                        "drawable://2130838269",
                        (NetworkImageView) view(0));
            }else if(entity.getFlag() == 0){
                view(0).setVisibility(View.INVISIBLE);
                NetWorking.getInstance(mContext).img(
                        "drawable://2130838267",
                        (NetworkImageView) view(0));
            }else{
                // The view is hidden but its image is still set, so a recycled row does not keep
                // the previous row's picture when it is shown again.
                view(0).setVisibility(View.INVISIBLE);
                NetWorking.getInstance(mContext).img(
                        "drawable://2130838267",
                        (NetworkImageView) view(0));
            }
            textView(1).setText(entity.getCityName());
    }
}
