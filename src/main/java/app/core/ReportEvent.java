/*
 * Mutable holder for one reported event: its name, string parameters, fix info, detail object,
 * priority and a sent flag. It only stores and returns the values it is given and checks none of
 * them.
 */
package app.core;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.unity.EventDetail;

import java.util.HashMap;

public class ReportEvent {
    /**
     * Starts false. Only setSent changes it.
     */
    public boolean sent;
    public FixInfo fixInfo;
    public String eventName;
    /**
     * setParams stores the caller's map reference as is, so later changes the caller makes to that
     * map show through getParams.
     */
    public HashMap<String, String> params;
    public EventDetail detail;
    /**
     * Defaults to 0 until setPriority is called.
     */
    public int priority;

    public EventDetail getDetail() {
        return detail;
    }

    public FixInfo getFixInfo() {
        return fixInfo;
    }

    public void setFixInfo(final FixInfo fixInfo2) {
        fixInfo = fixInfo2;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isSent() {
        return sent;
    }

    public void setParams(final HashMap<String, String> params2) {
        params = params2;
    }

    public int getPriority() {
        return priority;
    }

    public void setSent(final boolean sent2) {
        sent = sent2;
    }

    public void setDetail(final EventDetail detail2) {
        detail = detail2;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setEventName(final String eventName) {
        this.eventName = eventName;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }
}
