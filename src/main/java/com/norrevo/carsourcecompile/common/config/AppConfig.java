/*
 * Keeps one lazily created AppConfig whose switchEnvironment call picks a test or a production
 * setup: it sets BeeCloud's sandbox flag and app credentials and overwrites the static
 * Urls.BASE_URL. isTest reports the last choice, and it is false until switchEnvironment(true) is
 * called.
 */
package com.norrevo.carsourcecompile.common.config;

import cn.beecloud.BeeCloud;

import com.norrevo.carsourcecompile.common.net.Urls;

public class AppConfig {

    private boolean isTest;
    private static AppConfig mConfig;

    private AppConfig(){
    }

    public static AppConfig getInstance(){
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (null == mConfig){
            mConfig = new AppConfig();
        }
        return mConfig;
    }

    /**
     * 切换环境
     * @param isTest 是否为测试
     */
    public void switchEnvironment(boolean isTest){
        this.isTest = isTest;
        // Both branches set all three values, so switching back and forth leaves no setting from
        // the other environment.
        if (isTest){
            BeeCloud.setSandbox(true);
            BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID","YOUR_BEECLOUD_TEST_SECRET");
            Urls.BASE_URL = "http://test.backend.example/mars";
        }else {
            BeeCloud.setSandbox(false);
            BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID","YOUR_BEECLOUD_APP_SECRET");
            Urls.BASE_URL = "http://backend.example/mars";
        }
    }

    /**
     * 获取环境信息
     * @return 是否为测试
     */
    public boolean isTest(){
        return isTest;
    }

}
