/*
 * Checks that the SPI loader finds AgreementService as the AgreementContract. It also checks that
 * requestAgreement, with no screen on top in the test environment, calls only onRefused, and does
 * so before it returns.
 */
package z80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AgreementContract;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementServiceTest {

    @Test
    public void anAgreementAskedWithNoScreenOnTopCountsAsRefused() {
        AgreementContract agreements = ServiceLoader.load(AgreementContract.class).iterator().next();
        assertTrue(agreements instanceof AgreementService);
        final StringBuilder outcome = new StringBuilder();
        // The StringBuilder records every callback in order, so any extra or different call, such
        // as onShow, would break the equality with refused.
        agreements.requestAgreement(new AgreementContract.Protocol(), new AgreementContract.Callback() {
            @Override
            public void onAgreed() {
                outcome.append("agreed");
            }

            @Override
            public void onRefused() {
                outcome.append("refused");
            }

            @Override
            public void onCancel() {
                outcome.append("cancel");
            }

            @Override
            public void onShow() {
                outcome.append("show");
            }
        });
        // This is checked right after the call, so onRefused must have run before requestAgreement
        // returned.
        assertEquals("refused", outcome.toString());
    }
}
