/*
 * getChannel returns null for any context, including null, in this code.
 */
package app.util2;

import android.content.Context;

public class ChannelInfo {

    public String getChannel(Context context) {
        return null;
    }
}
