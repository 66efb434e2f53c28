/*
 * Checks OcpcFactory.create against the channel SystemHelper reads. It returns null when no
 * channel file applies, and an InfoHolder agent carrying that channel's config when a channel file
 * sits in the download directory.
 */
package ocpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.trail.InfoHolder;

import com.peltelin.driver.util.SystemHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.FileStore;

@RunWith(RobolectricTestRunner.class)
public class OcpcFactoryTest {

    @After
    public void forgetTheChannel() {
        // SystemHelper keeps the channel it read in this static; clearing it makes the next create
        // read again and keeps the tests apart.
        SystemHelper.fileChannel = null;
    }

    @Test
    public void theBuildsOwnChannelHasNoAgent() {
        // No channel file: the build's channel ("default") has no config.
        SystemHelper.fileChannel = null;
        assertNull(OcpcFactory.create());
    }

    @Test
    public void aConfiguredChannelFileGetsItsAgentWithTheChannelsKeys() throws Exception {
        // Writes channel 24061 as UTF-8 text into the channel file in the download directory.
        File file = new File(FileStore.getDownloadDir(), SystemHelper.CHANNEL_FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("24061".getBytes("UTF-8"));
        }
        SystemHelper.fileChannel = null;

        OcpcAgent agent = OcpcFactory.create();
        assertTrue(agent instanceof InfoHolder);
        OcpcConfig config = ((InfoHolder) agent).info;
        // The signed query's salt is the sign key, its encoding key the encrypt key.
        assertEquals("YOUR_SIGN_KEY", config.getSignSalt());
        assertEquals("YOUR_ENCRYPT_KEY", config.getChannel());
    }
}
