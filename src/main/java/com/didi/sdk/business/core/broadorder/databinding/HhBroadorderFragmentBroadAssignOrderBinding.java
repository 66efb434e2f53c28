/*
 * Binds the assign-order card layout to typed fields. inflate() builds the view tree from the
 * layout resource, then bind() looks up thirteen required children by id and hands them, with the
 * ConstraintLayout root, to the constructor. All fields are final and set once, so a binding
 * reflects the tree as it stood when it was bound. If any child is absent, bind() stops at the
 * first gap and throws with that view's resource name instead of returning a partly filled object.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderGrabButton;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.RoundImageView;

public final class HhBroadorderFragmentBroadAssignOrderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView broadOrderCardBg;

    @NonNull
    public final FrameLayout broadOrderShowOrderMap;

    @NonNull
    public final NetImageView broadOrderTopBigTag;

    @NonNull
    public final FrameLayout broadorderCardAnimalBg;

    @NonNull
    public final FrameLayout broadorderCardLayout;

    @NonNull
    public final LottieAnimationView broadorderCardLottieView;

    /**
     * The grab button has its own class, while continue and refuse share BroadOrderButton.
     */
    @NonNull
    public final BroadOrderGrabButton btnBroadOrderGrab;

    @NonNull
    public final BroadOrderButton btnContinue;

    @NonNull
    public final BroadOrderButton btnRefuse;

    @NonNull
    public final Space marginSpacer;

    @NonNull
    public final AutoFitNetImageView nivTopCategory;

    @NonNull
    public final AutoFitNetImageView nivTopCategory1;

    @NonNull
    public final OrderCardInfoView viewBroadOrderCard;

    /**
     * Takes views that are already resolved and does no lookups or null checks itself, so callers
     * other than bind() must pass real views.
     */
    public HhBroadorderFragmentBroadAssignOrderBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundImageView broadOrderCardBg,
            @NonNull FrameLayout broadOrderShowOrderMap,
            @NonNull NetImageView broadOrderTopBigTag,
            @NonNull FrameLayout broadorderCardAnimalBg,
            @NonNull FrameLayout broadorderCardLayout,
            @NonNull LottieAnimationView broadorderCardLottieView,
            @NonNull BroadOrderGrabButton btnBroadOrderGrab,
            @NonNull BroadOrderButton btnContinue,
            @NonNull BroadOrderButton btnRefuse, @NonNull Space marginSpacer,
            @NonNull AutoFitNetImageView nivTopCategory,
            @NonNull AutoFitNetImageView nivTopCategory1,
            @NonNull OrderCardInfoView viewBroadOrderCard) {
        this.rootView = rootView;
        this.broadOrderCardBg = broadOrderCardBg;
        this.broadOrderShowOrderMap = broadOrderShowOrderMap;
        this.broadOrderTopBigTag = broadOrderTopBigTag;
        this.broadorderCardAnimalBg = broadorderCardAnimalBg;
        this.broadorderCardLayout = broadorderCardLayout;
        this.broadorderCardLottieView = broadorderCardLottieView;
        this.btnBroadOrderGrab = btnBroadOrderGrab;
        this.btnContinue = btnContinue;
        this.btnRefuse = btnRefuse;
        this.marginSpacer = marginSpacer;
        this.nivTopCategory = nivTopCategory;
        this.nivTopCategory1 = nivTopCategory1;
        this.viewBroadOrderCard = viewBroadOrderCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderFragmentBroadAssignOrderBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's XML layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderFragmentBroadAssignOrderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take layout parameters from it, while attachToParent false
        // delays adding. The manual addView then attaches the root, and a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.hh_broadorder_fragment_broad_assign_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderFragmentBroadAssignOrderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A labeled block: each failed lookup breaks out to the error path below and skips the
        // return, so control reaches the throw only when a view is missing.
        missingId: {
            // id is set before each lookup so that after a break it still holds the id that
            // failed. For example, if btn_continue is absent, the first seven views are found, id
            // equals R.id.btn_continue, and the message names it.
            id = R.id.broad_order_card_bg;
            // findChildViewById returns null when no matching view is found, which is the only
            // case that leaves the block early.
            RoundImageView broadOrderCardBg = ViewBindings.findChildViewById(rootView, id);
            if (broadOrderCardBg == null) {
                break missingId;
            }

            // Lookups run in field order, and the first null ends the search, so later views are
            // never fetched.
            id = R.id.broad_order_show_order_map;
            FrameLayout broadOrderShowOrderMap = ViewBindings.findChildViewById(rootView, id);
            if (broadOrderShowOrderMap == null) {
                break missingId;
            }

            id = R.id.broad_order_top_big_tag;
            NetImageView broadOrderTopBigTag = ViewBindings.findChildViewById(rootView, id);
            if (broadOrderTopBigTag == null) {
                break missingId;
            }

            id = R.id.broadorder_card_animal_bg;
            FrameLayout broadorderCardAnimalBg = ViewBindings.findChildViewById(rootView, id);
            if (broadorderCardAnimalBg == null) {
                break missingId;
            }

            id = R.id.broadorder_card_layout;
            FrameLayout broadorderCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (broadorderCardLayout == null) {
                break missingId;
            }

            id = R.id.broadorder_card_lottie_view;
            LottieAnimationView broadorderCardLottieView = ViewBindings.findChildViewById(rootView, id);
            if (broadorderCardLottieView == null) {
                break missingId;
            }

            id = R.id.btn_broad_order_grab;
            BroadOrderGrabButton btnBroadOrderGrab = ViewBindings.findChildViewById(rootView, id);
            if (btnBroadOrderGrab == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            BroadOrderButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btn_refuse;
            BroadOrderButton btnRefuse = ViewBindings.findChildViewById(rootView, id);
            if (btnRefuse == null) {
                break missingId;
            }

            // Even the Space spacer is required; a layout without it fails here like any other
            // view.
            id = R.id.marginSpacer;
            Space marginSpacer = ViewBindings.findChildViewById(rootView, id);
            if (marginSpacer == null) {
                break missingId;
            }

            id = R.id.niv_top_category;
            AutoFitNetImageView nivTopCategory = ViewBindings.findChildViewById(rootView, id);
            if (nivTopCategory == null) {
                break missingId;
            }

            id = R.id.niv_top_category1;
            AutoFitNetImageView nivTopCategory1 = ViewBindings.findChildViewById(rootView, id);
            if (nivTopCategory1 == null) {
                break missingId;
            }

            // Last lookup; reaching the return means all thirteen views were found.
            id = R.id.view_broad_order_card;
            OrderCardInfoView viewBroadOrderCard = ViewBindings.findChildViewById(rootView, id);
            if (viewBroadOrderCard == null) {
                break missingId;
            }

            // Casts the root without a check, so a layout whose root is not a ConstraintLayout
            // throws ClassCastException here.
            return new HhBroadorderFragmentBroadAssignOrderBinding((ConstraintLayout) rootView,
                    broadOrderCardBg, broadOrderShowOrderMap, broadOrderTopBigTag,
                    broadorderCardAnimalBg, broadorderCardLayout, broadorderCardLottieView,
                    btnBroadOrderGrab, btnContinue, btnRefuse, marginSpacer, nivTopCategory,
                    nivTopCategory1, viewBroadOrderCard);
        }
        // Turns the numeric id into its full resource name for the message, so the error points at
        // the layout entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
