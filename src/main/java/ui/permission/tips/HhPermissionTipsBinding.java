/*
 * View binding for one permission tips card layout. It inflates the layout, finds two KfTextView
 * children by ID and keeps typed references to them alongside the root. The inflate overloads end
 * in bind, which treats the root itself as the tips container. bind throws NullPointerException
 * naming the first child ID it cannot find. rootView and permissionTips refer to the same view.
 */
package ui.permission.tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.permission.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HhPermissionTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout permissionTips;

  @NonNull
  public final KfTextView permissionTipsContentView;

  @NonNull
  public final KfTextView permissionTipsTitleView;

  public HhPermissionTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout permissionTips, @NonNull KfTextView permissionTipsContentView,
      @NonNull KfTextView permissionTipsTitleView) {
    this.rootView = rootView;
    this.permissionTips = permissionTips;
    this.permissionTipsContentView = permissionTipsContentView;
    this.permissionTipsTitleView = permissionTipsTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that attaching happens separately below. If attachToParent is
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.hh_layout_permission_tips_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhPermissionTipsBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each lookup sets id before searching, so a break leaves id holding
    // the missing child's ID for the error built after the block.
    missingId: {
      // The root is the permissionTips container, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout permissionTips = (ConstraintLayout) rootView;

      id = R.id.permissionTipsContentView;
      KfTextView permissionTipsContentView = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionTipsContentView == null) {
        break missingId;
      }

      id = R.id.permissionTipsTitleView;
      KfTextView permissionTipsTitleView = (KfTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionTipsTitleView == null) {
        break missingId;
      }

      return new HhPermissionTipsBinding((ConstraintLayout) rootView, permissionTips,
          permissionTipsContentView, permissionTipsTitleView);
    }
    // Reached only through a break. The numeric ID is resolved to its resource name so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
