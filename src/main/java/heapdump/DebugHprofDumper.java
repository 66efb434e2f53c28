package heapdump;

import android.os.Debug;

import java.io.IOException;

/**
 * Dump the Java hprof file to {path}
 * Use android.os.Debug.dumpHprofData
 */
public class DebugHprofDumper implements HprofDumper {
    /**
     * Reports false only when Debug.dumpHprofData throws IOException; other exceptions propagate
     * to the caller.
     */
    @Override
    public boolean dump(String path) {
        try {
            Debug.dumpHprofData(path);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
