/*
 * Shared in-memory store of user and group profiles, created once through getInstance. Both maps
 * are wrapped with Collections.synchronizedMap, so each single put or get locks the map;
 * DiskCache_Helper fills and reads them from background threads. getUserInfo also asks the
 * NoUserInfoCallBack to fetch a user whenever the entry is missing or has an empty nickname.
 */
package com.hyphenate.easeui.cyhz;

import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天中缓存客服或者用户的昵称、头像信息
 */
public class SaveChatUserInfo {
    private NoUserInfoCallBack mCallBack;

    private Map<String, GroupInfo> mGroupInfoHashMap;
    private Map<String, EaseUser> mUSerInfoHashMap;

    private static SaveChatUserInfo saveChatUserInfo;

    private SaveChatUserInfo(){
        mGroupInfoHashMap= Collections.synchronizedMap(new HashMap<String, GroupInfo>());
        mUSerInfoHashMap=Collections.synchronizedMap(new HashMap<String, EaseUser>());
    }

    /**
     * Lazily created on the first call, with no locking.
     */
    public static  SaveChatUserInfo getInstance(){
        if(saveChatUserInfo==null){
            saveChatUserInfo=new SaveChatUserInfo();
        }
        return saveChatUserInfo;
    }

    /**
     * 用户或客服信息添加到昵称中
     * @param userId
     * @param user
     */
    public void putUserInfo(String userId,EaseUser user){
        mUSerInfoHashMap.put(userId,user);
    }


    /**
     * 获取用户或客服基本信息
     * @param userId
     * @return
     */
    public EaseUser getUserInfo(String userId){
        // Returns the cached entry, which may be null, at once. The callback only starts a fetch,
        // and this method does not wait for its result.
        EaseUser user= mUSerInfoHashMap.get(userId);
        if(user!=null){
            String nick=user.getNick();
            if(TextUtils.isEmpty(nick) && mCallBack!=null){
                mCallBack.getUserInfoFromServer(userId);
            }

        }else{
            if(mCallBack!=null){
                mCallBack.getUserInfoFromServer(userId);
            }

        }
        return user;
    }

    /**
     * Returns the live map itself, so DiskCache_Helper's puts and removes through it change this
     * store.
     */
    public Map<String, EaseUser> getUserInfoMap(){
        return mUSerInfoHashMap;
    }

    public Map<String, GroupInfo> getGroupInfoHashMap(){
        return mGroupInfoHashMap;
    }

    /**
     * 获取群组基本信息
     * @param groupId
     * @return
     */
    public GroupInfo getGroupInfo(String groupId){
        return mGroupInfoHashMap.get(groupId);
    }

    /**
     * 设置群基本信息
     * @param groupId
     * @param info
     */
    public void setGroupInfo(String groupId,GroupInfo info){
        mGroupInfoHashMap.put(groupId, info);
    }

    public void setCallBack(NoUserInfoCallBack callBack){
        this.mCallBack=callBack;
    }




    public static class GroupInfo {
        public String name;
        public List<UserInfo> members;
        public GroupInfo(String name,List<UserInfo> member){
            this.name=name;
            this.members=member;
        }

        /**
         * Produces text such as { "name":"G", "members":[Tom,a.png,u1]}, with each member in
         * UserInfo.toString form.
         */
        public String toString(){
            return  "{ \"name\":\""+name+"\", \"members\":"+members.toString()+"}";
        }
    }

    public static class UserInfo extends EaseUser{
        public UserInfo(String name,String img,String id){
            super(id);
            setAvatar(img);
            setNick(name);
        }

        public String toString(){
            // Comma-joined nick, avatar and username, which DiskCache_Helper.getUserInfo reads
            // back by splitting on commas.
            return getNick()+","+getAvatar()+","+getUsername();
        }
    }
}
