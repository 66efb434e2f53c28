/*
 * Checks that the mic permission dialog title equals the app's string resource as resolved in the
 * Robolectric application.
 */
package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KFPermissionConstantsTest {

    @Test
    public void micDialogTitleIsTheAppsString() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kf_mic_permission_tips_dialog_title),
                KFPermissionConstants.micPermissionDialogTitle());
    }
}
