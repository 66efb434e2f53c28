/*
 * Detects foldable hardware through two vendor system feature flags and treats a screen at least
 * 600 dp wide as tablet width. Any exception, such as one from a null context, yields false.
 */
package ag;

import android.content.Context;
import android.content.pm.PackageManager;

public class TabletUtils {
    public static boolean isFoldableDevice(Context context){

        boolean result = false;

        try {
            PackageManager pm = context.getPackageManager();
            result = pm.hasSystemFeature("com.samsung.android.hardware.display.foldable")
                || pm.hasSystemFeature("com.microsoft.device.doublelayer");
        }
        catch(Throwable ignore){}

        return result;
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean isTabletWidth(Context context){
        boolean result = false;

        try {
            int widthDp = ScreenUtils.getScreenWidthDp(context);
            // For example, a width of 411 dp gives false and 800 dp gives true.
            result = widthDp>=600;
        }
        catch(Throwable ignore){}

        return result;
    }

}
