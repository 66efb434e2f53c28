/*
 * Lazily created singleton that reports whether the user has dealt with the privacy agreement,
 * passing reads and writes to the PrivacyPermisSp store it takes at construction.
 * isPrivacyHandledInMainProcess returns the stored state only in the main process and returns true
 * in any other process.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * @Description 隐私协议处理状态帮助类
 */
public final class PrivacyPermisHelper {

    public static final String LOG_TAG = "HandlePrivacyPermisSpUtil ->";

    public static PrivacyPermisHelper instance;

    public final PrivacyPermisSp store;

    public PrivacyPermisHelper() {
        store = PrivacyPermisSp.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PrivacyPermisHelper getInstance() {
        if (instance == null) {
            instance = new PrivacyPermisHelper();
        }
        return instance;
    }

    public boolean isPrivacyHandledInMainProcess(){
        if (DriverApplication.getInstance().isMainProcess()){
            return getInstance().isPrivacyHandled();
        }
        return true;
    }

    public boolean isPrivacyHandled() {
        return store.isPrivacyPermisHandled();
    }

    public void setPrivacyHandled(boolean isHandled) {
        store.setPrivacyPermisHandled(isHandled);
    }

    @SuppressLint("LongLogTag")
    public void log(String msg) {
    }

}
