/*
 * Binds PersonCarResModel rows for the personal car list: picture, description, location line,
 * publish time and price. It also shows a price-drop badge and a tag icon taken from the backing
 * PersonCarNetModel. view(n) and textView(n) index into the id array from getChildViewIds, so
 * reordering that array changes which view each line touches. Row colours follow the is_read flag,
 * which PersonCarResFragment sets to "1" when a row is tapped.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.car_res.util.SearchCarFlagType;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarResModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class PersonCarResAdapter extends SingleTypeAdapter {
    /**
     * Passed to NetWorking for image loading in update; only the Activity and Context constructors
     * assign it.
     */
    private Context mContext;

    public PersonCarResAdapter(Activity activity, int resource) {
        super(activity.getLayoutInflater(), resource);
        mContext=activity;
    }

    public PersonCarResAdapter(Context ctx, int resource) {
        super(LayoutInflater.from(ctx), resource);
        mContext=ctx;
    }

    public PersonCarResAdapter(LayoutInflater inflater, int resource) {
        super(inflater, resource);

    }

    @Override
    protected int[] getChildViewIds() {
        return new int[] {
                R.ViewIds.person_car_pic,
                R.ViewIds.person_res_flag,
                R.ViewIds.person_res_dec,
                R.ViewIds.person_address,
                R.ViewIds.person_time,
                R.ViewIds.person_money,
                R.ViewIds.car_flag,
                R.ViewIds.flag_image,
                R.ViewIds.price_down_flag
        };
    }

    @Override
    protected void update(int position, Object item) {

                PersonCarResModel model = (PersonCarResModel) item;
                ((RoundAngleImageView)view(0)).setDefaultImageResId(R.drawable.jiazaitupian);
                String carPic = model.getPicUrl();
                // An empty or null picture URL falls back to a fixed drawable URI instead of a
                // network image.
                if(TextUtils.isEmpty(carPic)){
                    NetWorking.getInstance(mContext).img("drawable://2130838391",((RoundAngleImageView)view(0)));
                }else{
                    NetWorking.getInstance(mContext).img(carPic,((RoundAngleImageView)view(0)));
                }
                //车子描述
                String mile = model.getMile();
                String registrationTime = model.getRegistrationTime();
                String carAddress = model.getCarAddress();
                String carDec = model.getCarDec();

                textView(2).setText(carDec);
                // Joins address, registration time and mileage: "Beijing", "2015" and "3" give
                // "Beijing 2015/3".
                textView(3).setText(carAddress+" "+registrationTime+"/"+mile);
                String publishTime = model.getPublishTime();
                textView(4).setText(publishTime);
                String carPrice = model.getCarPrice();
                // The price is wrapped in a yuan sign and the 万 unit, so "12.5" shows as "¥12.5万".
                textView(5).setText("¥"+carPrice+"万");

                PersonCarNetModel bindModel = (PersonCarNetModel) model.getBindModel();
                String is_read = bindModel.getIs_read();
                // A read row draws all four text lines in #cccccc, while an unread one restores
                // the separate dark, grey and red colours, so both branches set every line.
                if(TextUtils.equals("1",is_read)){
                    textView(2).setTextColor(Color.parseColor("#cccccc"));
                    textView(3).setTextColor(Color.parseColor("#cccccc"));
                    textView(4).setTextColor(Color.parseColor("#cccccc"));
                    textView(5).setTextColor(Color.parseColor("#cccccc"));
                }else{
                    textView(2).setTextColor(Color.parseColor("#333333"));
                    textView(3).setTextColor(Color.parseColor("#666666"));
                    textView(4).setTextColor(Color.parseColor("#666666"));
                    textView(5).setTextColor(Color.parseColor("#ff0000"));
                }

        String isDown = bindModel.getPrice_down_flag();
        // The badge shows only for price_down_flag "1"; any other value, including null, hides it.
        if(TextUtils.equals("1",isDown)){
            view(8).setVisibility(View.VISIBLE);
        }else{
            view(8).setVisibility(View.GONE);
        }
        List<Integer> tags = bindModel.getTags();
        // Only the first tag is shown, with its icon resource from SearchCarFlagType.getBgByType.
        // A null or empty tag list hides both car_flag and flag_image.
        if(tags!=null&&tags.size()>=1){
            view(6).setVisibility(View.VISIBLE);
            view(7).setVisibility(View.VISIBLE);
            Integer type_one = tags.get(0);
            ((ImageView)view(7)).setImageResource(SearchCarFlagType.getBgByType(type_one));
        }else {
            view(6).setVisibility(View.GONE);
            view(7).setVisibility(View.GONE);
        }

    }
}
