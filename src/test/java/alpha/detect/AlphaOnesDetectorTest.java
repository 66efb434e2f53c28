/*
 * Checks that AlphaOnesDetector's model check accepts a directory that holds every bank-card model
 * file.
 */
package alpha.detect;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlphaOnesDetectorTest {

    /**
     * JUnit creates the folder for each test and deletes it afterwards, so no model files leak
     * between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bankCardModelFilesInTheModelDirectoryPassTheCheck() throws Exception {
        File dir = folder.newFolder("models");
        // Every required bank-card model file is written with the same three arbitrary bytes.
        for (String name : AlphaOnesDetector.MODEL_BANKCARD_FILES) {
            Files.write(new File(dir, name).toPath(), new byte[]{1, 2, 3});
        }
        AlphaOnesDetector detector = new AlphaOnesDetector();
        // useModelDir is switched on before preInit, matching the directory-based check made
        // below.
        detector.useModelDir = true;
        detector.preInit(new ModelConfig(RuntimeEnvironment.getApplication(), AlphaOnesDetector.DETECT_TYPE_BANKCARD));

        assertTrue(detector.checkModelFiles(dir));
    }
}
