/*
 * Abstract base for the more-description fragment that issues three GET requests: base detection
 * info, failed-auction car info and licence-plate city. Each successful response is parsed and
 * passed to a protected hook whose body here is empty. A subclass overrides the hooks to show the
 * data. getOtherMesage turns a certificate bit mask into a Chinese list of document names.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.CarBaseInfoModel;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.Liu_Pai_CarInfoModel;
import com.norrevo.net.network.NetWorking;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public  abstract  class PublishAuctionCar_MoreDescFragment_Data extends BaseFragment {

    /**
     * 验车报告基础 BASEINFO信息
     * @param detect_id
     */
    public void getYanCarBao(String detect_id ){

        HashMap<String, Object> params = new HashMap<>();
        params.put("detect_id",detect_id);

        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/detect/v1/get_base_info", params), new CarSourceCompileListener(getActivity()) {
            @Override
            public void success(String result) {
                super.success(result);
                // An empty result still calls the hook, with null, so a subclass can clear its
                // view. getLiuPaiCarInfo, by contrast, calls nothing on an empty result.
                if (!TextUtils.isEmpty(result)){
                    CarBaseInfoModel model=ParseJsonUtil.parseResultJson(result,CarBaseInfoModel.class,new Gson());
                    setBaseInfoModel(model);
                }else{
                    setBaseInfoModel(null);
                }
            }
        });
    }
    protected  void setBaseInfoModel(CarBaseInfoModel model){

    }

    /**
     * 获取流拍车辆信息
     * @param auction_id,auction_car_id
     */
    public void getLiuPaiCarInfo(String auction_id,String auction_car_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("auction_id",auction_id);
        params.put("auction_car_id",auction_car_id);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/auctionhall/v1/auction_car_info", params), new CarSourceCompileListener(getActivity()) {
            @Override
            public void success(String result) {
                super.success(result);
                if (!TextUtils.isEmpty(result)){
                    Liu_Pai_CarInfoModel model=ParseJsonUtil.parseResultJson(result,Liu_Pai_CarInfoModel.class,new Gson());
                    setLiuPai_Info(model);
                }
            }
        });
    }
    protected void setLiuPai_Info(Liu_Pai_CarInfoModel model){

    }
    /**
     * 获取车牌城市
     *  @param detect_id
     */
    public void getCarCarCity(String detect_id){
        HashMap<String,Object> params=new HashMap<>();
        params.put("detect_id",detect_id);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/auctionhall/v1/get_car_card_city", params), new CarSourceCompileListener(getActivity()) {
            @Override
            public void success(String result) {
                super.success(result);
                if (!TextUtils.isEmpty(result)){
                    //回来的是json
                    try {
                        JSONObject json=NBSJSONObjectInstrumentation.init(result);
                        // optString gives "" when "car_card_city" is absent. A body that is not
                        // JSON is only logged, and the hook is not called.
                        String cardCity=json.optString("car_card_city");
                        setCarCardCity(cardCity);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void setCarCardCity(String cardCity) {

    }

    /**
     * Bit 1 is 行驶证, 2 is 登记证, 4 is 保险单 and 8 is 其它. For example, 5 gives "其他法律凭证：行驶证，保险单". Zero or
     * a negative value returns just the label.
     */
    protected StringBuffer getOtherMesage(int other_certificate){
        StringBuffer sb=new StringBuffer();
        sb.append("其他法律凭证：");
        if (other_certificate>0 ){
            //行驶证----1
            if ((other_certificate&1)==1){
                sb.append("行驶证");
                sb.append("，");
            }
            //登记证----2
            if ((other_certificate&2)==2){
                sb.append("登记证");
                sb.append("，");
            }
            //保险单----4
            if ((other_certificate&4)==4){
                sb.append("保险单");
                sb.append("，");
            }
            if ((other_certificate&8)==8){
                sb.append("其它");
                sb.append("，");
            }

            // Drops the trailing "，" after the last name. If a positive value has none of the four
            // bits set (for example 16), nothing was appended, so the label's final "：" is removed
            // instead.
            sb.deleteCharAt(sb.length()-1);
        }
        return sb;
    }

}
