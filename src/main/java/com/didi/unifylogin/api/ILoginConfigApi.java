/*
 * Declares the settings a host app applies to the login module before showing it: server URLs,
 * which sign-in methods appear, the default and allowed countries, page style, legal links, and
 * delegates for the base activity and permission prompts. The nested Law type carries one legal
 * link as a title, a colour and a URL, for the list passed to setLawList.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.List;
import java.util.Map;

/**
 * 对外提供的登录配置属性;
 * 包括登录页的样式配置，网络环境参数配置
 */
public interface ILoginConfigApi {

    void setNetBaseUrl(String url);// 接口url设置

    void setParamsEnabled(boolean enabled);

    void setLawList(List<Law> laws);// 法律链接配置

    void setTicketEnabled(boolean enabled);

    void setAllowedCountries(List<String> areaCodeStr);// 国家码配置

    void setFragmentEnabled(boolean enabled);// 是否用 fragment 展示登录页

    void setAgreementChecked(boolean enabled);// 协议配置

    @Deprecated
    void setLoginStyle(int loginStyle);
    void setFingerprintEnabled(boolean enabled);

    void setLoginPageType(int styleRes);

    void setUrl(String url);

    void setLoadingVisible(boolean enabled);

    void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate);

    void setPasswordLoginEnabled(boolean enabled);// 是否支持密码登录

    void setBackEnabled(boolean enabled);// 设置页面默认能返回

    void setAutoLoginEnabled(boolean enabled);// 是否自动登录

    void setDefaultCountry(String code, int flagResId);// 设置默认国家

    void setSubtitleText(String subTitle);// 设置副标题文本

    void setOneKeyEnabled(boolean enabled);// 设置是否有一键登录

    void setRootUrl(String url);

    void setLoginMode(int mode);

    void setTicketType(String ticketType);

    void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate);  // 权限设置

    void setShowTermsEnabled(boolean enable);

    void setSmsLoginEnabled(boolean enabled);// 是否有短信登录

    void setGlobalParams(Map<String, Object> map);// 全局参数

    /**
     * A plain holder whose fields are public and mutable, so the getters and direct field access
     * read the same values.
     */
    class Law {
        @ColorInt
        public int color;

        @NonNull
        public String title;

        @NonNull
        public String url;

        /**
         * Does not check its arguments; use create when title or url may be empty.
         */
        public Law(@NonNull String title, @ColorInt int color, @NonNull String url) {
            this.title = title;
            this.color = color;
            this.url = url;
        }

        @Nullable
        public static Law create(String title, @ColorInt int color, String url) {
            // TextUtils.isEmpty is true for null and for an empty string, so create("Terms", c,
            // "") returns null instead of a Law with a blank link.
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) ? new Law(title, color, url) : null;
        }

        @ColorInt
        public int getColor() {
            return this.color;
        }

        @NonNull
        public String getTitle() {
            return this.title;
        }

        @NonNull
        public String getUrl() {
            return this.url;
        }
    }

    void setCancelAccEnabled(boolean enabled);//是否支持注销账号入口显示


}
