/*
 * Checks DownloadLogger's copy action in a release build. A log written for a name lands in
 * logback-<name>.txt in the given folder. handleIntent's copy action then copies it byte for byte
 * to the new name and leaves the source empty. TemporaryFolder gives each run its own directory.
 */
package app.log2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DownloadLoggerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCopyInAReleaseBuildCarriesTheEncryptedLogAndEmptiesIt() throws Exception {
        // Clearing FLAG_DEBUGGABLE makes the application report a release build, the case the test
        // covers.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = folder.getRoot().getAbsolutePath();
        DownloadLogger.writeLog(dir, "current", "package downloaded");
        // The file name is built as "logback-" plus the given name plus ".txt"; the copy's target
        // follows the same pattern.
        File written = new File(dir, "logback-current.txt");
        byte[] records = Files.readAllBytes(written.toPath());
        assertTrue(records.length > 0);

        // The copy's arguments travel as a HashMap in the intent's "params" extra: the folder,
        // plus the source and target names without prefix or suffix.
        HashMap<String, Object> params = new HashMap<>();
        params.put("folder", dir);
        params.put("originalFileName", "current");
        params.put("newFileName", "upload");
        DownloadLogger.handleIntent(new Intent()
                .putExtra("action", DownloadLogger.LogRequestBuilder.ACTION_COPY_FILE)
                .putExtra("params", params));

        // The copy must equal the bytes read before the copy, and the source must then be
        // truncated to zero length.
        assertArrayEquals(records, Files.readAllBytes(new File(dir, "logback-upload.txt").toPath()));
        assertEquals(0, written.length());
    }
}
