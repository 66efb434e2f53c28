/*
 * A process-wide single slot in which one owner, identified by an int id, parks views, a text, a
 * city callback and a suggestion handler for later reads. The owner claims the slot with
 * setStateId, and each id-taking getter returns null for any other id. release clears the slot
 * only when the owner calls it. Setters take no id, so any caller can overwrite values.
 */
package address.ui;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewState {

    /**
     * -1 marks the slot as unclaimed; setStateId and release both depend on this value.
     */
    public int stateId = -1;
    public String text = null;
    public View primaryView = null;
    public View secondaryView = null;
    public df0.RecSugCallback handler = null;

    public CityCallback cityCallback = null;
    public WeakReference<View> viewRef = null;

    public ViewState() {}

    /**
     * Lazy holder: instance is built when the JVM first initializes Holder, which happens once, so
     * obtain always returns the same object.
     */
    public static final class Holder {
        public static final ViewState instance = new ViewState();

        public static ViewState getInstance() {
            return instance;
        }
    }

    public static ViewState obtain() {
        return Holder.getInstance();
    }

    /**
     * Example: after setStateId(5), getPrimaryView(5) returns primaryView and getPrimaryView(7)
     * returns null.
     */
    public View getPrimaryView(int id) {
        return stateId == id ? primaryView : null;
    }

    public String getText(int id) {
        return stateId == id ? text : null;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setViewRef(WeakReference<View> viewRef) {
        this.viewRef = viewRef;
    }

    public CityCallback getCityCallback(int id) {
        return stateId == id ? cityCallback : null;
    }

    public df0.RecSugCallback getHandler(int id) {
        return stateId == id ? handler : null;
    }

    /**
     * The first claimer wins. Calling setStateId(3) and then setStateId(4) leaves stateId at 3
     * until release(3).
     */
    public void setStateId(int id) {
        if (stateId == -1) {
            stateId = id;
        }
    }

    /**
     * A call from a non-owner does nothing. viewRef is not cleared here, so
     * getSecondaryViewFromRef can still return a view afterwards.
     */
    public void release(int id) {
        if (stateId == id) {
            text = null;
            primaryView = null;
            handler = null;
            cityCallback = null;
            secondaryView = null;
            stateId = -1;
        }
    }

    /**
     * Returns null when no reference is set or when the view has been garbage-collected.
     */
    public View getSecondaryViewFromRef() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void setSecondaryView(View secondaryView) {
        this.secondaryView = secondaryView;
    }

    public void setPrimaryView(View primaryView) {
        this.primaryView = primaryView;
    }

    public void setCityCallback(CityCallback cityCallback) {
        this.cityCallback = cityCallback;
    }

    public void setHandler(df0.RecSugCallback handler) {
        this.handler = handler;
    }

    public View getSecondaryView(int id) {
        return stateId == id ? secondaryView : null;
    }
}
