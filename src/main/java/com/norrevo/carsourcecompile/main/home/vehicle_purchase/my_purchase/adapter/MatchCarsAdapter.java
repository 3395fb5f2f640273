/*
 * Shows a list of matched cars, one row per entry, using the item_match_car_layout row.
 * buindViewHolder looks up each row's views once and stores them in a ViewHolder. buildViewData
 * casts that holder back and fills it for one entry. A car type code decides which badge and name
 * label appear. The picture loads through NetWorking, with a fixed drawable URI as fallback, and
 * the title, city/year/mileage, publish time and price are formatted into text.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model.MatchCarsEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class MatchCarsAdapter extends HolderAdapter<MatchCarsEntity> {

    public MatchCarsAdapter(Context mContext, List<MatchCarsEntity> mDateList) {super(mContext, mDateList);}

    @Override
    public int buildLayoutView() {
        return R.layout.item_match_car_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mShop_or_friend_name_tv = (TextView) converView.findViewById(R.id.mShop_or_friend_name_tv);
        viewHolder.mCar_pic_iv = (RoundAngleImageView) converView.findViewById(R.id.mCar_pic_iv);
        viewHolder.mCar_type_iv = (ImageView) converView.findViewById(R.id.mCar_type_iv);
        viewHolder.mCar_describe_tv = (TextView) converView.findViewById(R.id.mCar_describe_tv);
        viewHolder.mCar_info_tv = (TextView) converView.findViewById(R.id.mCar_info_tv);
        viewHolder.mCar_publish_time_tv = (TextView) converView.findViewById(R.id.mCar_publish_time_tv);
        viewHolder.mCar_price_tv = (TextView) converView.findViewById(R.id.mCar_price_tv);
        return viewHolder;
    }

    @Override
    public void buildViewData(Context context, Object holder, MatchCarsEntity matchCarsEntity, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The car_type code picks what shows. "2" shows the pengyou badge and the friend
        // description. "3" shows the geren badge and hides the name. "4" hides the badge and shows
        // the merchant name. Any other code hides both. Every branch sets the visibility of both
        // views explicitly.
        switch (matchCarsEntity.getCar_type()) {
            case "2":
                viewHolder.mCar_type_iv.setVisibility(View.VISIBLE);
                viewHolder.mShop_or_friend_name_tv.setVisibility(View.VISIBLE);
                viewHolder.mCar_type_iv.setBackgroundResource(R.drawable.pengyou);
                viewHolder.mShop_or_friend_name_tv.setText(matchCarsEntity.getFriend_desc());
                break;
            case "3":
                viewHolder.mCar_type_iv.setVisibility(View.VISIBLE);
                viewHolder.mCar_type_iv.setBackgroundResource(R.drawable.geren);
                viewHolder.mShop_or_friend_name_tv.setVisibility(View.GONE);
                break;
            case "4":
                viewHolder.mCar_type_iv.setVisibility(View.GONE);
                viewHolder.mShop_or_friend_name_tv.setVisibility(View.VISIBLE);
                viewHolder.mShop_or_friend_name_tv.setText(matchCarsEntity.getMerchant_name());
                break;
            default:
                viewHolder.mCar_type_iv.setVisibility(View.GONE);
                viewHolder.mShop_or_friend_name_tv.setVisibility(View.GONE);
                break;
        }
        // The placeholder is set before any load starts, so the view has something to show while
        // the image is fetched.
        viewHolder.mCar_pic_iv.setDefaultImageResId(R.drawable.jiazaitupian);
        // An empty or null image string loads the fixed drawable URI. If the load throws, the
        // catch loads that same URI, so the row always gets an image request.
        try {
            if (TextUtils.isEmpty(matchCarsEntity.getImage())) {
                NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.mCar_pic_iv);
            } else {
                NetWorking.getInstance(context).img(matchCarsEntity.getImage(), viewHolder.mCar_pic_iv);
            }
        } catch (Exception e) {
            NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.mCar_pic_iv);
        }
        viewHolder.mCar_describe_tv.setText(matchCarsEntity.getTitle());
        // The pieces are joined with no units added. For example, city "A", year "2015" and
        // mileage "3" become "A 2015/3".
        viewHolder.mCar_info_tv.setText(matchCarsEntity.getFrom_city() + " " + matchCarsEntity.getLicence_year() + "/" +
                matchCarsEntity.getMileage());
        viewHolder.mCar_publish_time_tv.setText(TransformEntityUtil.getTimeString(matchCarsEntity.getT1()));
        // The price is wrapped in a yuan sign and the 万 (ten-thousand) suffix, so total_price
        // "12.5" shows as "￥12.5万".
        viewHolder.mCar_price_tv.setText("￥" + matchCarsEntity.getTotal_price() + "万");
    }

    /**
     * Holds the row's views that buindViewHolder looked up, so buildViewData can fill them without
     * searching again.
     */
    class ViewHolder {
        TextView mShop_or_friend_name_tv;
        RoundAngleImageView mCar_pic_iv;
        ImageView mCar_type_iv;
        TextView mCar_describe_tv;
        TextView mCar_info_tv;
        TextView mCar_publish_time_tv;
        TextView mCar_price_tv;
    }
}
