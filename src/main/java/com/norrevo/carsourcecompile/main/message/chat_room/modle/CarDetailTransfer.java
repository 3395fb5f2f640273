/*
 * Builds a PersonCarDetailEntity from the car detail model received in a chat room, copying the
 * matching fields one by one and then handing the source model itself to the new entity.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.modle;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarDetailEntity;

public class CarDetailTransfer {

        /**
         * Copies each shared field straight across with no conversion or null checks, so a null
         * field stays null and a null netModel throws NullPointerException at the first getter.
         * min_check_quote, cof_check_quote, transmit_id and the three apply_4 flags are not
         * copied.
         */
        public static PersonCarDetailEntity transferNet(ChatCarDetailNetModel netModel) {
            PersonCarDetailEntity entity = new PersonCarDetailEntity<>();
            entity.setCar_id(netModel.getCar_id());
            entity.setImage(netModel.getImage());
            entity.setTitle(netModel.getTitle());
            entity.setBrand_id(netModel.getBrand_id());
            entity.setBrand(netModel.getBrand());
            entity.setSeries_id(netModel.getSeries_id());
            entity.setSeries(netModel.getSeries());
            entity.setModel_id(netModel.getModel_id());
            entity.setModel(netModel.getModel());
            entity.setNet_price(netModel.getNet_price());
            entity.setIs_multisite(netModel.getIs_multisite());
            entity.setDisplacement(netModel.getDisplacement());
            entity.setGearbox(netModel.getGearbox());
            entity.setMileage(netModel.getMileage());
            entity.setEmission_standard(netModel.getEmission_standard());
            entity.setLicence_date(netModel.getLicence_date());
            entity.setCity(netModel.getCity());
            entity.setGeo_code(netModel.getGeo_code());
            entity.setLicense_plate_city(netModel.getLicense_plate_city());
            entity.setDescription(netModel.getDescription());
            entity.setMobile(netModel.getMobile());
            entity.setCar_type(netModel.getCar_type());
            entity.setContactor(netModel.getContactor());
            entity.setFavourite_id(netModel.getFavourite_id());
            entity.setIs_favourite(netModel.getIs_favourite());
            entity.setIs_offline(netModel.getIs_offline());
            entity.setApply_desc(netModel.getApply_desc());
            entity.setApply_h5_url(netModel.getApply_h5_url());
            entity.setShow_apply_flag(netModel.getShow_apply_flag());
            entity.setApply_title(netModel.getApply_title());
            entity.setShow_history_flag(netModel.getShow_history_flag());
            // Hands the source model to the entity as its bound model only after all the
            // field-by-field copies are done.
            entity.setBindModel(netModel);
            return entity;

    }

}
