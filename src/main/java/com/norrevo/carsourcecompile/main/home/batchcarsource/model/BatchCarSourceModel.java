package com.norrevo.carsourcecompile.main.home.batchcarsource.model;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

/**
 * 一个批量车源包：/pAuction/v1/bag_list 返回的 bagList 数组元素。
 */
public class BatchCarSourceModel extends BaseModel {
    /** 包 id(bag_id) */
    private String id;
    private String name;
    private String image_url;
    /** 包内车辆数 */
    private String car_count;
    /** 报价截止时间 */
    private String closing_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCar_count() {
        return car_count;
    }

    public String getClosing_time() {
        return closing_time;
    }
}
