// Stand-in for the APM SDK's upload of exception records (outside code and its server cannot be had
// here): each record goes to the log instead of the APM server.
package exceptionrecord;

import android.util.Log;

public final class RecordReporter {
    public static final String TAG = "RecordReporter";

    private RecordReporter() {
    }

    public static void send(ExceptionRecord record) {
        Log.w(TAG, record.level + " " + record.key + ": " + record.message + " " + record.customInfo);
    }
}
