/*
 * Plain data holder for one option wheel: a server key, the list of units the wheel offers, and a
 * separately stored selected value.
 */
package com.norrevo.carsourcecompile.common.model;

import java.util.List;

public class Options {
    private String optionkey; // 要求对应服务器返回的key，如：车身颜色
    private List<OptionUnit> optionvalue; // 要求选项滚轮的值
    /**
     * Set and read on its own; nothing here checks that it matches the servershow or uishow of any
     * unit in optionvalue.
     */
    private String select_value;

    public String getSelect_value() {
        return select_value;
    }

    public void setSelect_value(String select_value) {
        this.select_value = select_value;
    }

    public String getOptionkey() {
        return optionkey;
    }

    public void setOptionkey(String optionkey) {
        this.optionkey = optionkey;
    }

    public List<OptionUnit> getOptionvalue() {
        return optionvalue;
    }

    public void setOptionvalue(List<OptionUnit> optionvalue) {
        this.optionvalue = optionvalue;
    }

    @Override
    public String toString() {
        // A null list prints as null, and a null key or selected value prints as 'null' inside the
        // quotes.
        return "Options{" +
                "optionkey='" + optionkey + '\'' +
                ", optionvalue=" + optionvalue +
                ", select_value='" + select_value + '\'' +
                '}';
    }

}
