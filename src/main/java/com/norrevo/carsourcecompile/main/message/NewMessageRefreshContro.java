/*
 * Sends "ConversationChange" broadcasts that tell a conversation list to add, remove or change an
 * entry. Each broadcast carries an action extra and a groupId extra. A single shared instance
 * sends all of them through the Context it was created with.
 */
package com.norrevo.carsourcecompile.main.message;

import android.content.Context;
import android.content.Intent;

public class NewMessageRefreshContro {
    private static NewMessageRefreshContro mNewMessageRefreshContro;
    private Context mContext;

    private NewMessageRefreshContro(Context context) {
        mContext = context;
    }

    /**
     * The first Context passed in is kept for every later call, and contexts passed afterwards are
     * ignored.
     */
    public static NewMessageRefreshContro get(Context context) {
        if (mNewMessageRefreshContro == null) {
            mNewMessageRefreshContro = new NewMessageRefreshContro(context);
        }
        return mNewMessageRefreshContro;
    }

    /**
     * 移除会话列表里的一条数据 action--remove groupId--传入的groupId
     */
    public void removeM(String groupId) {
        Intent intent = new Intent("ConversationChange");
        intent.putExtra("action", "remove");
        intent.putExtra("groupId", groupId);
        mContext.sendBroadcast(intent);
    }

    /**
     * 给会话列表增加一条数据 action--add groupId--""空
     */
    public void addM() {
        Intent intent = new Intent("ConversationChange");
        intent.putExtra("action", "add");
        // Add carries an empty groupId, while remove and change carry the id they were given.
        intent.putExtra("groupId", "");
        mContext.sendBroadcast(intent);
    }

    /**
     * action--change groupId--需要修改的groupId
     */
    public void changeM(String groupId) {
        Intent intent = new Intent("ConversationChange");
        intent.putExtra("action", "change");
        intent.putExtra("groupId", groupId);
        mContext.sendBroadcast(intent);
    }


}
