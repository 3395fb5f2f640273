/*
 * Local model for one collected car row: CollectionTransferModel fills its display strings from a
 * CollectionNetEntity and binds that object through AbsModel, while the two boolean flags are left
 * for list code to set. The class type parameter is a type variable that happens to be named
 * CollectionNetEntity, not the network class, and the transfer creates the entity as a raw type.
 */
package com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NativeModel;

import com.norrevo.carsourcecompile.abs.AbsModel;

public class CollectionEntity<CollectionNetEntity> extends AbsModel<CollectionNetEntity> {

    /**
     * Filled from the merchant name, not from a car source field.
     */
    private String carSource;
    private String leixing;
    private String ImageUrl;
    private String car_describe;
    /**
     * Composite line of location, licence year and mileage built in CollectionTransferModel.
     */
    private String detile;
    private String money;
    private String friendSource;
    /**
     * Separate from check; both start false and the transfer sets neither.
     */
    private boolean isSelectedToSend;

    public boolean isSelectedToSend() {
        return isSelectedToSend;
    }

    public void setIsSelectedToSend(boolean isSelectedToSend) {
        this.isSelectedToSend = isSelectedToSend;
    }

    public String getFriendSource() {
        return friendSource;
    }

    public void setFriendSource(String friendSource) {
        this.friendSource = friendSource;
    }

    public String getCarSource() {
        return carSource;
    }

    public void setCarSource(String carSource) {
        this.carSource = carSource;
    }

    /**
     * 添加checkbox是否被选中的标志
     */
    private boolean check = false;

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCar_describe() {
        return car_describe;
    }

    public void setCar_describe(String car_describe) {
        this.car_describe = car_describe;
    }

    public String getDetile() {
        return detile;
    }

    public void setDetile(String detile) {
        this.detile = detile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
