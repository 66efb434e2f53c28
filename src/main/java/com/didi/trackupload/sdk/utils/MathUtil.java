/*
 * Euclid's greatest common divisor for positive ints; zero or negative input returns 0.
 */
package com.didi.trackupload.sdk.utils;

public class MathUtil {
    public MathUtil() {
    }

    public static int gcd(int m, int n) {
        if (m > 0 && n > 0) {
            int t;
            // gcd(12, 18): 12%18=12, 18%12=6, 12%6=0, returns 6.
            while((t = m % n) != 0) {
                m = n;
                n = t;
            }

            return n;
        } else {
            return 0;
        }
    }
}
