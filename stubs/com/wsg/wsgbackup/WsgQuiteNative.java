// Stand-in for the security SDK's native half (the "quiet" JNI library, which can't be had here):
// only the calls that app/quiet/QuietHelper makes. They stay native: with no library loaded, each
// call fails with UnsatisfiedLinkError, as on a device without the library, and QuietHelper
// reports the failure's message in place of a value.
package com.wsg.wsgbackup;

import android.content.Context;

public class WsgQuiteNative {

    /** The native library's version. */
    public static native String j1();

    /** The native base info. */
    public static native String j2();

    /** The app's signature as the native library reads it. */
    public static native String j3(Context context);

    /** The app's info as the native library reads it. */
    public static native String j4(Context context);
}
