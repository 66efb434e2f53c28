/*
 * Static helpers for the payment module: power-saving queries, dp-to-pixel conversion with a
 * lazily cached density, screen and status-bar sizes, asset and stream reading, argument checks
 * that throw IllegalArgumentException, date formatting, and channel and UTM parameters taken from
 * the current HebeTask's pay params. Density and the screen-width override are static fields
 * shared by the whole process, and density is read from the first context that yields a positive
 * value.
 */
package com.garmetro.finance.hebe.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceHelper;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HebeUtil {

  /**
   * Shared by formatDate; it produces zero-padded year-month-day text in the device's default time
   * zone.
   */
  public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  // Cached screen density, read lazily from the context
  public static float density;

  /**
   * Casts the service obtained under the "power" name through SystemServiceHelper to PowerManager.
   */
  @SuppressLint("WrongConstant")
  public static PowerManager getPowerManager(Context context) {
    return
        (PowerManager)
            SystemServiceHelper.getSystemService(context, "power");
  }

  /**
   * Requires API 21; any exception thrown while querying the service is reported as not in
   * power-save mode.
   */
  @TargetApi(21)
  public static boolean isPowerSaveMode(@NonNull PowerManager powerManager) {
    try {
      return powerManager.isPowerSaveMode();
    } catch (Exception e) {
      return false;
    }
  }

  public static float dpToPxFloat(Context context, float dp) {
    return dp * getDensity(context);
  }

  public static int dpToPx(Context context, float dp) {
    // Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.625 gives
    // 26.25 + 0.5 = 26.75, truncated to 26.
    return (int) (dp * getDensity(context) + 0.5);
  }

  public static float getDensity(Context context) {
    // Density is cached only once it is positive; a zero value leaves the field unset, so the next
    // call reads the display metrics again.
    if (density <= 0) {
      density = context.getResources().getDisplayMetrics().density;
    }
    return density;
  }

  /**
   * Used by getScreenWidth in place of the real display width when positive; zero or a negative
   * value falls back to the display metrics.
   */
  public static int screenWidthOverride;

  public static void setScreenWidthOverride(int screenWidthOverride) {
    HebeUtil.screenWidthOverride = screenWidthOverride;
  }

  public static int getScreenWidth(Context context) {
    return screenWidthOverride > 0 ? screenWidthOverride
        : context.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * If opening the asset throws, the stream stays null and readStream returns an empty string, so
   * a missing asset and an empty asset give the same result.
   */
  public static String readAssetText(Context context, String name) {
    InputStream inputStream = null;
    try {
      inputStream = context.getAssets().open(name);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return readStream(inputStream);
  }

  /**
   * Reads line by line and appends a newline after every line, including the last, so input
   * "a\r\nb" becomes "a\nb\n". Returns "" for a null stream and null if reading throws.
   */
  public static String readStream(InputStream inputStream) {
    if (inputStream == null) {
      return "";
    }
    try {
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
      String line;
      StringBuilder result = new StringBuilder();
      do {
        line = bufferedReader.readLine();
        if (line != null) {
          result.append(line);
          result.append("\n");
        }
      } while (line != null);
      bufferedReader.close();
      inputStream.close();
      return result.toString();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {
      }
    }
    return null;
  }

  /**
   * Rejects zero as well as negative speeds.
   */
  public static void checkSpeed(float speed) {
    if (speed <= 0.0f) {
      throw new IllegalArgumentException("Speed must be >= 0");
    }
  }

  /**
   * Accepts 0 through 360 inclusive, so 360 passes while 361 or -1 throws.
   */
  public static void checkAngle(int angle) {
    if (angle < 0 || angle > 360) {
      throw new IllegalArgumentException(
          String.format("Illegal angle %d: must be >=0 and <=360", angle));
    }
  }

  public static void checkNotNull(Object obj, String name) {
    if (obj == null) {
      throw new IllegalArgumentException(String.format("%s must be not null", name));
    }
  }

  /**
   * Throws for zero and for negative values.
   */
  public static void checkPositive(int value, String name) {
    if (value <= 0) {
      throw new IllegalArgumentException(String.format("%s must not be null", name));
    }
  }

  /**
   * Zero is allowed; only values below zero throw.
   */
  public static void checkNonNegative(float value, String name) {
    if (value < 0) {
      throw new IllegalArgumentException(String.format("%s %f must be positive", name, value));
    }
  }

  /**
   * Both a null and an empty array throw; the contents of the array are not inspected.
   */
  public static void checkColors(int[] colors) {
    if (colors == null || colors.length == 0) {
      throw new IllegalArgumentException("You must provide at least 1 color");
    }
  }

  public static String formatDate(long date) {
    return dateFormat.format(new Date(date));
  }


  public static boolean isActivityAlive(Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  public static int getStatusBarHeight(Context context) {
    Resources resources = context.getResources();
    // Looks up the platform's status bar height dimension by name; when the id is absent or cannot
    // be resolved, it falls back to 25dp converted through dpToPx.
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId <= 0) {
      return dpToPx(context, 25);
    }
    try {
      return resources.getDimensionPixelSize(resourceId);
    } catch (Resources.NotFoundException e) {
      return dpToPx(context, 25);
    }
  }

  /**
   * append the channel id of the current pay params to the url, if there is one
   *
   * @param url url
   * @return adjusted url
   */
  public static String appendChannelId(String url) {
    // Appends with '&', so the url needs to already carry a query string: with channel id "abc",
    // "p?x=1" becomes "p?x=1&channelId=abc". The id is appended as it is.
    if (HebeTask.getInstance() != null && HebeTask.getInstance().getPayParams() != null) {
      return !TextUtils.isEmpty(HebeTask.getInstance().getPayParams().getChannelId())
          ? url.concat("&channelId=")
          .concat(HebeTask.getInstance().getPayParams().getChannelId())
          : url;
    } else {
      return url;
    }
  }

  /**
   * Returns an empty map when there is no task or no pay params; otherwise all five keys are
   * present, even where a value is null, because HashMap accepts null values.
   */
  public static Map<String, String> getChannelParams() {
    Map<String, String> params = new HashMap<>();
    if (HebeTask.getInstance() != null && HebeTask.getInstance().getPayParams() != null) {
      HebePayParams payParams = HebeTask.getInstance().getPayParams();
      params.put("channelId", payParams.getChannelId());
      params.put("utmContent", payParams.getUtmContent());
      params.put("utmMedium", payParams.getUtmMedium());
      params.put("utmSource", payParams.getUtmSource());
      params.put("utmCampaign", payParams.getUtmCampaign());
    }
    return params;
  }

}
