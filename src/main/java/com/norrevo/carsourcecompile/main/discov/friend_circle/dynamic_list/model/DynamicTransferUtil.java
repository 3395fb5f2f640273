/*
 * Converts server friend-circle message records into DynamicModel rows and formats their
 * timestamps for display. transferDynamicModel copies each record's user and message fields,
 * derives the type code from the cancel and like flags, and keeps the source record attached.
 * getTimeString turns a yyyyMMddHHmmss string into a clock time for today, a day word for the last
 * two days, or a full date otherwise.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.model;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetFcMessageModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 数据转换器
 */

public class DynamicTransferUtil {

    /**
     * Keeps input order, one row per record, and an empty list gives an empty list. A null list,
     * or a record whose user info is null, throws NullPointerException.
     */
    public static List<DynamicModel> transferDynamicModel(List<NetFcMessageModel> netFcMessageModelList) {
        List<DynamicModel> dynamicModelList = new ArrayList<>();
        for(NetFcMessageModel netFcMessageModel : netFcMessageModelList){
            DynamicModel dynamicModel = new DynamicModel();
            dynamicModel.setName(netFcMessageModel.getUser_info().getRemark());
            dynamicModel.setMomentId(netFcMessageModel.getMoment_id());
            dynamicModel.setDynamicContent(netFcMessageModel.getMsg());
            dynamicModel.setHeadUrl(netFcMessageModel.getUser_info().getHead_img());
            dynamicModel.setDynamicTime(getTimeString(netFcMessageModel.getT1()));
            // A cancel flag of "1" gives type "2" whatever is_like holds. Any other combination,
            // for example a cancel flag of "0" with an is_like that is neither "0" nor "1", leaves
            // the type null.
            if (TextUtils.equals(netFcMessageModel.getCancel_flag(),"1")){
                dynamicModel.setDynamicType("2");
            }else if (TextUtils.equals(netFcMessageModel.getCancel_flag(),"0")&&TextUtils.equals(netFcMessageModel.getIs_like(),"0")){
                dynamicModel.setDynamicType("0");
            }else if (TextUtils.equals(netFcMessageModel.getCancel_flag(),"0")&&TextUtils.equals(netFcMessageModel.getIs_like(),"1")){
                dynamicModel.setDynamicType("1");
            }
                dynamicModel.setBindModel(netFcMessageModel);
            dynamicModelList.add(dynamicModel);
        }
        return dynamicModelList;
    }

    /**
     * Returns an empty string when the text does not match yyyyMMddHHmmss, because the
     * ParseException is caught and timeString keeps its initial value.
     */
    public static String getTimeString(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        String timeString = "";
        try {
            Date date = dateFormat.parse(time);
            Calendar now = Calendar.getInstance();
            int today = now.get(Calendar.DAY_OF_YEAR);
            int currentYear = now.get(Calendar.YEAR);
            // Today's day-of-year and year must be read before this line, because the same
            // Calendar is then moved to the parsed date.
            now.setTime(date);
            int ago = now.get(Calendar.DAY_OF_YEAR);
            int yearGap = currentYear - now.get(Calendar.YEAR);
            if (yearGap == 1) {
                // getActualMaximum runs on the calendar holding the earlier date, so it adds that
                // year's length. On Jan 1 (day 1), a date of Dec 31 in a 365-day year (day 365)
                // gives 1 + 365 - 365 = 1, which shows "昨天".
                today += now.getActualMaximum(Calendar.DAY_OF_YEAR);
            } else if (yearGap != 0) {
                // Dates two or more years back, and dates in a later year, get -1 here, so the
                // difference is negative and falls to the full-date case. A future date in the
                // same year also gives a negative difference.
                today = -1;
            }
            // The day of year is compared, adding the length of the earlier year across New Year;
            // dates further apart fall to the full date.
            today = today - ago;
            // A difference of 0 shows "HH:mm", 1 shows "昨天" and 2 shows "前天". Any other value,
            // including a negative one, shows "yyyy-MM-dd".
            switch (today){
                case 0:
                    dateFormat = new SimpleDateFormat("HH:mm");
                    timeString = dateFormat.format(date);
                    break;
                case 1:
                    timeString = "昨天";
                    break;
                case 2:
                    timeString = "前天";
                    break;
                default:
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    timeString = dateFormat.format(date);
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeString;
    }

}
