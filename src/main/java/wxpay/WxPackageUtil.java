/*
 * Looks up the installed package "com.tencent.mm" with its signing certificates and writes each
 * signature to the log as lowercase hex text from toCharsString. It returns nothing and compares
 * nothing. A null package info or signature array ends the call with a log line, and any
 * exception, such as the package not being installed, is caught and logged, so callers never see a
 * failure.
 */
package wxpay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.didi.payment.sign.utils.LogUtil;

public class WxPackageUtil {
    public static final String TAG = "WXPackageUtil";

    public static void validateSignature(Context context) {
        try {
            LogUtil.fi(TAG, "validate WX signature start\uff0c");
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                LogUtil.fi(TAG, "WX packageInfo is null");
                return;
            }

            Signature[] signatures = packageInfo.signatures;
            if (signatures == null) {
                LogUtil.fi(TAG, "WX signatures is null");
                return;
            }

            for (Signature signature : signatures) {
                String signatureCode = signature.toCharsString().toLowerCase();
                LogUtil.fi(TAG, "check signature:" + signatureCode);
            }
        } catch (Exception e) {
            LogUtil.fi(TAG, "get WX packageInfo error");
        }
    }
}
