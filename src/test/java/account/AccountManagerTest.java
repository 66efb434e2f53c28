/*
 * Robolectric tests for AccountManager's current user. With no sign-in, the user object exists but
 * has no uid and business type 0. A sign-in stored through the login facade becomes the current
 * user only while its token is non-empty.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void currentUserWithoutSignInHasNoUidNorBusinessLine() {
        UserInfo user = AccountManager.getInstance().getCurrentUser();
        assertNotNull(user);
        assertNull(user.getUid());
        assertEquals(0, user.getBizType());
    }

    /** The login store API (LoginStoreApi, registered for the facade) keeps the sign-in that AccountStore reads. */
    @Test
    public void signInKeptByTheLoginStoreIsTheCurrentUser() {
        // Saving uid 42 with a ticket makes the current uid the text "42", so the numeric id is
        // exposed as a string.
        OneLoginFacade.getStoreApi().saveLoginState("ticket-1", "13800000000", 42L, 1);
        assertEquals("42", AccountManager.getInstance().getCurrentUser().getUid());

        // The same values with an empty ticket must drop the uid, even though the earlier save had
        // set it.
        OneLoginFacade.getStoreApi().saveLoginState("", "13800000000", 42L, 1);
        assertNull("no token, no valid sign-in", AccountManager.getInstance().getCurrentUser().getUid());
    }
}
