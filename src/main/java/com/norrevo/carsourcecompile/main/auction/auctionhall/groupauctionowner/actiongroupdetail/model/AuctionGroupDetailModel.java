/*
 * Holds one page of auction group members with paging values stored as strings, plus a separate
 * list of ids. Each getter and setter simply reads or writes its field, with no checks or
 * conversion.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.model;

import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;

import java.util.List;

public class AuctionGroupDetailModel {
	
    private List<UserInfoNetModel> users;

	/**
	 * The total count, page number and page size are strings, so callers must parse them before
	 * doing arithmetic.
	 */
	private String total_users;
	private String page_no;
    private String page_size;
    /**
     * This list is kept apart from users and is not tied to the current page by anything in this
     * class.
     */
    private List<String> total_ids;

	public List<UserInfoNetModel> getUsers() {
		return users;
	}

	public void setUsers(List<UserInfoNetModel> users) {
		this.users = users;
	}


	public String getTotal_users() {
		return total_users;
	}

	public void setTotal_users(String total_users) {
		this.total_users = total_users;
	}

	public String getPage_no() {
		return page_no;
	}

	public void setPage_no(String page_no) {
		this.page_no = page_no;
	}

	public String getPage_size() {
		return page_size;
	}

	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}

	public List<String> getTotal_ids() {
		return total_ids;
	}

	public void setTotal_ids(List<String> total_ids) {
		this.total_ids = total_ids;
	}

}
