package com.norrevo.carsourcecompile.main.home.car_res.model;

import java.util.List;

/**
 * 界面显示用的省份：编码、名称、首字母、选中标记和其下的城市列表。
 */
public class ProvinceEntity {
    /** 省编码(official_code)，"全国"为空串 */
    private String provinceId;
    private String provinceName;
    /** 省份拼音首字母，用于分组排序 */
    private String first_letter;
    /** 1 选中, 0 未选中 */
    private int flag;
    private List<CityEntity> cityEntities;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<CityEntity> getCityEntities() {
        return cityEntities;
    }

    public void setCityEntities(List<CityEntity> cityEntities) {
        this.cityEntities = cityEntities;
    }
}
