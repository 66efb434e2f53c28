package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import logging.Logger;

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

    @Test
    public void userKeepsItsBusinessLine() {
        assertEquals(30023, new UserInfo2("u1", 30023).getBizType());
        assertEquals(0, new UserInfo2("u1").getBizType());
        assertEquals("u1", new UserInfo2("u1").getUserId());
    }

    @Test
    public void getInstanceIsTheConfiguredLogger() {
        Logger before = Logger.instance();
        Logger console = new Logger.Console("T", android.util.Log.INFO);
        try {
            Logger.setInstance(console);
            assertSame(console, Logger.getInstance());
        } finally {
            Logger.setInstance(before);
        }
    }
}
