/*
 * Both overloads build the same Glide bitmap request and differ only in the source: a URL string
 * or a file. A failed load comes out as ExecutionException, and an interrupt during the wait as
 * InterruptedException.
 */
package com.didi.sdk.tools.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Loads images into bitmaps with Glide. The calls block: run them off the main thread.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static Bitmap loadBitmap(Context context, String url, int width, int height)
            throws ExecutionException, InterruptedException {
        // submit(width, height) asks for a bitmap sized to that target, and get() holds the
        // calling thread until Glide delivers it.
        return Glide.with(context).asBitmap().load(url).submit(width, height).get();
    }

    public static Bitmap loadBitmap(Context context, File file, int width, int height)
            throws ExecutionException, InterruptedException {
        return Glide.with(context).asBitmap().load(file).submit(width, height).get();
    }
}
