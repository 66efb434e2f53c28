/*
 * Base handler whose every method is an inert default: the description and formatted result are
 * null, the count is 0, the checks are false, and annotateFrame, filterFrame and selectTopTwo
 * return their input unchanged. A subclass overrides only the steps it needs. The detector is
 * stored by the constructor in a public field and is never read here.
 */
package app.dorvonix.detect;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceDetector;

public class DorvoNixHandler {
    public CarFaceDetector detector;

    public DorvoNixHandler(CarFaceDetector detector) {
        this.detector = detector;
    }

    public String getDescription() {
        return null;
    }

    public Bitmap annotateFrame(Bitmap image, DetectResultBean result) {
        return image;
    }

    public void reset() {
    }

    public int getResultCount(DetectResultBean result, int width, int height) {
        return 0;
    }

    public boolean hasLowerScore(CarFaceResultBean a, CarFaceResultBean b) {
        return false;
    }

    public void release() {
    }

    public String formatResult(DetectResultBean result, int width, int height) {
        return null;
    }

    public boolean hasResult() {
        return false;
    }

    public void flush() {
    }

    public boolean checkFrame(DetectResultBean result, int width, int height, boolean optional) {
        return false;
    }

    /**
     * Passes the caller's accept decision straight through, so by default no frame is rejected.
     */
    public boolean filterFrame(boolean accepted, DetectResultBean result, byte[] rawFrame) {
        return accepted;
    }

    public CarFaceDetector.CapturedFrame[] selectTopTwo(CarFaceDetector.CapturedFrame[] topTwo, CarFaceResultBean result, byte[] rawFrame) {
        return topTwo;
    }

    public boolean isValidDetection(DetectResultBean result, int width, int height) {
        return false;
    }
}
