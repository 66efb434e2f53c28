/*
 * Expects IllegalArgumentException from dispatch both for an unknown step name given an argument
 * and for onLowMemory given none.
 */
package app.config5;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's steps reach the app's listener through it (DriverApplicationTest); these are its refusals. */
@RunWith(RobolectricTestRunner.class)
public class ReflectiveLifecycleDispatcherTest {
    @Test
    public void anUnknownStepOrOneWithoutArgumentsIsRefused() {
        // The shared singleton is used, so these checks run against the same dispatcher the app
        // starts with.
        ReflectiveLifecycleDispatcher dispatcher = ReflectiveLifecycleDispatcher.getInstance();
        assertThrows(IllegalArgumentException.class, () -> dispatcher.dispatch("onNoSuchStep", new Object()));
        assertThrows(IllegalArgumentException.class, () -> dispatcher.dispatch("onLowMemory"));
    }
}
