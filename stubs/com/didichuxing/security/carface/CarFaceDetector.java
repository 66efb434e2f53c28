// Stand-in for the security SDK's car-face detector (a face recogniser, not rebuilt here): only the
// types that the app's car-face handler (app/dorvonix/detect/DorvoNixHandler) names.
package com.didichuxing.security.carface;

/** The detector; it keeps the best frames it captured. */
public class CarFaceDetector {

    /** One captured camera frame. */
    public static class CapturedFrame {
    }
}
