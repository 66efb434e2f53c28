/*
 * Checks how LoginUrlProvider picks the passport base URL and the four-elements URL. The
 * environment comes from the host's netModeListener in LoginBaseParam and falls back to release
 * without one. A base URL set through the config API overrides the environment's base URL.
 * tearDown re-initializes with empty params and clears the set base URL, so static choices do not
 * carry into the next test.
 */
package com.didi.unifylogin.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.api.LoginBaseFacade;
import com.didi.unifylogin.base.api.LoginBaseParam;
import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginUrlProviderTest {

    @After
    public void tearDown() {
        LoginBaseFacade.getInstance().initParam(new LoginBaseParam());
        LoginNetConstants.setBaseUrl(null);
    }

    @Test
    public void hostParamsChooseThePassportServer() {
        LoginBaseParam param = new LoginBaseParam();
        param.netModeListener = () -> LoginEnvironment.DEBUG;
        param.isGlobal = true;
        // initParam passes on the debug environment and the isGlobal flag, which shows up in
        // LoginUrlProvider's static global field.
        LoginBaseFacade.getInstance().initParam(param);

        LoginUrlProvider provider = LoginUrlProvider.getInstance();
        assertEquals(LoginNetConstants.DEBUG_URL, provider.getBaseUrl());
        assertEquals(LoginNetConstants.DEBUG_FOUR_ELEMENTS_URL, provider.getFourElementsUrl());
        assertTrue(LoginUrlProvider.global);

        param.netModeListener = () -> LoginEnvironment.PRE_RELEASE;
        // The same param object, now with a pre-release listener, is re-applied, and the provider
        // fetched earlier answers with the new URL, so it does not keep the earlier environment.
        LoginBaseFacade.getInstance().initParam(param);
        assertEquals(LoginNetConstants.PRE_RELEASE_URL, provider.getBaseUrl());
        // no pre-release server for the four elements check: release is used
        assertEquals(LoginNetConstants.RELEASE_FOUR_ELEMENTS_URL, provider.getFourElementsUrl());
    }

    @Test
    public void withoutAModeListenerTheReleaseServerIsUsed() {
        LoginBaseFacade.getInstance().initParam(new LoginBaseParam());

        // With no listener in the params none is stored, and the environment falls back to
        // RELEASE.
        assertEquals(null, BaseListenerContainer.getNetModeListener());
        assertEquals(LoginEnvironment.RELEASE, LoginUrlProvider.getInstance().getEnvironment());
        assertEquals(LoginNetConstants.RELEASE_URL, LoginUrlProvider.getInstance().getBaseUrl());
    }

    @Test
    public void aBaseUrlSetThroughTheConfigApiWinsOverTheEnvironment() {
        // the host reaches the config API through the facade, which loads it from the services list
        OneLoginFacade.getConfigApi().setNetBaseUrl("http://passport.test/passport/");

        assertEquals("http://passport.test/passport/", LoginUrlProvider.getInstance().getBaseUrl());
        // The override replaces only the base URL; the four-elements URL still comes from the
        // release environment.
        assertEquals(LoginNetConstants.RELEASE_FOUR_ELEMENTS_URL, LoginUrlProvider.getInstance().getFourElementsUrl());
    }
}
