package com.norrevo.carsourcecompile.recevier.model;

/**
 * 推送类型 23（我的申请有结果）的 data。点开后只进入"我的申请"列表，不读 data 中的字段。
 */
public class MyApplyModel extends PushModel {
}
