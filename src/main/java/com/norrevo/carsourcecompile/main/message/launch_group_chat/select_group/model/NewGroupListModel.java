package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model;

import java.util.List;

/**
 * Page of groups for the select-group screen; total and pg_no stay strings as received and are
 * never parsed here.
 */
public class NewGroupListModel {
	
    private String total;
    private String pg_no;
    /**
     * Null until setGroups is called; callers must check before iterating.
     */
    private List<NewGroupEntity> groups;

    
    
	/**
	 * @return the total
	 */
	public String getTotal() {
		return total;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * @return the pg_no
	 */
	public String getPg_no() {
		return pg_no;
	}
	/**
	 * @param pg_no the pg_no to set
	 */
	public void setPg_no(String pg_no) {
		this.pg_no = pg_no;
	}
	/**
	 * @return the groups
	 */
	public List<NewGroupEntity> getGroups() {
		return groups;
	}
	/**
	 * @param groups the groups to set
	 */
	public void setGroups(List<NewGroupEntity> groups) {
		this.groups = groups;
	}

}
