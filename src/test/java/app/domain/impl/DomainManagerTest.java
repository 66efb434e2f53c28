/*
 * After loadDomainServices, the manager's services map holds exactly one entry, the
 * GlobalApiDomainService under the key "globalapi".
 */
package app.domain.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {
    @Test
    public void theRegisteredDomainServiceIsKeyedByItsAlias() {
        DomainManager manager = new DomainManager();
        manager.loadDomainServices();

        assertEquals(1, manager.services.size());
        assertTrue(manager.services.get("globalapi") instanceof GlobalApiDomainService);
    }
}
