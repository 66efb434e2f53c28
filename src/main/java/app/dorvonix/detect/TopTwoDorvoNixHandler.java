/*
 * Handler that keeps the two best car-screen frames across calls and compares plate results by
 * plate box score; every other method delegates to the base class and keeps its inert default.
 * selectTopTwo works on a two-slot array that the caller carries between frames, updating it in
 * place and returning it.
 */
package app.dorvonix.detect;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceDetector;

public class TopTwoDorvoNixHandler extends DorvoNixHandler {
    public TopTwoDorvoNixHandler(CarFaceDetector detector) {
        super(detector);
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }

    @Override
    public Bitmap annotateFrame(Bitmap image, DetectResultBean result) {
        return image;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public int getResultCount(DetectResultBean result, int width, int height) {
        return super.getResultCount(result, width, height);
    }

    @Override
    public boolean hasLowerScore(CarFaceResultBean a, CarFaceResultBean b) {
        // Gives true only when a's plate box score is strictly below b's. A null b counts as not
        // lower, and equal scores also give false.
        if (b == null) {
            return false;
        }
        return a.detect_result.platebox.score < b.detect_result.platebox.score;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public String formatResult(DetectResultBean result, int width, int height) {
        return super.formatResult(result, width, height);
    }

    @Override
    public boolean hasResult() {
        return super.hasResult();
    }

    @Override
    public void flush() {
        super.flush();
    }

    @Override
    public boolean checkFrame(DetectResultBean result, int width, int height, boolean optional) {
        return super.checkFrame(result, width, height, optional);
    }

    @Override
    public boolean filterFrame(boolean accepted, DetectResultBean result, byte[] rawFrame) {
        return super.filterFrame(accepted, result, rawFrame);
    }

    // Keeps the two frames with the highest screen scores, best one first.
    @Override
    public CarFaceDetector.CapturedFrame[] selectTopTwo(CarFaceDetector.CapturedFrame[] topTwo, CarFaceResultBean result, byte[] rawFrame) {
        // A frame without raw bytes, a result or a screen result leaves the array as it came in,
        // which may still be null.
        if (rawFrame != null && result != null && result.screen_result != null) {
            float screenScore = result.screen_result.car_screen_score;
            // Negative screen scores are skipped; zero and positive ones go on.
            if (!(screenScore < 0.0F)) {
                // A null or wrongly sized array is swapped for a fresh pair, so the caller must
                // keep the returned array.
                if (topTwo == null || topTwo.length != 2) {
                    topTwo = new CarFaceDetector.CapturedFrame[]{null, null};
                }
                CarFaceDetector.CapturedFrame best = topTwo[0];
                if (best == null) {
                    topTwo[0] = new CarFaceDetector.CapturedFrame(result, rawFrame);
                    topTwo[1] = null;
                } else {
                    float bestScore = best.detectResultBean.screen_result.car_screen_score;
                    // Example with slots holding 0.8 and 0.5: a new 0.9 moves 0.8 down and drops
                    // 0.5. A score equal to 0.8 matches neither branch and is discarded.
                    if (screenScore > bestScore) {
                        topTwo[1] = best;
                        topTwo[0] = new CarFaceDetector.CapturedFrame(result, rawFrame);
                    } else if (screenScore < bestScore) {
                        CarFaceDetector.CapturedFrame secondary = topTwo[1];
                        // With 0.8 and 0.5 kept, a new 0.6 replaces 0.5 while 0.4 or 0.5 is
                        // ignored. An empty second slot takes any lower score.
                        if (secondary == null || screenScore > secondary.detectResultBean.screen_result.car_screen_score) {
                            topTwo[1] = new CarFaceDetector.CapturedFrame(result, rawFrame);
                        }
                    }
                }
            }
        }
        return topTwo;
    }

    @Override
    public boolean isValidDetection(DetectResultBean result, int width, int height) {
        return super.isValidDetection(result, width, height);
    }
}
