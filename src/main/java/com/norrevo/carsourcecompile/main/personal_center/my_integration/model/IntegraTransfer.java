/*
 * Turns network integral records into display models whose fields are ready-made text. Points get
 * a "积分" suffix and gains get a "+" prefix. The date goes through changeDataStyle, and each net
 * record is kept on its display model through setBindModel.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 我的积分
 */

public class IntegraTransfer {
    /**
     * 网络接口数据转换
     * @param list
     * @return
     */
    public static List<MyIntegralModel> netToLocalModel(List<MyIntegralNetModel> list) {

        List<MyIntegralModel> localModelList = new ArrayList<MyIntegralModel>();
        // An empty input gives an empty list; a null input throws NullPointerException here.
        for (MyIntegralNetModel model : list) {

            MyIntegralModel LocalModel = new MyIntegralModel();
            LocalModel.setData_time(changeDataStyle(model.getDate()));
            LocalModel.setAll_jiFen(model.getAccount()+"积分");
            LocalModel.setGet_app_jifen("+"+model.getAppRecharge()+"积分");
            // The recharge line pairs money with points, e.g. rmb 100 and recharge 1000 give
            // "+100元=1000积分".
            LocalModel.setGet_jifen("+"+model.getRmb()+"元="+model.getRecharge()+"积分");
            LocalModel.setPay_jifen(model.getConsumption()+"积分");
            LocalModel.setGift("+"+model.getGift()+"积分");
            LocalModel.setRemmond("+"+model.getRecommend()+"积分");
            LocalModel.setBindModel(model);
            localModelList.add(LocalModel);
        }
        return localModelList;
    }
    /* 
    * 将日期由yyyy-MM-dd转换为yyyy年MM月dd日，解析失败时原样返回
    */    
    private static String changeDataStyle(String date) {

    	  // New formatters are made on every call, since SimpleDateFormat instances are not safe
    	  // to share across threads.
    	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    	  SimpleDateFormat sdfa = new SimpleDateFormat("yyyy年MM月dd日");

    	String dd = date;

    	try {
    			
    	// parse reads only a leading date, so "2014-08-10 12:30" still becomes "2014年08月10日". A
    	// null date throws inside the try and is returned as null.
    	Date data = sdf.parse(dd);

    	String time = sdfa.format(data);

    	date = time;

    	} catch (Exception e) {

    	  e.printStackTrace();

    	}

    	 return date;

    }

}
