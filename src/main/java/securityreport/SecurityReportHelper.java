/*
 * Static bridge to SecurityWrapper. initSecurity selects a mode and registers an ISecurityInfo
 * that supplies phone, uid and ticket from LoginInfoStore. The six report methods each make the
 * same wrapper call, differing only in the event-name constant sent with the order id. The
 * remaining methods forward encryption, touch events, free-form events and reset directly. Only
 * initSecurity catches exceptions; every other method lets wrapper exceptions reach its caller.
 */
package securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.LoginInfoStore;
import com.didi.sdk.business.api.Logger2;
import com.didi.security.wireless.adapter.ISecurityInfo;
import com.didi.security.wireless.adapter.SecurityWrapper;

public class SecurityReportHelper {

    public static final String TAG = "SecurityReportHelper -> ";
    /**
     * These values are the event names sent alongside each order id. Changing one changes the name
     * under which that event is reported.
     */
    public static final String EVENT_START_CHARGE = "event_start_charge";
    public static final String EVENT_GRAB_ORDER_JOIN = "event_grab_order_join";
    public static final String EVENT_STOP_CHARGE = "event_stop_charge";
    public static final String EVENT_GRAB_ORDER = "event_grab_order";
    public static final String EVENT_REFUSE_ORDER = "event_refuse_order";
    public static final String EVENT_SPEED_ORDER = "event_speed_order";

    public static void initSecurity(Application application, boolean isCommerce) {
        try {
            // isCommerce true selects uMode.COM and false selects uMode.UNCOM. If this call
            // throws, the info provider below is never registered.
            SecurityWrapper.fiftyninegazqxbo(application, isCommerce ?
                    SecurityWrapper.uMode.COM : SecurityWrapper.uMode.UNCOM);
            SecurityWrapper.fiftyninegpdydhj(application, new ISecurityInfo() {
                // The gValue passed at init is ignored.
                @Override
                public void onInit(int gValue) {
                }

                @Override
                public String getPhone() {
                    // Read from LoginInfoStore on every call, so the values follow the current login
                    // rather than the login at init time.
                    return LoginInfoStore.getInstance().getPhone();
                }

                @Override
                public String getUid() {
                    return LoginInfoStore.getInstance().getUid();
                }

                @Override
                public String getTicket() {
                    return LoginInfoStore.getInstance().getTicket();
                }
            });
        } catch (Exception e) {
            // The error is only logged, so callers of initSecurity cannot tell that initialization
            // failed.
            Logger2.getLogger().error(TAG, "Initialize security SDK error", e);
        }

    }

    public static void resetSecurity() {
        SecurityWrapper.fiftyninefukef();
    }

    /**
     * All six report methods share this wrapper call; only the first argument's constant differs.
     */
    public static void reportGrabOrder(String orderId) {
        SecurityWrapper.fiftynineliqdg(EVENT_GRAB_ORDER, orderId);
    }

    public static void reportGrabOrderJoin(String orderId) {
        SecurityWrapper.fiftynineliqdg(EVENT_GRAB_ORDER_JOIN, orderId);
    }

    public static void reportRefuseOrder(String orderId) {
        SecurityWrapper.fiftynineliqdg(EVENT_REFUSE_ORDER, orderId);
    }

    public static void reportSpeedOrder(String orderId) {
        SecurityWrapper.fiftynineliqdg(EVENT_SPEED_ORDER, orderId);
    }

    public static void reportStartCharge(String orderId) {
        SecurityWrapper.fiftynineliqdg(EVENT_START_CHARGE, orderId);
    }

    public static void reportStopCharge(String orderId) {
        SecurityWrapper.fiftynineliqdg(EVENT_STOP_CHARGE, orderId);
    }

    /**
     * The wrapper's return value goes back unchanged, with no exception handling, unlike
     * initSecurity.
     */
    public static String encrypt(String des) {
        return SecurityWrapper.fiftyninebiqhij(des);
    }

    /**
     * The MotionEvent is handed over as received; no copy is made here.
     */
    public static void reportTouch(MotionEvent e) {
        SecurityWrapper.fiftynineyrrrfx(e);
    }

    public static void reportEvent(String e) {
        SecurityWrapper.fiftyninepovfg(e);
    }
}
