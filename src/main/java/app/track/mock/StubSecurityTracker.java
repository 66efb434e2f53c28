/*
 * Test implementation of AbsSecurityTrackerTest whose init, start and stop all do nothing, so it
 * never reads the model stream it is given.
 */
package app.track.mock;

import android.app.Application;

import com.didichuxing.tracklib.test.AbsSecurityTrackerTest;

import java.io.InputStream;

public class StubSecurityTracker extends AbsSecurityTrackerTest {
    @Override
    public void init(Application application) {

    }

    @Override
    public void start(InputStream model, int dataSourceMask) {

    }

    @Override
    public void stop() {

    }
}
