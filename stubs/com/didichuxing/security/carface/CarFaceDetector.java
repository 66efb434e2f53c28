// Stand-in for the security SDK's car-face detector (a face recogniser, not rebuilt here): only the
// types that the app's car-face handlers (app/dorvonix/detect/DorvoNixHandler, TopTwoDorvoNixHandler) name.
package com.didichuxing.security.carface;

import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;

/** The detector; it keeps the best frames it captured. */
public class CarFaceDetector {

    /** One captured camera frame. */
    public static class CapturedFrame {
        public final CarFaceResultBean detectResultBean;
        public final byte[] frame;

        public CapturedFrame(CarFaceResultBean detectResultBean, byte[] frame) {
            this.detectResultBean = detectResultBean;
            this.frame = frame;
        }
    }
}
