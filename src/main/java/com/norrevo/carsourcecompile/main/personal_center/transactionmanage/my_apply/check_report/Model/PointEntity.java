/*
 * Holds one marker point as integer x and y coordinates, a drawable resource id and a string key.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

/**
 * 标记点
 */
public class PointEntity {
	private int pointX;// x坐标
	private int pointY;// y坐标
	private int drawableId;// 图片资源id
	private String key;

	/**
	 * The only constructor, so every instance gets all four values up front; none is checked, so a
	 * null key or negative coordinate is stored as given, and the setters may later replace each
	 * one.
	 */
	public PointEntity(int pointX, int pointY, int drawableId, String key) {
		super();
		this.pointX = pointX;
		this.pointY = pointY;
		this.drawableId = drawableId;
		this.key = key;
	}

	public int getPointX() {
		return pointX;
	}

	public void setPointX(int pointX) {
		this.pointX = pointX;
	}

	public int getPointY() {
		return pointY;
	}

	public void setPointY(int pointY) {
		this.pointY = pointY;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
