/*
 * Adds an expiry layer over a key-value store: each value key gets a companion key, the value key
 * plus EXTEND, holding an absolute expiry time in milliseconds. saveData writes that companion
 * only when getData finds nothing live, and getData deletes both keys once the time has passed.
 * The three real* methods are the storage hooks that every read, write and delete goes through.
 */
package com.hyphenate.easeui.cyhz;

import android.text.TextUtils;

import java.util.Map;

/**
 * 1.保存信息并设置过期时间
 * 2.获取数据，如果过期则删除并返回""
 * 3.删除数据
 */
public class CacheInterfaceImp implements CacheInterface{

    public static final String EXTEND="_extend";

    /**
     * 当前缓存设置为5天
     */
    public static final long EXPIRETIE=1000L*60*60*24*5;

    public void realSave(String key, String content) {
    }

    public void realRemove(String key) {
    }
    public String realGetData(String key) {
        return "";
    }

    @Override
    public void saveData(String key, String content) {
        String extend_key=key+EXTEND;
        // A live value keeps its first deadline, so saving it again never extends it. A missing or
        // expired key, or a stored empty string, gets now plus EXPIRETIE (432,000,000 ms, five
        // days).
        if(android.text.TextUtils.equals(getData(key),"")){
            long time=System.currentTimeMillis()+EXPIRETIE;
            realSave(extend_key,time+"");
        }
        realSave(key, content);
    }


    @Override
    public String getData(String key) {
        String time=realGetData(key+EXTEND);
        if(TextUtils.isEmpty(time)){
            return "";
        }else{
            long expiretieTime=Long.parseLong(realGetData(key+EXTEND));
            // With a deadline of 1000 and a current time of 1001 the difference is -1, so both
            // keys are removed and an empty string is returned.
            if(expiretieTime-System.currentTimeMillis()<0){
                removeData(key+EXTEND);
                realRemove(key);
                return "";
            }else{
                return realGetData(key);
            }
        }
    }

    @Override
    public void removeData(String key) {
        // Removes only the value key; its EXTEND companion is left in place.
        realRemove(key);
    }

    public Map<String,?> getAll(){
        return null;
    }
}
