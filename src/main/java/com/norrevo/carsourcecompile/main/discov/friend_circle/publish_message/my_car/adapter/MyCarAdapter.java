/*
 * Binds each car entity to a list row built from item_my_car_layout. buildViewHolder looks up the
 * row's five views once into a ViewHolder, and buildViewData fills them from the entity at that
 * position. Each row shows a remote image with a fixed drawable fallback, the title, a city, year
 * and mileage line, a price in 万, and a selection overlay driven by the entity's send flag.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class MyCarAdapter extends HolderAdapter<MyShopSell_Car_net_Detil_Entity> {


    public MyCarAdapter(Context mContext, List<MyShopSell_Car_net_Detil_Entity> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_my_car_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        ViewHolder viewHolder =new ViewHolder();
        viewHolder.car_pic=(RoundAngleImageView)converView.findViewById(R.id.car_pic);
        viewHolder.car_describe=(TextView)converView.findViewById(R.id.car_describe);
        viewHolder.detile=(TextView)converView.findViewById(R.id.detile);
        viewHolder.money=(TextView)converView.findViewById(R.id.money);
        viewHolder.mSelected_fl=(FrameLayout)converView.findViewById(R.id.mSelected_fl);
        return viewHolder;
    }

    @Override
    public void buildViewData(Context context, Object holder, MyShopSell_Car_net_Detil_Entity myShopSell_car_net_entity, int position) {
           final ViewHolder viewHolder=(ViewHolder)holder;

        //设置默认图片
        viewHolder.car_pic.setDefaultImageResId(R.drawable.jiazaitupian);
        //设置图片
        try {
            // An empty or null image path falls back to the fixed drawable URI. So does any
            // exception from reading the path or starting the load, so every row gets some image
            // request.
            if (TextUtils.isEmpty(myShopSell_car_net_entity.getImage())) {
                NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.car_pic);
            } else {
                NetWorking.getInstance(context).img(myShopSell_car_net_entity.getImage(), viewHolder.car_pic);
            }
        }catch (Exception e){
            NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.car_pic);
        }
        viewHolder.car_describe.setText(myShopSell_car_net_entity.getTitle());
        // City and licence year are joined with no separator, then "/" and the mileage. For
        // example, city "A", year "2015" and mileage "3.2" give "A2015/3.2".
        viewHolder.detile.setText(myShopSell_car_net_entity.getFrom_city()+myShopSell_car_net_entity.getLicence_year()+"/"+myShopSell_car_net_entity.getMileage());
        // The price is wrapped in the currency sign and 万, so a total price of 12.5 shows as
        // "￥12.5万".
        viewHolder.money.setText("￥"+myShopSell_car_net_entity.getTotal_price()+"万");
        // Only the exact string "1" shows the overlay; null, "0" or anything else hides it, and
        // TextUtils.equals keeps a null flag from throwing. Both branches set visibility, so the
        // result never depends on what the view showed for an earlier item.
        if(TextUtils.equals(myShopSell_car_net_entity.getIsSelectedToSend(),"1")){
            viewHolder.mSelected_fl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mSelected_fl.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views so buildViewData can reach them without another findViewById. It
     * travels as a plain Object and is cast back in buildViewData.
     */
    class ViewHolder{
        RoundAngleImageView car_pic;
        TextView car_describe;
        TextView detile;
        TextView money;
        FrameLayout mSelected_fl;

    }
}
