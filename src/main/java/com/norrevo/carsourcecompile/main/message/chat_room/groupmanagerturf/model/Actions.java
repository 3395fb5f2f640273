package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import java.util.List;

/**
 * A page of a chat group's actions (/chatgroup/v1/actions): the announcements (action_type 2) or
 * the cars the owner sells (action_type 1).
 */
public class Actions {
    /**
     * One list type serves both kinds; which kind arrives depends on the action_type asked for.
     */
    private List<AuctionNetModel> actions;

    public List<AuctionNetModel> getActions() {
        return actions;
    }
}
