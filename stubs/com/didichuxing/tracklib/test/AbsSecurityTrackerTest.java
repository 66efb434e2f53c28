// Stand-in for the security tracker SDK's replay tracker base (outside code that cannot be had
// here): the lifecycle that app/track/mock/StubSecurityTracker overrides. Type only: nothing here
// starts a tracker.
package com.didichuxing.tracklib.test;

import android.app.Application;

import java.io.InputStream;

public abstract class AbsSecurityTrackerTest {

    public abstract void init(Application application);

    /** Starts the tracker with its model and the mask of the data sources to read. */
    public abstract void start(InputStream model, int dataSourceMask);

    public abstract void stop();
}
