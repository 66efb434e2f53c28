/*
 * Entry point that checks whether the device can use the safety detection service and hands out a
 * client only when it can. isSupport requires the manufacturer string to equal "xiaomi", ignoring
 * case, and the security center package to expose a service for the safety-detect action.
 * getMiSafetyDetectClient relies on that check and returns null when it fails.
 */
package com.xiaomi.security.xsof;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.xiaomi.security.xsof.safetydetect.MiSafetyDetectClient;

import java.util.List;

/**
 * MiSafetyDetect是小米平台上的安全检测能力提供者。
 * MiSafetyDetect提供查询平台的方法{@link #isSupport}, 以及创建{@link MiSafetyDetectClient}的方法,
 * 建议在调用前先通过{@link #isSupport}方法获取平台的有效性。
 */
public class MiSafetyDetect {

    private static final String TAG = "MiSafetyDetect";

    private static final String MANUFACTURER_XIAOMI = "xiaomi";

    private MiSafetyDetect() {
    }

    /**
     * 获取{@link MiSafetyDetectClient}对象
     *
     * @param context 运行上下文
     * @return 获取到的client对象, 如果平台不支持会返回null。是否支持可调用{@link #isSupport}方法先判断
     */
    public static MiSafetyDetectClient getMiSafetyDetectClient(Context context) {
        return isSupport(context) ? new SafetyDetectClientImpl(context) : null;
    }


    /**
     * 判断是否为小米设备且安全中心提供了安全检测服务
     */
    public static boolean isSupport(Context context) {
        if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                Intent intent = new Intent("com.xiaomi.security.xsof.SAFETY_DETECT_SERVICE");
                intent.setPackage("com.miui.securitycenter");
                // Any exception from the package query is swallowed and reported as unsupported,
                // and so is a null or empty service list.
                List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 4);
                if (services != null && !services.isEmpty()) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
