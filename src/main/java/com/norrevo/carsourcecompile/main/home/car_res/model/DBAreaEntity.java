package com.norrevo.carsourcecompile.main.home.car_res.model;

/**
 * 本地地区库(R.raw.database 的 Citys 表)的一行：省或市。
 * parent_official_code 为空的是省，否则是该编码所指省份下的城市。
 */
public class DBAreaEntity {
    private String official_code;
    private String official_name;
    private String first_letter;
    private String parent_official_code;

    public String getOfficial_code() {
        return official_code;
    }

    public void setOfficial_code(String official_code) {
        this.official_code = official_code;
    }

    public String getOfficial_name() {
        return official_name;
    }

    public void setOfficial_name(String official_name) {
        this.official_name = official_name;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getParent_official_code() {
        return parent_official_code;
    }

    public void setParent_official_code(String parent_official_code) {
        this.parent_official_code = parent_official_code;
    }
}
