/*
 * Holds an optional name and a View that is set later, satisfying HasView.
 */
package ui;

import android.view.View;

public class ViewItem implements HasView {

    public String name;

    // 用于存放 ViewItem 的视图
    public View view;

    public ViewItem() {}

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        // Returns null until setView is called, whichever constructor was used.
        return view;
    }

    public ViewItem(String name) {
        this.name = name;
    }
}
