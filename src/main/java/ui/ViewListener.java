/*
 * Callback contract with two events: a view becoming attached, and a reset.
 */
package ui;

import android.view.View;

public interface ViewListener {
    void onViewAttached(View view);

    void onReset();
}
