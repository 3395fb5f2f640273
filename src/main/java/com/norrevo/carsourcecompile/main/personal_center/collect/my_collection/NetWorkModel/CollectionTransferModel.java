/*
 * Converts a list of network favourite records into display entities, one per input and in the
 * same order, copying six fields directly and composing a detail line from location, licence year
 * and mileage.
 */
package com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NetWorkModel;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NativeModel.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 将网络请求实体转化为本地实体
 */
public class CollectionTransferModel {
    /**
     * A null list throws in the for-each loop; an empty list yields an empty result.
     */
    public static List<CollectionEntity> transfer(List<CollectionNetEntity> NetList) {
        List<CollectionEntity> list = new ArrayList<CollectionEntity>();
        for (CollectionNetEntity item : NetList) {

            CollectionEntity entity = new CollectionEntity();
            entity.setLeixing(item.getCar_type());
            entity.setMoney(item.getTotal_price());
            entity.setImageUrl(item.getImage());
            entity.setCar_describe(item.getTitle());
            entity.setCarSource(item.getMerchant_name());
            entity.setFriendSource(item.getFriend_desc());
            // Example: province Hebei, city Baoding, year 2015, mileage 3 gives "Hebei/Baoding
            // 2015/3"; with no province and year "0" it gives "Baoding 3".
            String addr = "", year = "";
            if (!TextUtils.isEmpty(item.getFrom_province())) {
                addr = item.getFrom_province() + "/" + item.getFrom_city() + "   ";
            } else {
                if (!TextUtils.isEmpty(item.getFrom_city())) {
                    addr = item.getFrom_city() + " ";
                }
            }
            if (!TextUtils.isEmpty(item.getLicence_year()) && !TextUtils.equals(item.getLicence_year(), "0")) {
                year = item.getLicence_year() + "/";
            }
            entity.setDetile(addr + year + item.getMileage());
            // Keeps the source record on the entity so the fields not copied above remain
            // available.
            entity.setBindModel(item);
            list.add(entity);
        }
        return list;
    }
}
