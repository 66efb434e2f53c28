/*
 * Typed request options: each instance method delegates to RequestOptions and casts the result
 * back to GlideOptions, so chained calls keep this type. Each static method starts a chain from a
 * fresh instance with one option already set. The transformation shortcuts and dontAnimateOptions
 * instead return one shared instance per kind. That instance is built on first use and marked
 * auto-cloning, so callers who chain further change a copy, not the shared object.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} subclass whose option methods return this type for chaining.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  // Lazily created, auto-cloning shared instances.
  public static GlideOptions fitCenterInstance;
  /**
   * Each cached field stays null until its factory first runs and is then reused for the rest of
   * the process; assigning a field from outside changes what that factory returns afterwards.
   */
  public static GlideOptions centerCropInstance;
  public static GlideOptions circleCropInstance;
  public static GlideOptions centerInsideInstance;
  public static GlideOptions dontTransformInstance;
  public static GlideOptions dontAnimateInstance;

  @NonNull
  @CheckResult
  public static GlideOptions circleCropOptions() {
    // Built once; because of autoClone, a later circleCropOptions().placeholder(x) returns a
    // changed copy and leaves this shared instance as it was for other callers.
    if (circleCropInstance == null) {
      circleCropInstance = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropInstance;
  }

  @NonNull
  @CheckResult
  public static GlideOptions withErrorRes(@DrawableRes int resourceId) {
    // Unlike the cached factories, this returns a new, unlocked instance that the caller may keep
    // changing.
    return new GlideOptions().error(resourceId);
  }

  @NonNull
  @CheckResult
  public static GlideOptions withErrorDrawable(@Nullable Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  @NonNull
  @CheckResult
  public static GlideOptions withDecodeClass(@NonNull Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  @NonNull
  @CheckResult
  public static GlideOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
    // A required transform: the load fails when the decoded resource type has no matching
    // transformation, whereas optionalTransform passes such resources through.
    return new GlideOptions().transform(transformation);
  }

  @NonNull
  @CheckResult
  public static GlideOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  @CheckResult
  @NonNull
  public static GlideOptions withPlaceholderRes(@DrawableRes int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  @CheckResult
  @NonNull
  public static  GlideOptions overrideDimensions(int width, int height) {
    // Fixes the target size in pixels instead of measuring the view; overrideDimensions(300, 200)
    // loads at 300 by 200.
    return new GlideOptions().override(width, height);
  }

  @CheckResult
  @NonNull
  public static  GlideOptions overrideSize(int size) {
    // Uses one value for both sides, so overrideSize(200) is the same as overrideDimensions(200,
    // 200).
    return new GlideOptions().override(size);
  }

  @CheckResult
  @NonNull
  public static GlideOptions centerCropOptions() {
    if (centerCropInstance == null) {
      // Same lazy, auto-cloning pattern as circleCropOptions.
      centerCropInstance = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropInstance;
  }

  @NonNull
  @CheckResult
  public static GlideOptions dontAnimateOptions() {
    if (dontAnimateInstance == null) {
      // Shared instance that turns off transitions; chaining on it also works on a copy.
      dontAnimateInstance = new GlideOptions().dontAnimate().autoClone();
    }
    return dontAnimateInstance;
  }

  @CheckResult
  @NonNull
  public static GlideOptions withTimeout(@IntRange(from = 0) int value) {
    // Timeout in milliseconds for loaders that read it, such as HTTP URL fetches; the annotation
    // allows zero or more.
    return new GlideOptions().timeout(value);
  }

  @NonNull
  @CheckResult
  public static GlideOptions dontTransformOptions() {
    if (dontTransformInstance == null) {
      // Clears any transformations so images are shown as decoded; shared and auto-cloning like
      // the other cached instances.
      dontTransformInstance = new GlideOptions().dontTransform().autoClone();
    }
    return dontTransformInstance;
  }

  @NonNull
  @CheckResult
  public static GlideOptions withDownsample(@NonNull DownsampleStrategy strategy) {
    // Chooses how large sources are scaled down during decoding, relative to the requested size.
    return new GlideOptions().downsample(strategy);
  }

  @NonNull
  @CheckResult
  public static GlideOptions withEncodeQuality(@IntRange(from = 0, to = 100) int value) {
    // Quality from 0 to 100, used when Glide encodes bitmaps into the disk cache; it matters only
    // for lossy formats such as JPEG.
    return new GlideOptions().encodeQuality(value);
  }

  @NonNull
  @CheckResult
  public static GlideOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  @NonNull
  @CheckResult
  public static GlideOptions withDecodeFormat(@NonNull DecodeFormat format) {
    // Preferred bitmap config for decoding; PREFER_RGB_565 uses 2 bytes per pixel instead of the 4
    // of ARGB_8888, halving memory for opaque images.
    return new GlideOptions().format(format);
  }

  @NonNull
  @CheckResult
  public static GlideOptions fitCenterOptions() {
    if (fitCenterInstance == null) {
      // Same lazy, auto-cloning pattern as the other cached factories.
      fitCenterInstance = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterInstance;
  }

  @NonNull
  @CheckResult
  public static GlideOptions centerInsideOptions() {
    if (centerInsideInstance == null) {
      // Same lazy, auto-cloning pattern as the other cached factories.
      centerInsideInstance = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideInstance;
  }

  @NonNull
  @CheckResult
  public static GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // Chooses which of source data and transformed results are written to the disk cache, from
    // NONE for neither to ALL for both.
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  public static GlideOptions withFrame(@IntRange(from = 0) long value) {
    // Frame time in microseconds for video decoding, so withFrame(2_000_000) takes the frame at
    // two seconds.
    return new GlideOptions().frame(value);
  }

  @CheckResult
  @NonNull
  public static GlideOptions withSkipMemoryCache(boolean skip) {
    // Passing true makes the load bypass the memory cache for both reading and writing.
    return new GlideOptions().skipMemoryCache(skip);
  }

  @CheckResult
  @NonNull
  public static  <T> GlideOptions withOption(@NonNull Option<T> option, @NonNull T value) {
    // Stores the value under the option so decoders and loaders that read that option see it; the
    // type parameter ties the value's type to the option's.
    return new GlideOptions().set(option, value);
  }

  @CheckResult
  @NonNull
  public static GlideOptions withSizeMultiplier(@FloatRange(from = 0, to = 1) float value) {
    // Scales the target size: 0.5 on a 400 by 300 target loads at 200 by 150. Glide rejects values
    // outside 0 to 1 with IllegalArgumentException.
    return new GlideOptions().sizeMultiplier(value);
  }

  @CheckResult
  @NonNull
  public static GlideOptions withPriority(@NonNull Priority priority) {
    // Priority affects the order in which queued loads are started.
    return new GlideOptions().priority(priority);
  }

  @NonNull
  @CheckResult
  public static GlideOptions withSignature(@NonNull Key signature) {
    // Folds the key into the cache key, so a changed signature makes cached results miss and the
    // image be loaded again.
    return new GlideOptions().signature(signature);
  }


  @NonNull
  @CheckResult
  @Override
  public  GlideOptions placeholder(@Nullable Drawable drawable) {
    // Drawable shown while the load runs; setting a drawable clears any resource id set before,
    // and the reverse holds for the int overload.
    return (GlideOptions) super.placeholder(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public  <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
    // Each override casts the superclass result, which is this object or, under autoClone, a clone
    // of it; both are GlideOptions, so the cast cannot fail.
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Copies the options that other has set onto this one, so other's values win where both set
    // the same option.
    return (GlideOptions) super.apply(other);
  }

  @CheckResult
  @Override
  public  GlideOptions clone() {
    // Returns an unlocked copy, so even a shared cached instance can be cloned and then changed
    // directly.
    return (GlideOptions) super.clone();
  }

  @NonNull
  @Override
  public  GlideOptions lock() {
    // After lock, further changes throw IllegalStateException unless autoClone was also requested.
    return (GlideOptions) super.lock();
  }

  @NonNull
  @Override
  public  GlideOptions autoClone() {
    // Locks this instance and makes each later changing call act on a clone; the cached instances
    // rely on this to stay unchanged.
    return (GlideOptions) super.autoClone();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions skipMemoryCache(boolean isSkipMemoryCacheWithCompletePreviousRequest) {
    return (GlideOptions) super.skipMemoryCache(isSkipMemoryCacheWithCompletePreviousRequest);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    // Passing true makes the request fail instead of fetching from the source when the data is in
    // no cache.
    return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    // This flag and useAnimationPool choose which of Glide's executor pools runs the load.
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions timeout(@IntRange(from = 0) int value) {
    return (GlideOptions) super.timeout(value);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions theme(@Nullable Resources.Theme theme) {
    // Theme used to resolve placeholder, error and fallback drawable resource ids.
    return (GlideOptions) super.theme(theme);
  }

  @SafeVarargs
  @NonNull
  @CheckResult
  @Override
  public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    // Several transformations are applied in the given order as one combined transformation; a
    // single argument acts like the one-argument transform.
    return (GlideOptions) super.transform(transformations);
  }

  @SafeVarargs
  @Deprecated
  @NonNull
  @CheckResult
  @Override
  public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transforms(transformations);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    // Optional form: resources of a type with no matching transformation are passed through
    // untransformed instead of failing the load.
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public  <T> GlideOptions optionalTransform(@NonNull Class<T> resourceType,
                                                    @NonNull Transformation<T> transformation) {
    return  (GlideOptions) super.optionalTransform(resourceType, transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public  <T> GlideOptions transform(@NonNull Class<T> resourceType,
                                            @NonNull Transformation<T> transformation) {
    // Registers the transformation for resourceType only, leaving transformations for other types
    // as they are.
    return (GlideOptions) super.transform(resourceType, transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions disallowHardwareConfig() {
    // Stops Glide from decoding into hardware bitmaps, for cases where pixels must be read or
    // drawn in software.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions frame(@IntRange(from = 0) long value) {
    return (GlideOptions) super.frame(value);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions centerCrop() {
    // Scales the image so it fills the target and crops the overflow; a 400 by 200 image in a 100
    // by 100 target is scaled to 200 by 100, with 50 pixels trimmed from each side.
    return (GlideOptions) super.centerCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions fitCenter() {
    // Scales so the whole image fits inside the target, keeping its aspect ratio; a 400 by 200
    // image in a 100 by 100 target becomes 100 by 50.
    return (GlideOptions) super.fitCenter();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions centerInside() {
    // Like fitCenter, but it never scales up, so an image smaller than the target keeps its size.
    return (GlideOptions) super.centerInside();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions circleCrop() {
    // Center-crops to a square, then masks the square to a circle.
    return (GlideOptions) super.circleCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    // Compression format used when writing transformed bitmaps to the disk cache.
    return (GlideOptions) super.encodeFormat(format);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions error(@Nullable Drawable drawable) {
    // Drawable shown when the load fails.
    return (GlideOptions) super.error(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions fallback(@Nullable Drawable drawable) {
    // Drawable shown when the model given to load is null; if none is set, the error drawable is
    // used for that case.
    return (GlideOptions) super.fallback(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions fallback(@DrawableRes int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions signature(@NonNull Key key) {
    return (GlideOptions) super.signature(key);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @NonNull
  @CheckResult
  @Override
  public  GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }
}
