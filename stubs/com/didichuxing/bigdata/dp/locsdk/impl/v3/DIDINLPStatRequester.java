/*
 * Stand-in for the location SDK's upload of network-location statistics to the maker's server,
 * which can't be had here: nothing is gathered or sent between start and stop.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

public class DIDINLPStatRequester {

    public DIDINLPStatRequester(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }
}
