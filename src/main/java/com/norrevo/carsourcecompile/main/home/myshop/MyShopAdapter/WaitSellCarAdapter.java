package com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.DetectCarEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.List;

public class WaitSellCarAdapter extends HolderAdapter<DetectCarEntity> {

    public WaitSellCarAdapter(Context mContext, List<DetectCarEntity> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_wait_sell_car_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mWait_sell_car_iv = (RoundAngleImageView)converView.findViewById(ViewIds.mWait_sell_car_iv);
        viewHolder.mCar_title_tv = (TextView)converView.findViewById(ViewIds.mCar_title_tv);
        viewHolder.mShop_name_tv = (TextView)converView.findViewById(ViewIds.mShop_name_tv);
        viewHolder.mDetect_time_tv = (TextView)converView.findViewById(ViewIds.mDetect_time_tv);
        return viewHolder;
    }

    @Override
    public void buildViewData(Context context, Object holder, DetectCarEntity detectCarEntity, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The placeholder resource is set on every bind, before the image request.
        viewHolder.mWait_sell_car_iv.setDefaultImageResId(R.drawable.jiazaitupian);
        try{
            // TextUtils.isEmpty treats both null and "" as empty, so either value takes the fixed
            // fallback URI.
            if (TextUtils.isEmpty(detectCarEntity.getImage())) {
                NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.mWait_sell_car_iv);
            } else {
                NetWorking.getInstance(context).img(detectCarEntity.getImage(), viewHolder.mWait_sell_car_iv);
            }
        }catch(Exception e){
            // Any exception thrown in the try block, including one from the first img call,
            // retries with the same fallback URI; an exception from this call propagates.
            NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.mWait_sell_car_iv);
        }
        // The shop-name view is filled from getShop_address(); a null text shows as empty.
        viewHolder.mCar_title_tv.setText(detectCarEntity.getTitle_name());
        viewHolder.mShop_name_tv.setText(detectCarEntity.getShop_address());
        viewHolder.mDetect_time_tv.setText(detectCarEntity.getDetect_date());
    }

    class ViewHolder{
        RoundAngleImageView mWait_sell_car_iv;
        TextView mCar_title_tv;
        TextView mShop_name_tv;
        TextView mDetect_time_tv;
    }
}
