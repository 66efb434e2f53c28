/*
 * Applies the login module's configuration by forwarding each setter to static holders: most flags
 * and values go to LoginPreferredConfig, network URLs to LoginNetConstants, delegates to
 * ListenerManager and global tracking parameters to LoginOmegaUtil. The class holds no fields of
 * its own, so every instance writes the same shared settings. setLoginStyle alone translates its
 * argument, turning a button-style code into a style resource before passing it to
 * setLoginPageType.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringUtils;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginOmegaUtil;

import java.util.List;
import java.util.Map;

import service.ImplementsService;

/**
 * 对外提供的登录配置属性;
 * 包括登录页的样式配置，网络环境参数配置
 */
@ImplementsService(ILoginConfigApi.class)
public class LoginConfigApi implements ILoginConfigApi {
    /**
     * Button-style codes accepted by setLoginStyle, each mapped to a style resource there.
     */
    public static final int GRAY_BUTTON = 0;
    public static final int ORANGE_BUTTON = 1;
    public static final int ORANGE_GRADUAL_BUTTON = 2;
    public static final int ONE_KEY_PURPLR_BUTTON = 3;  // 紫色一键按钮样式
    public static final int ONE_KEY_PINK_BUTTON = 4;  // 粉色一键按钮样式

    /**
     * Static and outside ILoginConfigApi, so it is called on the class, not on the configured
     * instance.
     */
    public static void setTextAdapter(LoginTextAdapter adapter) {
        LoginPreferredConfig.setTextAdapter(adapter);
    }

    @Override
    public void setNetBaseUrl(String url) {
        // setNetBaseUrl, setUrl and setRootUrl each write a different value in LoginNetConstants.
        LoginNetConstants.setBaseUrl(url);
    }

    @Override
    public void setParamsEnabled(boolean enabled) {
        LoginPreferredConfig.setParamsEnabled(enabled);
    }

    @Override
    public void setLawList(List<Law> laws) {
        LoginPreferredConfig.setLawList(laws);
    }

    @Override
    public void setTicketEnabled(boolean enabled) {
        LoginPreferredConfig.setOttEnabled(enabled);
    }

    @Override
    public void setAllowedCountries(List<String> areaCodeStr) {
        LoginPreferredConfig.setAllowedCountries(areaCodeStr);
    }

    @Override
    public void setFragmentEnabled(boolean enabled) {
        LoginPreferredConfig.setFragmentEnabled(enabled);
    }

    @Override
    public void setAgreementChecked(boolean enabled) {
        LoginPreferredConfig.setAutoFillEnabled(enabled);
    }

    @Override
    public void setLoginStyle(int loginStyle) {
        // Negative codes are ignored and leave the earlier style; e.g. setLoginStyle(2) stores
        // R.style.LoginStyleGeradualOrange through setLoginPageType, while an unknown code such as
        // 7 falls to default and gets OneLoginStyle, the same as 0.
        if (loginStyle > -1) {
            switch (loginStyle) {
                case LoginConfigApi.GRAY_BUTTON:
                    setLoginPageType(R.style.OneLoginStyle);
                    break;
                case LoginConfigApi.ORANGE_BUTTON:
                    setLoginPageType(R.style.LoginStyleOrange);
                    break;
                case LoginConfigApi.ORANGE_GRADUAL_BUTTON:
                    setLoginPageType(R.style.LoginStyleGeradualOrange);
                    break;
                case LoginConfigApi.ONE_KEY_PURPLR_BUTTON:
                    setLoginPageType(R.style.DOneKeyLoginStyle);
                    break;
                case LoginConfigApi.ONE_KEY_PINK_BUTTON:
                    setLoginPageType(R.style.POneKeyLoginStyle);
                    break;
                default:
                    setLoginPageType(R.style.OneLoginStyle);
                    break;
            }
        }
    }

    @Override
    public void setFingerprintEnabled(boolean enabled) {
        LoginPreferredConfig.setAgreementChecked(enabled);
    }

    @Override
    public void setLoginPageType(int styleRes) {
        // Takes a style resource id as is; setLoginStyle is a wrapper that picks one of five ids.
        LoginPreferredConfig.setStyleRes(styleRes);
    }

    @Override
    public void setUrl(String url) {
        LoginNetConstants.setUrl(url);
    }

    @Override
    public void setLoadingVisible(boolean enabled) {
        LoginPreferredConfig.setLoadingVisible(enabled);
    }

    @Override
    public void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate) {
        // Delegates are kept by ListenerManager, not LoginPreferredConfig.
        ListenerManager.setLoginBaseActivityDelegate(loginBaseActivityDelegate);
    }

    @Override
    public void setPasswordLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setPasswordLoginEnabled(enabled);
    }

    @Override
    public void setBackEnabled(boolean enabled) {
        LoginPreferredConfig.setBackEnabled(enabled);
    }

    @Override
    public void setAutoLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setAutoLoginEnabled(enabled);
    }

    @Override
    public void setDefaultCountry(String code, int flagResId) {
        LoginPreferredConfig.setDefaultCountry(code,flagResId);
    }

    @Override
    public void setSubtitleText(String subTitle) {
        // An empty subtitle is skipped, so the earlier text stays instead of being cleared.
        if(!StringUtils.isEmpty(subTitle)){
            LoginPreferredConfig.setSubtitleText(subTitle);
        }
    }

    @Override
    public void setOneKeyEnabled(boolean enabled) {
        LoginPreferredConfig.setOneKeyEnabled(enabled);
    }

    @Override
    public void setRootUrl(String url) {
        LoginNetConstants.setRootUrl(url);
    }

    @Override
    public void setLoginMode(int mode) {
        LoginPreferredConfig.setLoginMode(mode);
    }

    @Override
    public void setTicketType(String ticketType) {
        LoginPreferredConfig.setTicketType(ticketType);
    }

    @Override
    public void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate) {
        ListenerManager.setGuidePermissionsDelegate(guidePermissionsDelegate);
    }

    @Override
    public void setShowTermsEnabled(boolean enable) {
        LoginPreferredConfig.setBizLoginEnabled(enable);
    }

    @Override
    public void setSmsLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setSmsLoginEnabled(enabled);
    }

    @Override
    public void setGlobalParams(Map<String, Object> map) {
        // A null map is skipped rather than passed on, leaving earlier global parameters in place.
        if (map != null) {
            LoginOmegaUtil.setGlobalParams(map);
        }
    }

    @Override
    public void setCancelAccEnabled(boolean enabled) {
        LoginPreferredConfig.setCancelAccEnabled(enabled);
    }

}
