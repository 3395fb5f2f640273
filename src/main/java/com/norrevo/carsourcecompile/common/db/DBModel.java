package com.norrevo.carsourcecompile.common.db;

/**
 * What was selected for one inspection item (by its tag), to be written back to the local
 * database.
 */
public class DBModel {
    private String tag;
    private String selected;

    public String getTag() {
        return tag;
    }

    public String getSelected() {
        return selected;
    }
}
