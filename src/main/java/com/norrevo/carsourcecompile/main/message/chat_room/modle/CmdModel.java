/*
 * Public String fields for a command message, set and read directly without accessors.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.modle;

public class CmdModel {
    public String msg_id;
    public String data;
    public String push_type;
    public String push_time;
}
