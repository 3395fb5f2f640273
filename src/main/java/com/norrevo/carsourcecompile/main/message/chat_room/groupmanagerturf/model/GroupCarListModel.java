/*
 * Wraps a cars list of GroupMastreCarNetModel entries for a group. The list stays null until
 * setCars runs, so readers check it before iterating.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import java.util.List;

public class GroupCarListModel  {
    private List<GroupMastreCarNetModel> cars;

    public List<GroupMastreCarNetModel> getCars() {
        return cars;
    }

    public void setCars(List<GroupMastreCarNetModel> cars) {
        this.cars = cars;
    }
}
