/*
 * Hand-builds an InterceptRequest and a Chain to test an OfflineBundleInterceptor with no bundle
 * set up. It must pass the request on unchanged, return whatever the rest of the chain returned,
 * and record source 0 in the request's metrics.
 */
package offline.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import interception.InterceptRequest;
import interception.InterceptResult;
import norvitra.ResourceInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineBundleInterceptorTest {

    @Test
    public void beforeTheBundleIsSetUpARequestGoesOnDownTheChainAsAMiss() throws Exception {
        // Starts at -1, so a recorded 0 can be told apart from no call at all.
        final int[] source = {-1};
        final InterceptResult fromNetwork = new InterceptResult();
        final InterceptRequest request = new InterceptRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("https://page.example/app/index.js?v=2");
            }

            @Override
            public Metrics getMetrics() {
                return new Metrics() {
                    @Override
                    public void setSource(int value) {
                        source[0] = value;
                    }

                    @Override
                    public void setDuration(long duration) {
                    }
                };
            }
        };
        // Captures the request handed to proceed, to show the same object went on down the chain.
        final InterceptRequest[] proceeded = {null};
        ResourceInterceptor.Chain chain = new ResourceInterceptor.Chain() {
            @Override
            public InterceptRequest request() {
                return request;
            }

            @Override
            public InterceptResult proceed(InterceptRequest next) {
                proceeded[0] = next;
                return fromNetwork;
            }
        };

        assertSame(fromNetwork, new OfflineBundleInterceptor().intercept(chain));
        assertSame(request, proceeded[0]);
        // This miss records source 0; the duration is ignored here.
        assertEquals(0, source[0]);
    }
}
