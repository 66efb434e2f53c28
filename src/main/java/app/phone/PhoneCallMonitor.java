/*
 * Tracks the device call state through one shared PhoneStateListener and passes each ringing,
 * off-hook and idle transition to a set of PhoneCallListener callbacks. The process-wide instance
 * keeps callState and wasRinging between callbacks, so each event is read against the one before
 * it. register adds listeners and starts listening for call state, unregister stops listening and
 * drops every listener, and isInCall asks the TelephonyManager directly instead of using the
 * tracked state.
 */
package app.phone;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.util.SecurityLog;

import com.didichuxing.tracklib.component.omega.OmegaHelper;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PhoneCallMonitor {
    /**
     * A HashSet, so adding the same listener twice still delivers each event to it once.
     */
    public Set<PhoneCallListener> listeners;
    /**
     * Last state seen by the listener; starts at 0, the value of CALL_STATE_IDLE.
     */
    public int callState;
    public boolean wasRinging;

    public static final String TAG = "PhoneCallMonitor";
    public static final PhoneCallMonitor instance = new PhoneCallMonitor();

    public static PhoneCallMonitor getInstance() {
        return instance;
    }

    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            SecurityLog.d(TAG, "onCallStateChanged: " + incomingNumber);
            switch (state) {
                default:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    wasRinging = true;
                    callState = TelephonyManager.CALL_STATE_RINGING;
                    for (PhoneCallListener listener : listeners) {
                        SecurityLog.w(TAG, "the phone is in the state of ringing");
                        listener.onRinging(incomingNumber);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // True only when off-hook directly follows ringing: an answered incoming call
                    // goes RINGING then OFFHOOK, giving true, while an outgoing call goes IDLE to
                    // OFFHOOK, giving false; onIdle later passes this value on.
                    wasRinging = callState == TelephonyManager.CALL_STATE_RINGING;
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    for (PhoneCallListener listener : listeners) {
                        listener.onOffhook(incomingNumber);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // After idle, callState is IDLE; wasRinging is not
                    // reset here.
                    callState = TelephonyManager.CALL_STATE_IDLE;
                    for (PhoneCallListener listener : listeners) {
                        listener.onIdle(wasRinging);
                    }
                    break;
            }
        }
    };

    public PhoneCallMonitor() {
        listeners = new HashSet<>();
        callState = 0;
        wasRinging = false;
    }

    public void removeListener(PhoneCallListener listener) {
        listeners.remove(listener);
    }

    public final void addListeners(PhoneCallListener... listeners) {
        // A null varargs array is ignored rather than added.
        if (listeners != null) {
            this.listeners.addAll(Arrays.asList(listeners));
        }
    }

    public void unregister(Context context) {
        TelephonyManager tm = (TelephonyManager) SystemServiceUtil.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Every listener is cleared, including ones added through addListeners, not only those
        // passed to register.
        listeners.clear();
    }

    public void register(Context context, PhoneCallListener... listeners) {
        try {
            // On Android versions above R without READ_PHONE_STATE granted, this returns before
            // adding any listener, so none are ever called.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R &&
                    context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                            PackageManager.PERMISSION_GRANTED) {
                return;
            }
            addListeners(listeners);
            TelephonyManager tm = (TelephonyManager) SystemServiceUtil.getSystemService(context,
                    Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            // An exception from the permission check, service lookup or listen call is tracked and
            // swallowed, which can leave listeners added without listening started.
            OmegaHelper.trackException("registerForCall", e);
        }

    }

    public boolean isInCall(Context context) {
        // Same permission gate as register; without the permission this reports not in a call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R &&
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        boolean isIdle = false;
        TelephonyManager tm = (TelephonyManager) SystemServiceUtil.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // True for any state other than idle, so both ringing and off-hook count as in a call;
            // a missing TelephonyManager leaves it false.
            isIdle = tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        }
        return isIdle;
    }
}
