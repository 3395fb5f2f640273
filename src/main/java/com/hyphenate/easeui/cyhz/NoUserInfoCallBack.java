/*
 * Invoked by SaveChatUserInfo.getUserInfo when a user is missing or has no nickname.
 */
package com.hyphenate.easeui.cyhz;

public interface NoUserInfoCallBack {
    public void getUserInfoFromServer(String userId);
}
