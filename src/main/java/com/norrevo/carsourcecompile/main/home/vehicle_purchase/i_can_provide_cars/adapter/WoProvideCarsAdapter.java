/*
 * Shows each WoProvideCarsEntity as a car row: picture, title, a city/year/mileage line, a price
 * with a 万 suffix and a badge with the count of matched requirements. buildViewData casts the
 * object from buindViewHolder back to ViewHolder. On each bind it loads the image through
 * NetWorking and sets every text and the badge's visibility.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model.WoProvideCarsEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class WoProvideCarsAdapter extends HolderAdapter<WoProvideCarsEntity> {
    public WoProvideCarsAdapter(Context mContext, List<WoProvideCarsEntity> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_wo_provide_cars_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mCar_pic_riv = (RoundAngleImageView) converView.findViewById(R.id.mCar_pic_riv);
        viewHolder.mCar_dec_tv = (TextView) converView.findViewById(R.id.mCar_dec_tv);
        viewHolder.mCar_info_tv = (TextView) converView.findViewById(R.id.mCar_info_tv);
        viewHolder.mCar_price_tv = (TextView) converView.findViewById(R.id.mCar_price_tv);
        viewHolder.mCar_ji_qiu_num_tv = (TextView) converView.findViewById(R.id.mCar_ji_qiu_num_tv);
        return viewHolder;
    }

    @Override
    public void buildViewData(Context context, Object object, WoProvideCarsEntity woProvideCarsEntity, int position) {
        ViewHolder viewHolder = (ViewHolder) object;
        // Set before each load so the row has a placeholder image in place first.
        viewHolder.mCar_pic_riv.setDefaultImageResId(R.drawable.jiazaitupian);
        try {
            // A null or empty image field falls back to a fixed drawable URI. If loading the
            // entity's image throws, the catch retries with that same URI, and an exception thrown
            // there is not caught.
            if (TextUtils.isEmpty(woProvideCarsEntity.getImage())) {
                NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.mCar_pic_riv);
            } else {
                NetWorking.getInstance(context).img(woProvideCarsEntity.getImage(), viewHolder.mCar_pic_riv);
            }
        } catch (Exception e) {
            NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.mCar_pic_riv);
        }
        viewHolder.mCar_dec_tv.setText(woProvideCarsEntity.getTitle());
        // With from_city "A", licence_year "2015" and mileage "3.5" this reads "A 2015/3.5"; a
        // null part prints as "null".
        viewHolder.mCar_info_tv.setText(woProvideCarsEntity.getFrom_city() + " " + woProvideCarsEntity.getLicence_year() + "/" + woProvideCarsEntity.getMileage());
        // A total price of "12.8" becomes "￥12.8万"; the value is not parsed.
        viewHolder.mCar_price_tv.setText("￥" + woProvideCarsEntity.getTotal_price() + "万");

        // The badge hides for null, empty or exactly "0", and a value such as "00" still shows.
        // Visibility is set in both branches so a reused row does not keep its last state.
        if (TextUtils.isEmpty(woProvideCarsEntity.getMatch_req_count()) || TextUtils.equals(woProvideCarsEntity.getMatch_req_count(), "0")) {
            viewHolder.mCar_ji_qiu_num_tv.setVisibility(View.GONE);
        } else {
            viewHolder.mCar_ji_qiu_num_tv.setVisibility(View.VISIBLE);
            // Flag "1" gives the new-requirement background and "0" the seen one; any other value
            // sets no background, so the view keeps the one it had.
            if (TextUtils.equals(woProvideCarsEntity.getUnread_flag(), WoProvideCarsEntity.MATCH_REQUIREMENT_NOT_READ)) {
                viewHolder.mCar_ji_qiu_num_tv.setBackgroundResource(R.drawable.new_xu_qiu_bg);
            } else if (TextUtils.equals(woProvideCarsEntity.getUnread_flag(), WoProvideCarsEntity.MATCH_REQUIREMENT_READ)) {
                viewHolder.mCar_ji_qiu_num_tv.setBackgroundResource(R.drawable.new_xu_qiu_kanguo_bg);

            }
            viewHolder.mCar_ji_qiu_num_tv.setText(woProvideCarsEntity.getMatch_req_count());
        }
    }

    class ViewHolder {
        RoundAngleImageView mCar_pic_riv;
        TextView mCar_dec_tv;
        TextView mCar_info_tv;
        TextView mCar_price_tv;
        TextView mCar_ji_qiu_num_tv;
    }
}
