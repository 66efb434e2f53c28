// Stand-in for an internal class of the face SDK's liveness module (outside code, a face recogniser
// that is not rebuilt here): only the members that com.mitefen.lib.safex names.
package com.megvii.lv5;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the device's fields. */
public class f9_2 {

    public static Map<String, Object> a(Context context, int netId) {
        Map<String, Object> fields = new LinkedHashMap<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        fields.put("brand", Build.BRAND);
        fields.put("manufacturer", Build.MANUFACTURER);
        fields.put("model", Build.MODEL);
        fields.put("sdk", Build.VERSION.SDK_INT);
        fields.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        fields.put("package", context.getPackageName());
        fields.put("netId", netId);
        return fields;
    }
}
