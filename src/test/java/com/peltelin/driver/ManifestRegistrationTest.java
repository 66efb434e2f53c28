/*
 * Asks Robolectric's PackageManager, which reads the app's manifest, to resolve each of the app
 * shell's activities by explicit intent. It lists the receivers for the upload action and the
 * phone-state broadcast, limited to the app's own package, and resolves the provider by its
 * authority. Each lookup fails the test if the component is missing from the manifest.
 */
package com.peltelin.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.peltelin.driver.database.DataProvider;
import com.peltelin.driver.gsui.audiorecorder.CallStateReceiver;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.gsui.more.settings.AboutActivity;
import com.peltelin.driver.gsui.more.settings.EntranceActivity;
import com.peltelin.driver.gsui.more.settings.NotificationSettingsActivity;
import com.peltelin.driver.gsui.more.settings.PermissionManageActivity;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;
import com.peltelin.driver.upload.UploadReceiver;
import com.peltelin.driver.upload.UploadStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system finds the app shell's screens, receivers and provider only through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ManifestRegistrationTest {

    @Test
    public void theShellsScreensReceiversAndProviderAreRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        for (Class<?> screen : new Class<?>[]{DriverActivity.class, SettingsActivity.class, AboutActivity.class,
                EntranceActivity.class, NotificationSettingsActivity.class, PermissionManageActivity.class,
                StateDetectActivity.class, ValidateIdCardActivity.class, PrivacyWebActivity.class, MsgBoxActivity.class,
                TripEndActivity.class}) {
            // resolveActivity returns null for an activity the manifest does not declare; the
            // class name in the message names the missing screen.
            assertNotNull(screen.getName(), pm.resolveActivity(new Intent(app, screen), 0));
        }
        // setPackage restricts the query to this app's receivers; the first match must be
        // UploadReceiver, and an empty list fails with an index error.
        assertEquals(UploadReceiver.class.getName(), pm.queryBroadcastReceivers(
                new Intent(UploadStarter.ACTION_UPLOAD).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        assertEquals(CallStateReceiver.class.getName(), pm.queryBroadcastReceivers(
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        // resolveContentProvider gives null when no provider declares the authority, so the field
        // access fails the test.
        assertEquals(DataProvider.class.getName(), pm.resolveContentProvider(DataProvider.AUTHORITY, 0).name);
    }
}
