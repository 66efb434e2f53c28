package com.peltelin.driver.util;

import android.graphics.Bitmap;

public class ImageUtil {

    /**
     * This crops, scales and rounds a bitmap off the main thread, then delivers the result on the
     * main thread.
     */
    private static class ImageProcessThread extends Thread {
        private final Bitmap bitmap;
        private final int radius;
        private final int width;
        private final int height;
        private final boolean needCrop;
        private final boolean needScale;
        private final ResultListener listener;
        private Bitmap result;

        public ImageProcessThread(final Bitmap bitmap, final int width,
                                  final int height, final int radius,
                                  final boolean needCrop, final boolean needScale,
                                  final ResultListener listener) {
            this.bitmap = bitmap;
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.needCrop = needCrop;
            this.needScale = needScale;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The result is stored on the thread object so the posted runnable can read it after
            // run returns.
            result = processBitmapFull(bitmap, width,
                    height, radius, needCrop, needScale, true);
            // This posts to the main thread, so the listener callback never runs on this worker
            // thread.
            MainHandler.post(new ResultRunnable(this));
        }

        static class ResultRunnable implements Runnable {
            final ImageProcessThread owner;

            public ResultRunnable(ImageProcessThread owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                // A null listener means the processed bitmap is dropped.
                if (owner.listener == null) {
                    return;
                }
                owner.listener.onBitmapReady(owner.result);
            }

        }
    }
}
