/*
 * Decides, once per process, whether the activity that the package manager resolves for a chooser
 * intent wrapping an image pick intent has a class name containing "ChooserActivityForCts", and
 * keeps that answer in a static field for later calls.
 */
package ag;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

public class ChooserUtils {

    /**
     * Null until the first check runs. After that it holds the cached answer, including the false
     * stored after any lookup failure, so the lookup is not repeated.
     */
    public static volatile Boolean chooserCtsCache;

    public static boolean isChooserCtsCompatible(Activity activity) {
        if (chooserCtsCache == null) {
            try {
                final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                final Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, pick);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "");
                PackageManager packageManager = activity.getPackageManager();
                ResolveInfo resolve = packageManager.resolveActivity(chooserIntent, 0);
                ActivityInfo activityInfo = resolve != null ? resolve.activityInfo : null;
                if (activityInfo != null) {
                    String activityName = activityInfo.name;
                    // A resolved activity with no name counts as not compatible.
                    chooserCtsCache = activityName != null && activityName.contains("ChooserActivityForCts");
                } else {
                    chooserCtsCache = false;
                }
            } catch (Throwable e) {
                chooserCtsCache = false;
            }
        }

        return chooserCtsCache;
    }
}
