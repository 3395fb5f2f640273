/*
 * Wraps a list of UserInfoNetModel entries under user_map, with a plain getter and setter and no
 * checks, so the list is null until set.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.UserInfoNetModel;

import java.util.List;

public class ListInfoModel {
	List<UserInfoNetModel> user_map;

	public List<UserInfoNetModel> getUser_map() {
		return user_map;
	}

	public void setUser_map(List<UserInfoNetModel> user_map) {
		this.user_map = user_map;
	}

	
}
