package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model;

import java.util.List;

/**
 * One of my chat groups as /chat/v1/group_list sends it: id, name, member count and the head
 * images of up to nine members.
 */
public class NewGroupEntity {
    private String group_id;
    private String group_name;
    /**
     * The member count as text.
     */
    private String group_members;
    /**
     * At most nine urls, and fewer in small groups; never index past size().
     */
    private List<String> top_9_imgs;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_members() {
        return group_members;
    }

    public List<String> getTop_9_imgs() {
        return top_9_imgs;
    }
}
