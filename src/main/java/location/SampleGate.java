/*
 * Decides sampling per call from a rate in thousandths: 1000 or more always passes, 0 or less
 * never passes, and anything between passes on a random draw.
 */
package location;

import java.util.Random;

/**
 * 采样门
 */
public class SampleGate {
    public static final Random random = new Random();

    public static boolean shouldSample(int control) {
        if (control >= 1000) {
            return true;
        } else if (control <= 0) {
            return false;
        }
        return random.nextInt(1000) < control;
    }
}
