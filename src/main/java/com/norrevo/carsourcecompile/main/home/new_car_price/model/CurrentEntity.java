package com.norrevo.carsourcecompile.main.home.new_car_price.model;

/**
 * The "current" block of the similar-price trend answer (the model being looked at). The trend
 * screens draw only the trend points and the similar model, so nothing of it is read.
 */
public class CurrentEntity {
}
