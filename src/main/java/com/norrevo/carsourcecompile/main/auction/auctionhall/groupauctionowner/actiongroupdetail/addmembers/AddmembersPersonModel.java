/*
 * Holds one person row from the member search, parsed from JSON with Gson.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class AddmembersPersonModel {
    public String user_id;
    public String background;
    public String head_img;
    public String remark;
    public String user_name;
    public String tag_city;
    public String tag_info;
    public String shop_name;
    public String shop_address;
    public String mobile;
    /**
     * ex_id and thrd are set from the outer search entry and feed the paging cursor.
     */
    public String ex_id;
    public String thrd;
    public String relationship;
    public String friend_desc;
    public String mutual_friend_desc;


    /**
     * Parses with a new Gson through the tracing wrapper; fields missing from the JSON stay null.
     */
    public static AddmembersPersonModel jsonTo(String json) {
        Gson g = new Gson();
        AddmembersPersonModel model = NBSGsonInstrumentation.fromJson(g, json, AddmembersPersonModel.class);
        return model;
    }
}
