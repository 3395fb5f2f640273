/*
 * Holds one detection record as plain strings, each with a getter and setter and no checks;
 * MyDetectCarEntity keeps a list of these records. Dates, steps and the VIN are all stored as
 * text, so callers must do any parsing or validation.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

public class DetectCarEntity {
  /**
   * Nothing here checks that this id is set or unique.
   */
  private  String detect_id;
  private  String image;
  private  String title_name;
  private String shop_address;
  /**
   * The date is stored as text in whatever format it arrives in; no format is enforced.
   */
  private String detect_date;
  /**
   * The step is stored as a string, so callers must convert it before doing any arithmetic.
   */
  private String remain_step;
  private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getDetect_date() {
        return detect_date;
    }

    public void setDetect_date(String detect_date) {
        this.detect_date = detect_date;
    }

    public String getRemain_step() {
        return remain_step;
    }

    public void setRemain_step(String remain_step) {
        this.remain_step = remain_step;
    }
}
