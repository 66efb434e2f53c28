/*
 * Checks, under Robolectric, that opening the address store adds its own group to the names of the
 * provider already registered in the process-wide ProviderHolder, after the names that are already
 * there. It also checks that a second opening leaves that provider object in place. The test
 * registers a provider before opening the store, and the @After step clears it.
 */
package provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import gf0.AddressStoreOpener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderHolderTest {

    /**
     * ProviderHolder.getInstance() is shared by every test in the process, so clearing it here
     * stops this test's provider from reaching later tests.
     */
    @After
    public void forgetTheProvider() {
        ProviderHolder.getInstance().setProvider(null);
    }

    @Test
    public void theAddressStoreAddsItsGroupToTheNamesAlreadyRegisteredOnce() {
        ProviderHolder.getInstance().setProvider(() -> new String[]{"didimap_common"});

        assertNotNull(AddressStoreOpener.openAddressStore(RuntimeEnvironment.getApplication()));
        NamesProvider provider = ProviderHolder.getInstance().getProvider();
        assertArrayEquals(new String[]{"didimap_common", "didimap_address"}, provider.getNames());

        // A second opening finds its group there and keeps the provider as it is.
        AddressStoreOpener.openAddressStore(RuntimeEnvironment.getApplication());
        assertSame(provider, ProviderHolder.getInstance().getProvider());
    }
}
