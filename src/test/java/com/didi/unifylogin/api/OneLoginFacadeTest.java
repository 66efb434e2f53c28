/*
 * Checks OneLoginFacade's function, store and action APIs against the shared login and country
 * state. resetCountry clears the country chosen in CountryManager. saveLoginState and logout
 * switch isLogin. startBizLogin opens OneLoginActivity only when signed out. startSetPhone opens
 * the login page when signed out and SetPhoneActivity when signed in. Login state carries over
 * between tests, so tests that sign in end by logging out.
 */
package com.didi.unifylogin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneLoginFacadeTest {

    @Test
    public void theFunctionApiFromTheServicesListResetsTheChosenCountry() {
        CountryListResponse.CountryRule rule = new CountryListResponse.CountryRule();
        rule.code = "+86";
        // A chosen country is set first so resetCountry has a code to clear; the code then reads
        // back null.
        CountryManager.getInstance().setCountry(rule);

        OneLoginFacade.getFunctionApi().resetCountry();

        assertNull(CountryManager.getInstance().getCountryCode());
    }

    @Test
    public void theActionApiSignsOutAndThenABusinessLoginOpensTheLoginPage() {
        Application app = RuntimeEnvironment.getApplication();
        // A token, a phone and a non-zero user id (7) make the store report a signed-in state.
        OneLoginFacade.getStoreApi().saveLoginState("t-1", "13800000000", 7L, 1);
        assertTrue(OneLoginFacade.getStoreApi().isLogin());

        OneLoginFacade.getActionApi().logout(app);
        assertFalse(OneLoginFacade.getStoreApi().isLogin());

        OneLoginFacade.getActionApi().startBizLogin(app, 1);
        // getNextStartedActivity removes the intent it returns, so each check sees only activities
        // started since the previous one.
        assertEquals(OneLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhoneChangeNeedsASignInAndASignedInBusinessLoginOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getActionApi().logout(app);

        // While signed out, a phone change is sent to the login page instead of the phone page.
        OneLoginFacade.getActionApi().startSetPhone(app, null);
        assertEquals(OneLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        OneLoginFacade.getStoreApi().saveLoginState("t-1", "13800000000", 7L, 1);
        OneLoginFacade.getActionApi().startBizLogin(app, 1);
        // A business login while signed in starts nothing, so no started activity is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
        OneLoginFacade.getActionApi().startSetPhone(app, null);
        assertEquals(SetPhoneActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        OneLoginFacade.getActionApi().logout(app);
    }

    @Test
    public void aTokenWithoutAUserIdIsNoSignInAndKeepsThePhoneHidden() {
        // A user id of 0 with a token counts as signed out: phone and full phone read null and
        // hasRole(-1) is false, while the same call with 7 below returns the phone and passes
        // hasRole(-1).
        OneLoginFacade.getStoreApi().saveLoginState("t-1", "13800000000", 0L, 1);
        assertFalse(OneLoginFacade.getStoreApi().isLogin());
        assertNull(OneLoginFacade.getStoreApi().getPhone());
        assertNull(OneLoginFacade.getStoreApi().getFullPhone());
        assertFalse(OneLoginFacade.getStoreApi().hasRole(-1));

        OneLoginFacade.getStoreApi().saveLoginState("t-1", "13800000000", 7L, 1);
        assertEquals("13800000000", OneLoginFacade.getStoreApi().getPhone());
        assertTrue(OneLoginFacade.getStoreApi().hasRole(-1));
        // Logs out so the next test starts signed out.
        OneLoginFacade.getActionApi().logout(RuntimeEnvironment.getApplication());
    }
}
