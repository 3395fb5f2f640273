/*
 * Turns a not-on-shelf response into display rows: one MyShopList2Entity per car, in the same
 * order as the input. Each row copies the car's title, place/year/mileage text, price and image,
 * and has the car object itself bound to it.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList2Entity;

import java.util.ArrayList;
import java.util.List;

public class translateModel_Unsell {
    //把网络数据转换成列表展示数据，并绑定原始数据
    public static List<MyShopList2Entity> transfer(MyShopUnsell_Car_net_Entity netlist){
        List<MyShopList2Entity> result = new ArrayList<>();
        // getCars() is read on every pass. A null netlist or a null cars list throws
        // NullPointerException, and an empty list gives an empty result.
        for(int i = 0;i <netlist.getCars().size();i++){
            MyShopList2Entity item = new MyShopList2Entity();
            item.setCar_describe(netlist.getCars().get(i).getTitle());
            // String concatenation turns a null city, year or mileage into the text "null", so a
            // missing city with year 2018 and mileage 5 shows as "null 2018/5".
            item.setDetile(netlist.getCars().get(i).getFrom_city()+" "+netlist.getCars().get(i).getLicence_year()+"/"+netlist.getCars().get(i).getMileage());
            item.setMoney(netlist.getCars().get(i).getTotal_price());
            item.setImageUrl(netlist.getCars().get(i).getImage());
            //关键数据！！！
            item.setBindModel(netlist.getCars().get(i));
            result.add(item);
        }
        return result;
    }

}
