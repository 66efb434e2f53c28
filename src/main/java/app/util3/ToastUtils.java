/*
 * Shows toasts from literal text, string resources or format strings; each variant resolves its
 * text and then calls showToast, which builds and shows the Toast. Variants without a duration
 * argument use Toast.LENGTH_SHORT.
 */
package app.util3;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Throws AssertionError, so no instance can be created.
     */
    public ToastUtils() {
        throw new AssertionError();
    }

    public static void showFormattedResourceWithDuration(Context context, int id, int duration, Object... objects) {
        // getString gives a plain String for formatting, while the unformatted resource variants
        // use getText, which keeps any styled text.
        String text = String.format(context.getResources().getString(id), objects);
        showToast(context, text, duration);
    }

    public static void showFormattedResource(Context context, int id, Object... objects) {
        String text = String.format(context.getResources().getString(id), objects);
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showResourceWithDuration(Context context, int id, int duration) {
        CharSequence text = context.getResources().getText(id);
        showToast(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showResource(Context context, int id) {
        CharSequence text = context.getResources().getText(id);
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showFormatted(Context context, String format, Object... objects) {
        // String.format uses the default locale here, so numbers follow the device's settings.
        String text = String.format(format, objects);
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showFormattedWithDuration(Context context, String format, int duration, Object... objects) {
        String text = String.format(format, objects);
        showToast(context, text, duration);
    }
}
