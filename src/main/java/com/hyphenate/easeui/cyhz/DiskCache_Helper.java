/*
 * Persists user nicknames, user profiles and group data as flat strings in the expiring cache, and
 * rebuilds them into SaveChatUserInfo objects. A profile is stored under USERTAG plus the user id
 * as "nick,avatar,id". A group name is stored under GROUPTAG plus the group id, and the member ids
 * under GROUPMEMBERSTAG plus the group id as a comma list. putGroupInfo and getGroupInfo pair up
 * over these keys, and the two thread methods copy data between the cache and the in-memory
 * SaveChatUserInfo maps, one in each direction.
 */
package com.hyphenate.easeui.cyhz;

import android.content.Context;
import android.util.Log;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 缓存昵称，获取群成员，群名称
 */
public class DiskCache_Helper {
    /**
     * Backing store. All reads pass through CacheInterfaceImp.getData, so expired entries come
     * back empty.
     */
    private CacheInterfaceImp mShareCache;
    private static DiskCache_Helper mDiskCacheHelper=null;
    public final String GROUPTAG="&group_name&_";
    public final String GROUPMEMBERSTAG="&groupmembers_name&_";
    public final String USERTAG="&user_name&_";

    private DiskCache_Helper(Context context){
        mShareCache=new ShareCaChe(context);
    }
    /**
     * Lazily creates the shared instance on the first call; a context passed on later calls is not
     * used.
     */
    public static DiskCache_Helper getInstance(Context context){
        if(mDiskCacheHelper==null){
            mDiskCacheHelper=new DiskCache_Helper(context);
        }
        return mDiskCacheHelper;

    }

    /**
     * 保存昵称
     * @param user_id
     * @param nick
     */
    public void putNick(String user_id,String nick){
        // Nickname keys are wrapped in '#', so the nickname for user id u1 is stored under "#u1#".
        mShareCache.saveData("#"+user_id+"#", nick);
    }

    /**
     * 获取昵称
     * @param userId
     * @return
     */
    public String getNick(String userId){
        return mShareCache.getData("#" + userId + "#");
    }

    /**
     * 保存字符串数据
     * @param user_id
     * @param url
     */
    public void putData(String user_id,String url){
        mShareCache.saveData(user_id, url);
    }

    /**
     * 获取字符串数据
     * @param user_id
     * @return
     */
    public String getData(String user_id){
        return mShareCache.getData(user_id);
    }

    /**
     * 获取缓存中的group成员的id
     * @param groupId
     * @return
     */
    public List<String> getGroupList(String groupId){
        // Returns an empty list when the key is absent or expired. The list from Arrays.asList is
        // fixed-size, so callers cannot add or remove members. "u1,u2" gives [u1, u2].
        String groupMember = mShareCache.getData(groupId);
        if(groupMember.equals("")){
            return new ArrayList<>();
        }
        String[] members = groupMember.split(",");
        return Arrays.asList(members);
    }

    /**
     * 删除缓存
     * @param key
     */
    public void removeData(String key){
        mShareCache.removeData(key);
    }

    /**
     * 保存群信息
     * @param gid
     * @param info
     */
    public void putGroupInfo(String gid,SaveChatUserInfo.GroupInfo info){
        // Writes the name first, then each member's profile, then the comma-joined member ids, so
        // every listed id has a stored profile for getGroupInfo to resolve.
        putData(GROUPTAG +gid,info.name);
        List<String> memIds=new ArrayList<>();
        for(SaveChatUserInfo.UserInfo uInfo:info.members){
            putUserInfo(uInfo.getUsername(),uInfo);
            memIds.add(uInfo.getUsername());
        }
        putData(GROUPMEMBERSTAG+gid,mergeListString(memIds));
    }

    /**
     * 获取群信息
     * @param gid
     * @return
     */
    public SaveChatUserInfo.GroupInfo getGroupInfo(String gid){
        SaveChatUserInfo.GroupInfo info=null;
        String name=getData(GROUPTAG +gid);
        List<SaveChatUserInfo.UserInfo> userInfos=new ArrayList<>();
        List<String> members = getGroupList(GROUPMEMBERSTAG + gid);
        for(String mem:members){
            SaveChatUserInfo.UserInfo userInfo = getUserInfo(mem);
            // One missing profile makes the whole group come back null, even when its name exists.
            if(userInfo==null){
                Log.e("getGroupInfo","userInfo is null");
                return info;
            }
            userInfos.add(userInfo);
        }

        // An empty name means the group key is absent or expired, so null is returned. A named
        // group with no stored members yields an empty member list.
        if(!name.equals("")){
            info = new SaveChatUserInfo.GroupInfo(name,userInfos);
        }
        return info;
    }

    /**
     * 保存用户基本信息
     * @param uid
     * @param info
     */
    public void putUserInfo(String uid,SaveChatUserInfo.UserInfo info){
        // Stored in UserInfo.toString form, "nick,avatar,id", which getUserInfo splits back apart.
        putData(USERTAG+uid,info.toString());
    }

    /**
     * 获取用户基本信息
     * @param uid
     * @return
     */
    public SaveChatUserInfo.UserInfo getUserInfo(String uid){
        // An absent key gives "", which splits to one element, so the length check returns null.
        // "Tom,a.png,u1" gives three parts and builds UserInfo("Tom","a.png",uid); the id comes
        // from the argument, not from the third part.
        String[] datas = getData(USERTAG + uid).split(",");

        if(datas!=null&&datas.length>=3){
            return new SaveChatUserInfo.UserInfo(datas[0],datas[1],uid);
        }
        return null;
    }

    /**
     * 拼接字符串为 "###,###,###,###,###"格式
     * @param users
     * @return
     */
    public String mergeListString(List<String> users){
        // Each item is prefixed with a comma and the leading comma is then dropped: [a, b] becomes
        // ",a,b" and then "a,b". An empty list gives "".
        StringBuilder sb=new StringBuilder();
        for(String string:users){
            sb.append(","+string);
        }
        if(sb.length()>0){
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }


    /**
     * 同步获取，包含用户和群信息
     */
    public void syncGetUserOrGroupInfo(final SaveChatUserInfo userInfos){
        // Runs on a new thread and returns at once, so the in-memory maps are not yet updated when
        // this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Copies the key set first, so the loop walks a fixed snapshot of the store.
                List<String> keyList=new ArrayList<>(mShareCache.getAll().keySet());
                for(String key:keyList){
                    int indexG=key.indexOf(GROUPTAG);
                    if(indexG!=-1){
                        //处理群资料
                        if(key.indexOf("_extend")==-1){
                            // The group id is the text after the tag: "&group_name&_g1" gives
                            // "g1".
                            String groupId=key.substring(GROUPTAG.length()+indexG,key.length());
                            SaveChatUserInfo.GroupInfo groupInfo= getGroupInfo(groupId);
                            if(groupInfo!=null){
                                userInfos.setGroupInfo(groupId,groupInfo);
                            }else{
                                // A group that is missing or incomplete in the cache is dropped
                                // from the in-memory map.
                                userInfos.getGroupInfoHashMap().remove(groupId);

                            }
                        }
                    }else{
                        //处理用户资料
                        int indexU=key.indexOf(USERTAG);
                        if(indexU!=-1){
                            // Same extraction for user keys. A user whose profile no longer reads
                            // back is removed from memory.
                            String userId=key.substring(USERTAG.length()+indexU,key.length());
                            SaveChatUserInfo.UserInfo userInfo= getUserInfo(userId);
                            if(userInfo!=null){
                                userInfos.putUserInfo(userId,userInfo);

                            }else{
                                userInfos.getUserInfoMap().remove(userId);

                            }

                        }
                    }
                }
            }
        }).start();

    }

    /**
     * 同步保存，包含用户信息和群信息
     */
    public void syncSaveUserOrGroupInfo(final SaveChatUserInfo userInfos){
        // Writes on a new thread and returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, EaseUser> userInfoMap=userInfos.getUserInfoMap();
                Iterator<Map.Entry<String, EaseUser>> users = userInfoMap.entrySet().iterator();
                while (users.hasNext()){
                    Map.Entry<String, EaseUser> emtity = users.next();
                    // Only UserInfo values are written; plain EaseUser entries are skipped.
                    if(emtity.getValue() instanceof SaveChatUserInfo.UserInfo){
                        putUserInfo(emtity.getKey(), (SaveChatUserInfo.UserInfo) emtity.getValue());
                    }
                }
                Map<String, SaveChatUserInfo.GroupInfo> groupInfoHashMap=userInfos.getGroupInfoHashMap();
                Iterator<Map.Entry<String, SaveChatUserInfo.GroupInfo>> groups = groupInfoHashMap.entrySet().iterator();
                while (groups.hasNext()){
                    Map.Entry<String, SaveChatUserInfo.GroupInfo> group = groups.next();
                    // putGroupInfo also rewrites each member's profile, so group members are saved
                    // even when they are not in the user map.
                    putGroupInfo(group.getKey(),group.getValue());
                }
            }
        }).start();

    }

}
