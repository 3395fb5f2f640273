/*
 * Maps user records from the network into header and member-info display models. transformEntry
 * builds one HeadModel for each UserInfoModel, transInfoMemEntry reads only the first
 * UserInfoNetModel, and transNetInfomEntry flattens a NetFriendDetailModel's user info and tags
 * into a MemInfoModel, joining the series list with lisToStrinr. Each result keeps its source as
 * the bind model.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.MemInfoModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.NetFriendDetailModel;

import java.util.ArrayList;
import java.util.List;

public class HeadTransferUtil {
    /**
     * Copies the name, background and head image; a null list throws, and an empty one gives an
     * empty result.
     */
    public static List<HeadModel> transformEntry(List<UserInfoModel> list){
        List<HeadModel> headModelList = new ArrayList<>();
        for (UserInfoModel model : list) {
            HeadModel albuModel = new HeadModel();
            albuModel.setName(model.getUser_name());
            albuModel.setBackground(model.getBackground());
            albuModel.setHeadImg(model.getHead_img());
            albuModel.setBindModel(model);
            albuModel.setBindModel(model);
            headModelList.add(albuModel);
        }
        return headModelList;
    }

    /**
     * Only the first element is read, so an empty list throws IndexOutOfBoundsException.
     */
    public static MemInfoModel transInfoMemEntry(List<UserInfoNetModel> list ){
        MemInfoModel memInfoModel = new MemInfoModel();
        UserInfoNetModel model = list.get(0);
        memInfoModel.setHead_img(model.getHead_img());
        memInfoModel.setRemark(model.getRemark());
        memInfoModel.setUser_id(model.getUser_id());
        memInfoModel.setUser_phone(model.getMobile());
        memInfoModel.setUser_name(model.getUser_name());
        memInfoModel.setBindModel(model);
        return memInfoModel;
    }

    public static MemInfoModel transNetInfomEntry(NetFriendDetailModel netModel ){
        MemInfoModel memInfoModel = new MemInfoModel();
        memInfoModel.setHead_img(netModel.getUser_info().getHead_img());
        memInfoModel.setRemark(netModel.getUser_info().getRemark());
        // Appending an empty string turns the user id into a String whatever its declared type.
        memInfoModel.setUser_id( netModel.getUser_info().getUser_id()+"");
        memInfoModel.setUser_name(netModel.getUser_info().getUser_name());
        memInfoModel.setCar_kind(lisToStrinr(netModel.getSeries_top()));
        memInfoModel.setCar_level(netModel.getTag_info());
        memInfoModel.setCar_place(netModel.getTag_city());
        memInfoModel.setUser_phone(netModel.getUser_info().getMobile());
        memInfoModel.setBindModel(netModel);
        return memInfoModel;
    }

    /**
     * Joins the items with the "、" separator: each item is appended with a leading separator, then
     * the first character is deleted, so [A, B] becomes "、A、B" and then "A、B". Null or empty input
     * yields an empty string.
     */
    private static String lisToStrinr(List<String> list){
        String kind = "";
        StringBuffer sb = new StringBuffer();
        if (list !=null&&list.size()>0){
            for (String item : list) {
                sb.append("、"+item);
            }
            sb.delete(0,1);
            kind = sb.toString();
        }
        return kind;
    }
}
