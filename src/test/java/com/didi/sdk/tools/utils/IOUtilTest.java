/*
 * Checks that the file helpers report failure by returning false: for null bytes, and for a path
 * whose folder does not exist.
 */
package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IOUtilTest {

    @Test
    public void savingNoBytesIsReportedNotSaved() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.bin");

        assertFalse(IOUtil.File.saveBytes(null, file.getPath()));
    }

    @Test
    public void bytesThatCannotBeWrittenAreReportedNotWritten() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();

        assertTrue(IOUtil.File.writeBytes(Uri.fromFile(new File(dir, "out.bin")), new byte[] {1, 2}));
        // The missing subfolder is not created, so this write returns false while the one beside
        // it returns true.
        assertFalse(IOUtil.File.writeBytes(Uri.fromFile(new File(dir, "missing/out.bin")), new byte[] {1, 2}));
    }
}
