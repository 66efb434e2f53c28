/*
 * Keeps a LinkedHashMap from each floating view to its layout parameters. Add, update and remove
 * edit that map, and the host walks it through iterator to attach the views. Only removeView,
 * updateViewLayout and the two visibility switches touch live views.
 */
package app.network;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The floating views of an AppViewHost with their layout parameters, in the order they were added:
 * the host puts them on each screen that resumes and takes them off when it pauses. Adding a view
 * only records it (it shows from the next resumed screen on); removing it also takes it off the
 * screen it is on; hideAll and showAll switch all of them. The window manager is the one of the
 * application that the host was made for.
 */
public class FloatingViewManager implements ViewManager {
    private final WindowManager windowManager;
    private final Map<View, ViewGroup.LayoutParams> views = new LinkedHashMap<>();

    public FloatingViewManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        // A view added twice keeps its first place in the order, and only its parameters change.
        views.put(view, params);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        // Unknown views are ignored, so an update never records a view that addView did not
        // record.
        if (views.containsKey(view)) {
            views.put(view, params);
            view.setLayoutParams(params);
        }
    }

    @Override
    public void removeView(View view) {
        // A view that was never recorded is left alone; a recorded view without a ViewGroup parent
        // is only dropped from the map.
        if (views.remove(view) != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public Iterator<Map.Entry<View, ViewGroup.LayoutParams>> iterator() {
        // A live iterator over the map: its remove drops a view from the record, and changing the
        // map while iterating throws ConcurrentModificationException.
        return views.entrySet().iterator();
    }

    public void hideAll() {
        for (View view : views.keySet()) {
            // GONE keeps the views and their parameters recorded, so showAll brings back the same
            // set.
            view.setVisibility(View.GONE);
        }
    }

    public void showAll() {
        for (View view : views.keySet()) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
