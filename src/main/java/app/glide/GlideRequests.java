/*
 * Subclass of Glide's RequestManager that adds no members of its own, so it behaves just as its
 * superclass does.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's typed Glide request manager, which GlideHelper's lookups hand out (the companion of
 * GlideOptions); no line calls a member of its own.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // All four non-null arguments go to RequestManager unchanged, and nothing is done before or
    // after.
    super(glide, lifecycle, treeNode, context);
  }
}
