/*
 * Login methods screen contract: the presenter hands it an AuthListResponse auth list to show.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

import java.util.List;

/**
 * 登录方式
 */
public interface IThirdPartySetView extends ILoginBaseFragment {

    void showAuthList(List<AuthListResponse.Auth> authList);
}
