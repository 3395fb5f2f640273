/*
 * Turns lists of network reply models into the models the screens display. The personal, friend
 * and merchant listing converters each copy title, city, licence year, mileage, total price and
 * image. Each also passes the raw T1 timestamp through getTimeString to get a relative publish
 * label. getTimeString parses a yyyyMMddHHmmss string and picks a clock time, a one- or
 * two-days-ago label, or a plain date. Two more methods map city and series reply entries to
 * CityEntity and SeriesEntity; every method is static, keeps no state and keeps input order.
 */
package com.norrevo.carsourcecompile.main.home.car_res.model;

import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResNetModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarResModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarResNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarResModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TransformEntityUtil {

    /**
     * 将从网络得到的个人车源的实体类转换成最终显示在界面的实体类
     *
     * @param list
     * @return
     */
    public static List<PersonCarResModel> transformPersonEntity(List<PersonCarNetModel> list) {
        // Builds a fresh list with one PersonCarResModel per input item, in the same order. An
        // empty input gives an empty list, and a null input throws NullPointerException at the
        // for-each loop.
        List<PersonCarResModel> personCarResModelList = new ArrayList<>();
        for (PersonCarNetModel model : list) {
            PersonCarResModel restModel = new PersonCarResModel();
            restModel.setPicUrl(model.getImage());
            restModel.setMile(model.getMileage());
            restModel.setCarDec(model.getTitle());
            restModel.setCarPrice(model.getTotal_price());
            restModel.setCarAddress(model.getFrom_city());
            restModel.setRegistrationTime(model.getLicence_year());
            restModel.setPublishTime(getTimeString(model.getT1()));
            // Keeps a reference to the source network model on the display model, so the raw reply
            // fields stay reachable from each row.
            restModel.setBindModel(model);
            personCarResModelList.add(restModel);
        }
        return personCarResModelList;
    }

    /**
     * 将从网络得到的朋友车源的实体类转换成最终显示在界面的实体类
     *
     * @param list
     * @return
     */
    public static List<FriendCarResModel> transformFriendEntity(List<FriendCarResNetModel> list) {
        List<FriendCarResModel> friendCarResModelList = new ArrayList<>();
        for (FriendCarResNetModel model : list) {
            FriendCarResModel restModel = new FriendCarResModel();
            restModel.setCarDec(model.getTitle());
            restModel.setCarAddress(model.getFrom_city());
            restModel.setRegistrationTime(model.getLicence_year());
            restModel.setMile(model.getMileage());
            restModel.setCarPrice(model.getTotal_price());
            restModel.setPublishTime(getTimeString(model.getT1()));
            // Only the friend variant copies friend_desc, stored as the friend name; the merchant
            // variant copies merchant_name instead.
            restModel.setFriendName(model.getFriend_desc());
            restModel.setPicUrl(model.getImage());
            restModel.setBindModel(model);
            friendCarResModelList.add(restModel);
        }

        return friendCarResModelList;
    }

    /**
     * 将从网络得到的商家车源的实体类转换成最终显示在界面的实体类
     *
     * @param list
     * @return
     */
    public static List<MerchantCarResModel> transformMerchantEntity(List<MerchantCarResNetModel> list) {
        List<MerchantCarResModel> merchantCarResModelList = new ArrayList<>();
        for (MerchantCarResNetModel model : list) {
            MerchantCarResModel restModel = new MerchantCarResModel();
            restModel.setMerchantName(model.getMerchant_name());
            restModel.setCarDec(model.getTitle());
            restModel.setCarAddress(model.getFrom_city());
            restModel.setRegistrationTime(model.getLicence_year());
            restModel.setMile(model.getMileage());
            restModel.setPublishTime(getTimeString(model.getT1()));
            restModel.setCarPrice(model.getTotal_price());
            restModel.setPicUrl(model.getImage());
            restModel.setBindModel(model);
            merchantCarResModelList.add(restModel);
        }
        return merchantCarResModelList;
    }

    /**
     * 根据时间格式化字符串
     *
     * @param dateString
     * @return
     */
    public static String getTimeString(String dateString) {
        // The input must match the fourteen-digit pattern yyyyMMddHHmmss. A new formatter is
        // created on each call, so no formatter instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStr = "";
        try {
            Date date = format.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            // Today's day of year and year are read before setTime overwrites the calendar with
            // the parsed date. Reversing that order would compare the date with itself.
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            int currentYear = calendar.get(Calendar.YEAR);
            calendar.setTime(date);
            int agoDay = calendar.get(Calendar.DAY_OF_YEAR);
            int yearGap = currentYear - calendar.get(Calendar.YEAR);
            if (yearGap == 1) {
                // Worked example: today is day 1 and the parsed date is day 365 of a 365-day year,
                // so currentDay becomes 1 + 365 = 366 and the difference 366 - 365 = 1 picks the
                // one-day-ago label. getActualMaximum runs after setTime, so it gives the length
                // of the earlier year.
                currentDay += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            } else if (yearGap != 0) {
                // Dates two or more years back, or in a later year than now, force a difference
                // between -2 and -367, which can only reach the default date format.
                currentDay = -1;
            }
            // The day of year is compared, adding the length of the earlier year across New Year;
            // dates further apart fall to the date format.
            switch (currentDay - agoDay) {
                // A difference of 0 is the same calendar day, shown as hours and minutes only. A
                // date later in the current year gives a negative difference and ends in the
                // default branch.
                case 0:
                    SimpleDateFormat f1 = new SimpleDateFormat("HH:mm");
                    timeStr = f1.format(date);
                    break;
                case 1:
                    timeStr = "昨天";
                    break;
                case 2:
                    timeStr = "前天";
                    break;
                default:// 大于2天显示的时间格式：yyyy-MM-dd
                    SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
                    timeStr = f2.format(date);
                    break;
            }
        } catch (ParseException e) {
            // A string that does not match the pattern only prints the stack trace; the caller
            // gets the empty string, not an exception.
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * service返回的城市实体类转换为界面显示的实体类
     *
     * @param nets
     * @return
     */
    public static List<CityEntity> transformHotCity(List<CityNetModel> nets) {
        // Copies code into cityId and name into cityName, one CityEntity per input item in order;
        // nothing else is set.
        List<CityEntity> resList = new ArrayList<>();
        for (CityNetModel net : nets) {
            CityEntity resModel = new CityEntity();
            resModel.setCityId(net.getCode());
            resModel.setCityName(net.getName());
            resList.add(resModel);
        }
        return resList;
    }


    /**
     * service返回的新车系实体类转换为界面显示的实体类
     *
     * @param nets
     * @return
     */
    public static List<SeriesEntity> transformHotSeries(List<SeriesNetModel> nets) {
        // Copies series_id and series one-to-one into new SeriesEntity objects, in input order.
        List<SeriesEntity> resList = new ArrayList<>();
        for (SeriesNetModel net : nets) {
            SeriesEntity resModel = new SeriesEntity();
            resModel.setSeries_id(net.getSeries_id());
            resModel.setSeries(net.getSeries());
            resList.add(resModel);
        }
        return resList;
    }
}
