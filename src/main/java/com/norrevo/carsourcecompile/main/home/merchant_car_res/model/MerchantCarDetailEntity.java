package com.norrevo.carsourcecompile.main.home.merchant_car_res.model;

import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarDetailEntity;

/**
 * 商家车源详情：/car/v1/detail 返回的 data，与朋友车源详情同一结构。
 */
public class MerchantCarDetailEntity extends FriendCarDetailEntity {
}
