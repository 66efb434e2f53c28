/*
 * Static wrappers around Glide's process-wide singleton, used to set it up and tear it down in
 * tests and to get request managers for each kind of Android host. Each request-manager method
 * passes its host to Glide.with and casts the result to GlideRequests, so it works only while
 * Glide is configured to hand out that type; otherwise the cast throws ClassCastException.
 */
package app.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {

  /**
   * Initializes Glide from the given {@link Context} and {@link GlideBuilder}.
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlideWithBuilder(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Installs the builder's settings as the singleton that later Glide.get and Glide.with calls
    // use.
    Glide.init(context, builder);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDownGlide() {
    // Releases the singleton so the next Glide.get builds a fresh one, which lets tests start from
    // a clean state.
    Glide.tearDown();
  }

  @NonNull
  public static GlideRequests getRequestsForFragment(@NonNull Fragment fragment) {
    // A manager obtained for a fragment follows that fragment's lifecycle, pausing and clearing
    // its loads along with it.
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  @Deprecated
  public static GlideRequests getRequestsForActivity(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static  GlideRequests getRequestsForFragmentActivity(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  @Deprecated
  public static  GlideRequests getRequestsForLegacyFragment(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static  GlideRequests getRequestsForContext(@NonNull Context context) {
    // An application context yields a manager tied to the application's lifetime rather than to
    // any screen.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static  GlideRequests getRequestsForView(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  /**
   * Initializes Glide with the given instance.
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlide(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    // Builds the singleton on first use if no init method ran before.
    return Glide.get(context);
  }

  /**
   * Returns Glide's photo cache directory.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    // May return null, as annotated, so callers must check before using the directory.
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * Returns Glide's photo cache directory with the given name.
   */
  @Nullable
  public static File getPhotoCacheDirNamed(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
}
