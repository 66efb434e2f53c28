/*
 * Manages a single recommendation card for the departure page, whose view is obtained from
 * FlowManager under the key "departure_rec_type" and attached to a caller's container. createView
 * must run first; until it obtains a view, slideIn, show and hide return without doing anything.
 * show writes the flag true and slides the card up only when it was not already visible. A
 * StateCallback lets FlowManager hide the card: onShow hides it and calls the listener's onHidden,
 * and onDismiss hides it and writes the flag false. clear cancels the animation, drops the view
 * and the shared instance, and removes the flag.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import anim.InterpolatorFactory;
import ui.StateCallback;
import flowstate.StateRequest;
import ui.ViewItem;
import mapflow.FlowManager;

public class DepartureRecCard {

    /**
     * Created lazily by getInstance and set back to null by clear, so the next getInstance after
     * clear builds a fresh card.
     */
    public static DepartureRecCard instance;
    public View view;
    /**
     * Kept so that a new slide-in can cancel one still running, and so that clear can stop it.
     */
    public ObjectAnimator slideAnimator;
    public DepartureRecListener listener;

    /**
     * The anonymous StateCallback reads the view and listener through these accessors when
     * FlowManager calls it, so it sees their values at that moment rather than at createView time.
     */
    public static View getView(DepartureRecCard recCard) {
        return recCard.view;
    }

    public static DepartureRecListener getListener(DepartureRecCard recCard) {
        return recCard.listener;
    }

    public static DepartureRecCard getInstance() {
        if (instance == null) {
            instance = new DepartureRecCard();
        }
        return instance;
    }

    public void createView(ViewGroup container) {
        // A second call keeps the current view and does not send another request to FlowManager.
        if (view != null) {
            return;
        }

        StateCallback callback = new StateCallback() {
            @Override
            public boolean canHandle() {
                // True only while the card is on screen.
                return getView(DepartureRecCard.this) != null && getView(DepartureRecCard.this).getVisibility() == View.VISIBLE;
            }

            @Override
            public void onShow() {
                if (getView(DepartureRecCard.this) != null) {
                    getView(DepartureRecCard.this).setVisibility(View.GONE);
                }

                if (getListener(DepartureRecCard.this) != null) {
                    getListener(DepartureRecCard.this).onHidden();
                }
            }

            @Override
            public void onDismiss() {
                if (getView(DepartureRecCard.this) != null) {
                    getView(DepartureRecCard.this).setVisibility(View.GONE);
                    FlowManager.getInstance().putFlag("departure_rec_type", false);
                }
            }
        };

        StateRequest request = new StateRequest("departure_rec_type", callback);
        ViewItem pair = FlowManager.getInstance().requestView(request);
        // With no item from FlowManager the card keeps no view, so show, hide and slideIn stay
        // no-ops until a later createView succeeds.
        if (pair == null) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        view = pair.getView();
        addToContainer(container);
    }

    public final void addToContainer(ViewGroup container) {
        if (view == null || container == null) {
            return;
        }
        // The container is emptied first, leaving the card as its only child. The view is then
        // detached from any old parent, because Android throws IllegalStateException when a view
        // that already has a parent is added.
        container.removeAllViews();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
    }

    public final void slideIn() {
        if (view == null) {
            return;
        }
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        // Starts one full view height below the laid-out position and moves to 0. For example, a
        // 300 px tall card begins 300 px lower and rises over 200 ms. A card that has not been
        // measured yet has height 0 and shows no movement.
        slideAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        slideAnimator.setDuration(200);
        slideAnimator.setInterpolator(InterpolatorFactory.getInstance().getDefaultInterpolator());
        slideAnimator.start();
    }

    public void show() {
        if (view == null) {
            return;
        }

        // Only the change from hidden to visible sets the flag and plays the slide, so calling
        // show on a card that is already visible changes nothing.
        if (view.getVisibility() != View.VISIBLE) {
            FlowManager.getInstance().putFlag("departure_rec_type", true);
            slideIn();
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (view == null) {
            return;
        }
        // Only the visibility changes; the flag stays as it was.
        view.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void setListener(DepartureRecListener listener) {
        this.listener = listener;
    }

    public void clear() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        // After this, this object's view is null, so its methods return early, and getInstance
        // hands out a new card.
        instance = null;
        view = null;
        FlowManager.getInstance().removeFlag("departure_rec_type");
    }

    public interface DepartureRecListener {
        void onHidden();
    }

}
