/*
 * Maps the running app's package name to a channel code string: two specific package names give
 * "2" and "3", and any other package keeps the default "1".
 */
package app.locate;

import android.content.Context;

import util.SystemUtils;

public class AppChannel {
    public static String getChannel(Context context) {
        String mChannel = "1";
        String packageName = SystemUtils.getPackageName(context.getApplicationContext());
        switch (packageName) {
            case "com.sdu.didi.gsui":
                mChannel = "2";
                break;
            case "com.didi.es.psngr":
                mChannel = "3";
                break;
            default:
                break;
        }
        return mChannel;
    }
}
