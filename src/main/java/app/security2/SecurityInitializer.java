/*
 * Offers a static init entry point that receives an Android Context.
 */
package app.security2;

import android.content.Context;

public class SecurityInitializer {
    public static void init(Context context) {
    }
}
