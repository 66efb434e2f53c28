/*
 * Checks that a new ApolloAllowRouter picks up LocalSettingChecker as its apolloAllowSpi and that
 * isAllowed follows that checker's answer.
 */
package navigation3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import navi.spi.ApolloAllowRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalSettingCheckerTest {

    @Test
    public void theRouterFindsTheLocalSettingCheckerAndFollowsItsSwitch() {
        // The field is filled during construction, since it is read right after.
        ApolloAllowRouter router = new ApolloAllowRouter();
        assertTrue(router.apolloAllowSpi instanceof LocalSettingChecker);
        // The navigation SDK's setting switch is not local here, so the router does not allow.
        assertFalse(router.isAllowed());
    }
}
