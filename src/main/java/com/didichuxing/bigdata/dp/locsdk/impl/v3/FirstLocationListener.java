/*
 * Package-private callback that hands one DIDILocation to onFirstLocation.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

interface FirstLocationListener {
  void onFirstLocation(DIDILocation loc);
}
