// Stand-in for the detection SDK's result model (a face recogniser, not rebuilt here): only the type
// that the app's car-face handlers (app/dorvonix/detect/DorvoNixHandler, TopTwoDorvoNixHandler) name,
// with the scores they compare.
package com.didichuxing.alphaonesdk.databean.carface;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** One car-face detection's result. */
public class CarFaceResultBean extends DetectResultBean {
    public DetectResult detect_result;
    public ScreenResult screen_result;

    /** What was detected: the number plate's box. */
    public static class DetectResult {
        public Box platebox;
    }

    /** A detected box and its score. */
    public static class Box {
        public float score;
    }

    /** Whether the frame shows a car: its score (below 0 when none was measured). */
    public static class ScreenResult {
        public float car_screen_score;
    }
}
