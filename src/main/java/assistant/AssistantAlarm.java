/*
 * Starts and stops a repeating alarm through AssistantReceiver's static setAlarm and cancelAlarm
 * calls, keeping a receiver instance in a static field as the marker that an alarm is running.
 * start always cancels first, so calling it again replaces the previous alarm, and stop simply
 * delegates to cancel.
 */
package assistant;

import app.AppHolder;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.locationreport.AssistantReceiver;

public class AssistantAlarm {

    // get dayinfo
    public static final String ACTION_GET_DAYINFO = "action.get2.dayinfo";

    public static AssistantReceiver monitor;

    public static void start() {
        Logger2.getInstance().log("AssistantReceiver::registAssistAlarm");
        cancel();
        monitor = new AssistantReceiver();
        AssistantReceiver.setAlarm();
    }

    public static void cancel() {
        Logger2.getInstance().log("AssistantReceiver::cancelAssistAlarm");
        // cancelAlarm runs only while the marker is set, so cancelling twice or before any start
        // does nothing.
        if (monitor != null) {
            AssistantReceiver.cancelAlarm();
            monitor = null;
        }
    }

    public static void stop() {
        AssistantAlarm.cancel();
    }
}
