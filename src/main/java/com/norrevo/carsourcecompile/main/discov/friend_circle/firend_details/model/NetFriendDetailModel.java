/*
 * Holds one friend's detail data: the profile as a NetFriendInfo, moment photos, a shop car count,
 * tag entries, tag text and city, and the strings under series_top. Each field has a plain getter
 * and setter with no checks or defaults. Lists and strings stay null until set, and each setter
 * keeps the reference it is given.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model;

import com.norrevo.carsourcecompile.main.address_list.model.TagEntry;

import java.util.List;

public class NetFriendDetailModel {
	/**
	 * Filled through setUser_info, whose parameter is named net_friend_info but sets this field.
	 */
	private NetFriendInfo user_info;
	private List<MomentPhotos> moment_photos;
	/**
	 * A plain int, so it reads 0 when never set.
	 */
	private int shop_car_count;
	private List<TagEntry> tags;
	private String tag_info;
	private String tag_city;
	/**
	 * Only strings are kept here; nothing in this class orders or limits them.
	 */
	private List<String> series_top;
	
	public NetFriendInfo getUser_info() {
		return user_info;
	}
	public void setUser_info(NetFriendInfo net_friend_info) {
		this.user_info = net_friend_info;
	}
	public List<MomentPhotos> getMoment_photos() {
		return moment_photos;
	}
	public void setMoment_photos(List<MomentPhotos> moment_photos) {
		this.moment_photos = moment_photos;
	}
	public int getShop_car_count() {
		return shop_car_count;
	}
	public void setShop_car_count(int shop_car_count) {
		this.shop_car_count = shop_car_count;
	}
	public List<TagEntry> getTags() {
		return tags;
	}
	public void setTags(List<TagEntry> tags) {
		this.tags = tags;
	}
	public String getTag_info() {
		return tag_info;
	}
	public void setTag_info(String tag_info) {
		this.tag_info = tag_info;
	}
	public List<String> getSeries_top() {
		return series_top;
	}
	public void setSeries_top(List<String> series_top) {
		this.series_top = series_top;
	}
	public String getTag_city() {
		return tag_city;
	}
	public void setTag_city(String tag_city) {
		this.tag_city = tag_city;
	}
	
}
