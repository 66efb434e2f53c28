/*
 * Keeps one shared controller that owns a PowerManager wake lock and can disable the keyguard.
 * Acquiring the lock turns the screen on and keeps it bright, and ON_AFTER_RELEASE keeps it on
 * briefly after release. getInstance builds the controller lazily. The acquire and release methods
 * check isHeld, so repeated calls change nothing. clear releases the lock and drops the shared
 * instance. unlockIfScreenOff asks isScreenOn before dismissing the keyguard.
 */
package n8;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.peltelin.driver.util.SystemUtil;

/**
 * 唤醒锁帮助类
 */
public class ScreenController {
    public Context context;

    public static ScreenController instance;

    /**
     * Stays null when the power service is unavailable, and acquireWakeLock and releaseWakeLock
     * then do nothing.
     */
    public PowerManager.WakeLock wakeLock = null;

    public ScreenController(Context context) {
        this.context = context;
        PowerManager pm = (PowerManager) SystemUtil.getSystemService(context, Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE), "WakeLock");
        }

    }

    /**
     * Synchronized so concurrent first calls create only one controller.
     */
    public static synchronized ScreenController getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the long-lived instance holds no Activity.
            instance = new ScreenController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 解锁屏幕，该方法只是使KeyguardLock关闭，要使得的锁屏消失，还需要显示一个与锁屏相应主题的Activity，或者唤醒唤醒屏幕（WakeLock）
     */
    @SuppressLint("MissingPermission")
    public final void dismissKeyguard() {
        KeyguardManager mKeyguardManager = (KeyguardManager) SystemUtil.getSystemService(context, Context.KEYGUARD_SERVICE);
        if (mKeyguardManager == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER;
        // The lock tag is "Charge" when the manufacturer name starts with moto or samsung,
        // ignoring case; otherwise it is "Tag For Debug".
        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock(manufacturer.toLowerCase().startsWith("moto")
                || manufacturer.toLowerCase().startsWith("samsung") ? "Charge" : "Tag For Debug");
        try {
            // A SecurityException is caught and ignored, so without the needed permission the call
            // ends with the keyguard unchanged.
            mKeyguardLock.disableKeyguard();
        } catch (SecurityException e) {
        }
    }

    /**
     * This nulls the shared instance, so the next getInstance call builds a fresh controller. A
     * wake lock that is still held is released first.
     */
    public void clear() {
        releaseWakeLock();
        if (context != null) {
            context = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    public void releaseWakeLock() {
        // WakeLock is reference-counted by default, so the isHeld checks keep the count at one; a
        // single release then frees the lock, and releasing an unheld lock is avoided.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) SystemUtil.getSystemService(context, Context.POWER_SERVICE);
        // Looks up the power service on every call and returns false when it is unavailable.
        return pm != null && pm.isScreenOn();
    }

    public void unlockIfScreenOff() {
        // Only a screen that is off leads to the keyguard being dismissed.
        if (isScreenOn()){
            return;
        }
        dismissKeyguard();
    }
}
