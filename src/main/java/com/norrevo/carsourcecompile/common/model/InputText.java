/*
 * Plain data holder pairing the server key of a text field with the label text shown for it;
 * toString wraps both in quotes, so a null field prints as 'null' and can't be told apart from the
 * text null.
 */
package com.norrevo.carsourcecompile.common.model;

public class InputText {
	private String inputkey;// 要求对应服务器返回的key
	private String inputvalue;// 要求展示文本框的文字，如："车身结构"

	public String getInputkey() {
		return inputkey;
	}
	public void setInputkey(String inputkey) {
		this.inputkey = inputkey;
	}
	public String getInputvalue() {
		return inputvalue;
	}
	public void setInputvalue(String inputvalue) {
		this.inputvalue = inputvalue;
	}
    @Override
    public String toString() {
        return "InputText{" +
                "inputkey='" + inputkey + '\'' +
                ", inputvalue='" + inputvalue + '\'' +
                '}';
    }
}
