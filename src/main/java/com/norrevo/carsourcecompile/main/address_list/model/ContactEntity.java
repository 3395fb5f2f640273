/*
 * Holds one contact row as ContactAdapter shows it: display strings, relation and verification
 * codes, and three UI flags. toString writes a JSON-like text of the shop image, shop name and
 * mobile, and the static pair modelToStings and stringToModel turn entity lists into such strings
 * and back, so a list can be kept as plain strings. clone returns a copy made through super.clone,
 * typed as ContactEntity.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

import com.norrevo.carsourcecompile.abs.AbsModel;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactEntity extends AbsModel implements Serializable ,Cloneable{
    /**
     * Sort key for ContactCompare, compared through collation keys.
     */
    private String first_letter;
    private String name;
    private String picUrl;
    /**
     * Read by ContactAdapter as "0", "1" or "2".
     */
    private String relation;
    private String friend_mobile;
    private String mutual_friend_desc;
    /**
     * Sort key for ContactCompareByPingYin.
     */
    private String friend_name_py;
    private boolean isChecked;
    /**
     * isSelected drives the selected overlay in ContactAdapter; isChecked and isDefaultSelected
     * are only stored and read through their accessors here.
     */
    private boolean isSelected;
    private String friend_shop_name;
    private String friend_shop_image;
    private boolean isDefaultSelected;
    private String chatId;
    private String sell_car;//卖车
    private String plcae;//地点
    /**
     * In ContactAdapter "0" hides and "1" shows the verification badge.
     */
    private String is_real_name_verify;

    public String getIs_real_name_verify() {
        return is_real_name_verify;
    }

    public void setIs_real_name_verify(String is_real_name_verify) {
        this.is_real_name_verify = is_real_name_verify;
    }

    public String getPlcae() {
        return plcae;
    }

    public void setPlcae(String plcae) {
        this.plcae = plcae;
    }

    public String getSell_car() {
        return sell_car;
    }

    public void setSell_car(String sell_car) {
        this.sell_car = sell_car;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isDefaultSelected() {
        return isDefaultSelected;
    }

    public void setIsDefaultSelected(boolean isDefaultSelected) {
        this.isDefaultSelected = isDefaultSelected;
    }

    public String getFriend_shop_image() {
        return friend_shop_image;
    }

    public void setFriend_shop_image(String friend_shop_image) {
        this.friend_shop_image = friend_shop_image;
    }

    public String getFriend_shop_name() {
        return friend_shop_name;
    }

    public void setFriend_shop_name(String friend_shop_name) {
        this.friend_shop_name = friend_shop_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getFriend_name_py() {
        return friend_name_py;
    }

    public void setFriend_name_py(String friend_name_py) {
        this.friend_name_py = friend_name_py;
    }

    public String getMutual_friend_desc() {
        return mutual_friend_desc;
    }

    public void setMutual_friend_desc(String mutual_friend_desc) {
        this.mutual_friend_desc = mutual_friend_desc;
    }

    public String getFriend_mobile() {
        return friend_mobile;
    }

    public void setFriend_mobile(String friend_mobile) {
        this.friend_mobile = friend_mobile;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    @Override
    public String toString() {
        // Values are wrapped in single quotes, which org.json's lenient parser accepts, so
        // stringToModel can read this text back.
        return "{" +
                "friend_shop_image='" + picUrl + '\'' +
                ", friend_shop_name='" + friend_shop_name + '\'' +
                ", friend_mobile='" + friend_mobile + '\'' +
                '}';
    }

    /**
     * Keeps input order; each element is the toString form of its entity.
     */
    public static ArrayList<String> modelToStings(List<ContactEntity> list){
        ArrayList<String> strings=new ArrayList<String>();
        for(ContactEntity contactEntity:list){
            strings.add(contactEntity.toString());
        }
        return strings;
    }

    /**
     * Rebuilt entities carry only mobile, shop name and shop image, and every other field keeps
     * its default. An entry that fails to parse or lacks one of the three keys is printed and
     * skipped, so the result can be shorter than the input.
     */
    public static List<ContactEntity> stringToModel(List<String> list){
        List<ContactEntity> contactEntityList=new ArrayList<ContactEntity>();
        for(String contactEntity: list){
            try{
                // Builds the JSONObject through a tracing hook; a malformed string throws
                // JSONException here.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(contactEntity);
                String friend_mobile = jsonObject.getString("friend_mobile");
                String friend_shop_image = jsonObject.getString("friend_shop_image");
                String friend_shop_name = jsonObject.getString("friend_shop_name");

                ContactEntity contactEntity1 = new ContactEntity();
                contactEntity1.setFriend_mobile(friend_mobile);
                contactEntity1.setFriend_shop_name(friend_shop_name);
                contactEntity1.setFriend_shop_image(friend_shop_image);
                contactEntityList.add(contactEntity1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contactEntityList;
    }

    @Override
    public ContactEntity clone(){
        ContactEntity contactEntity = null;
        try {
            contactEntity = (ContactEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return contactEntity;
    }

}
