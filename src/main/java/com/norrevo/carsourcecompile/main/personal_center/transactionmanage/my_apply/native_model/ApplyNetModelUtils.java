package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ApplyNetModelUtils {
	public static List<ApplyModel> transferModel(List<ApplyNetModel> netModels){
		List<ApplyModel> apply = new ArrayList<ApplyModel>();
		if(netModels != null && netModels.size()>0){
			for (int i = 0; i < netModels.size(); i++) {
				ApplyNetModel applyNetModel = netModels.get(i);
				ApplyModel applyModel = new ApplyModel();
				applyModel.setTime(applyNetModel.getOrder_date());
				applyModel.setShop_desc(applyNetModel.getQuotor());
				applyModel.setIsShow(applyNetModel.getStatus());
				applyModel.setShop_place(applyNetModel.getOrder_city());
				applyModel.setShop_phone(applyNetModel.getQuotor_contactor());
				applyModel.setCar_desc(applyNetModel.getOrder_car());
				applyModel.setShop_price(applyNetModel.getQuote());
				applyModel.setBindModel(applyNetModel);
				apply.add(applyModel);
			}
			Log.e("sj","---申请---"+apply.size());
		}
		return apply;
	}
}
