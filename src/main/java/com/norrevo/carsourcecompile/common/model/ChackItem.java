package com.norrevo.carsourcecompile.common.model;

/**
 * One item of an inspection report page, as stored in the local database: its key(s) (tag), its
 * title, how it is shown (type) and what can be entered for it (extend).
 */
public class ChackItem {
    private String tag;
    private String title;
    private int type;
    private Extend extend;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }
}
