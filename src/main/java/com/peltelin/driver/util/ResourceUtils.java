/*
 * Static helpers that read typed values from the Resources of the given Context. Each method
 * fetches context.getResources() anew and forwards the id unchanged, so the class holds no state.
 * A resource id that does not exist makes the platform throw Resources.NotFoundException.
 * getPixelDimension and getDimensionPixelSize make the same call.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ResourceUtils {

    /**
     * Rounds the dimension to whole pixels, keeping at least 1 for a nonzero size. getDimension
     * returns the unrounded float.
     */
    public static int getPixelDimension(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * This single-argument form takes no theme, so theme attribute references inside the state
     * list are not resolved.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getResources().getColorStateList(resId);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Uses the same theme-less form as getColorStateList, so themed drawables resolve without the
     * caller's theme.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int[] getIntArray(Context context, int resId) {
        return context.getResources().getIntArray(resId);
    }

    /**
     * Returns unrounded float pixels; for example, 10dp at density 1.5 gives 15.0.
     */
    public static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * The two ints fill the format placeholders in order, as in String.format.
     */
    public static String getString(Context context, int resId, int param1, int param2) {
        return context.getResources().getString(resId, param1, param2);
    }

    public static String getString(Context context, int resId, String str) {
        return context.getResources().getString(resId, str);
    }

    public static int getInteger(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }

    /**
     * Reflects orientation, locale and the rest of the configuration at the time of the call.
     */
    public static Configuration getConfiguration(Context context) {
        return context.getResources().getConfiguration();
    }

    public static int getDimensionPixelSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * The returned parser holds resources, so the caller should close it when finished.
     */
    public static XmlResourceParser getXml(Context context, int resId) {
        return context.getResources().getXml(resId);
    }
}
