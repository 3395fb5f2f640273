/*
 * Holds one friend's profile data: user id, name and remark, head and background images,
 * signature, shop name and address, and a real-name field. It also carries a shop edit flag, a
 * relationship code, mutual friend count, text and list, and mobile. Every field has a plain
 * getter and setter with no checks, so unset strings and lists are null and unset numbers and
 * flags are 0 or false.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model;

import java.util.List;

public class NetFriendInfo {
	private int user_id;//共有的属性用户id
	private String user_name;//用户姓名
	private String remark;//好友名称
	private String head_img;//头像
	private String background;//背景
	private String friend_desc;//个性签名
	private String shop_name;//店铺名称
	private String shop_address;//店铺位置
	/**
	 * Kept as a String rather than a boolean; this class does not check its values.
	 */
	private String is_real_name_verify;//朋友是否实名字段
	/**
	 * Read through isShop_edit_flag rather than a get-style getter.
	 */
	private boolean shop_edit_flag;
	/**
	 * A plain int code that this class does not interpret.
	 */
	private int relationship;
	/**
	 * Set separately from mutual_friends; nothing here keeps this count equal to that list's size.
	 */
	private int mutual_friend_total;//共同好友总数
	private String mutual_friend_desc;//共同好友显示文字
	private List<MutualFriends> mutual_friends;//共同好友
	private String mobile;//电话

	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIs_real_name_verify() {
		return is_real_name_verify;
	}
	public void setIs_real_name_verify(String is_real_name_verify) {
		this.is_real_name_verify = is_real_name_verify;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public String getFriend_desc() {
		return friend_desc;
	}
	public void setFriend_desc(String friend_desc) {
		this.friend_desc = friend_desc;
	}
	
	public int getRelationship() {
		return relationship;
	}
	public void setRelationship(int relationship) {
		this.relationship = relationship;
	}
	public int getMutual_friend_total() {
		return mutual_friend_total;
	}
	public void setMutual_friend_total(int mutual_friend_total) {
		this.mutual_friend_total = mutual_friend_total;
	}
	public String getMutual_friend_desc() {
		return mutual_friend_desc;
	}
	public void setMutual_friend_desc(String mutual_friend_desc) {
		this.mutual_friend_desc = mutual_friend_desc;
	}
	public List<MutualFriends> getMutual_friends() {
		return mutual_friends;
	}
	public void setMutual_friends(List<MutualFriends> mutual_friends) {
		this.mutual_friends = mutual_friends;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public boolean isShop_edit_flag() {
		return shop_edit_flag;
	}
	public void setShop_edit_flag(boolean shop_edit_flag) {
		this.shop_edit_flag = shop_edit_flag;
	}
	
	
}
