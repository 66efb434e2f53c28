/*
 * Keeps one static step count; isReached(stage) holds once it exceeds stage.
 */
package app.eid.guide;

/**
 * 步骤计数器
 */
public class StepCounter {
    public static int currentStep = 0;

    public static boolean isReached(int stage) {
        return currentStep >= stage + 1;
    }

    public static void increment() {
        currentStep++;
    }
}
