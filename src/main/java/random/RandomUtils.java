/*
 * Shares one java.util.Random, which can be called from several threads.
 */
package random;

import java.util.Random;

/**
 * Random numbers from one shared generator.
 */
public final class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /**
     * A number from 0 up to, not including, bound.
     */
    public static int nextInt(int bound) {
        // bound must be positive, or nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }
}
