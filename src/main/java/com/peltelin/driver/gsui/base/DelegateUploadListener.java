/*
 * Releases the delegate's resources each time an upload round reports that it has finished.
 */
package com.peltelin.driver.gsui.base;

import com.peltelin.driver.sdk.util.UploadHelper;

/**
 * When an upload round is over, the delegate lets go of what it kept for it.
 */
final class DelegateUploadListener implements UploadHelper.Listener {
    private final DriverApplicationDelegate delegate;

    DelegateUploadListener(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onUploadFinished() {
        delegate.releaseResources();
    }
}
