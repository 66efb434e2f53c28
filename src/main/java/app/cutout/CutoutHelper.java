/*
 * Decides whether the running device appears in a remotely delivered list of phone models. The
 * Apollo toggle dolphin_cutout_special_phone_model is fetched, and its os_models string is read
 * only when the toggle is non-null and fiftynineiwnxg() returns true. That string is then matched
 * against DeviceInfo.getModel.
 */
package app.cutout;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import device.DeviceInfo;

/**
 * 刘海屏
 */
public class CutoutHelper {

    public static boolean isSpecialPhoneModel(Context context) {
        IToggle toggle = Apollo.fiftyninendqqf("dolphin_cutout_special_phone_model");
        if (toggle != null && toggle.fiftynineiwnxg()) {
            // Comma-separated list of phone models delivered by the remote toggle
            String model = toggle.fiftyninebiqhij().fiftynineeokcbje("os_models", "");
            if (!TextUtils.isEmpty(model)) {
                String phoneModel = DeviceInfo.getModel(context);
                // Matching is exact and case-sensitive with no trimming, so an entry written as "
                // X" after a comma never equals model X.
                String[] models = model.split(",");
                for (String item : models) {
                    if (TextUtils.equals(phoneModel, item)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
