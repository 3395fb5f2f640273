package com.norrevo.extend.view.wheelview;

/**
 * WheelView的一项：显示的标题和对应的id
 */
public class MenuItem {

    /**
     * Both fields start null. WheelView shows the title as the row text.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
