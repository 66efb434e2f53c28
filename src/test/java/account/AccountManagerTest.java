package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void currentUserWithoutSignInHasNoUidNorBusinessLine() {
        UserInfo2 user = AccountManager.getInstance().getCurrentUser();
        assertNotNull(user);
        assertNull(user.getUid());
        assertEquals(0, user.getBizType());
    }
}
