/*
 * Callback contract for an item's stick, unstick, share and delete actions; each passes the item
 * position, and all but share pass a tag code.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.abs;

public interface ItemCallBack {

    /**
     * 设置拍卖顶置
     */
    void setStick(String TagCode, int Position);

    /**
     * 取消拍卖拍卖顶置
     */
    void cancelStick(String TagCode, int Position);

    /**
     * 拍卖分享
     */
    void share(int Position);

    /**
     * 删除拍卖信息
     */
    void delete(String TagCode, int Position);
}
