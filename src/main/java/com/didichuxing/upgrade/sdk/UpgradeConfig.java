/*
 * Holds process-wide settings as public static fields: host, channel, retry count, dialog options,
 * extra request parameters, and provider interfaces. Through the providers the host app supplies
 * the token, location, uid, phone, language, city, business id and name, and notification text.
 * The fields are plain statics with no guarding, so a value assigned once is seen by every caller,
 * and any provider that is never assigned stays null.
 */
package com.didichuxing.upgrade.sdk;

import dialog.UpgradeDialog;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 全局配置参数
 */
public class UpgradeConfig {
    /**
     * 全局默认host
     */
    public static String host = "";
    /**
     * 默认的渠道号
     */
    public static String channel = "";
    /**
     * 重试次数
     */
    public static int RETRY_TIMES = 2;
    /**
     * 是否显示消息栏的提示
     */
    public static boolean isShowUpgradeDialogBarProgress;

    /** 全局默认对话框显示的宽度比例 */
    public static double defaultDialogWidthRate = 0f;

    /** 自定义请求参数 */
    public static Map<String, String> customParam;

    /**
     * Each hook is an interface rather than a stored value, so the implementation can return the
     * current value every time it is called.
     */
    public static IGetDidiToken iGetDidiToken;
    public static IGetLongitude iGetLongitude;
    public static IGetLatitude iGetLatitude;
    public static IGetUid iGetUid;
    public static IGetPhone iGetPhone;
    public static IGetLanguage iGetLanguage;
    public static IGetCityId iGetCityId;
    public static IGetBusinessId iGetBusinessId;
    public static IGetNotifyParams iGetNotifyParams;
    public static IGetBusinessName iGetBusinessName;

    /**
     * 全局设置对话框
     */
    public static UpgradeDialog iUpgradeDialog;

    public interface IGetDidiToken {
        String getDidiToken();
    }

    public interface IGetLongitude {
        String getLongitude();
    }

    public interface IGetLatitude {
        String getLatitude();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetLanguage {
        String getLanguage();
    }

    public interface IGetCityId {
        String getCityId();
    }

    public interface IGetBusinessId {
        int getBusinessId();
    }

    public interface IGetNotifyParams {
        /**
         * 通知标题
         */
        @NonNull
        public String getTitle();

        /**
         * 通知内容
         */
        @NonNull
        public String getContent();

        /**
         * 通知按钮文字
         */
        @NonNull
        public String getButtonText();

        /**
         * 通知图标
         */
        @NonNull
        public int getIconId();

        /**
         * 通知滚动提示文字
         */
        public String getTicker();
    }

    public interface IGetBusinessName {
        String getBusinessName();
    }
}
