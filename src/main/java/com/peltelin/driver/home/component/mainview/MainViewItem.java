/*
 * Only holds the Kind interface; the private constructor keeps the outer class from being
 * instantiated.
 */
package com.peltelin.driver.home.component.mainview;

/**
 * An item of the home screen's main view.
 */
public final class MainViewItem {
    private MainViewItem() {
    }

    /**
     * What the main view needs of an item: its view type and its data.
     */
    public interface Kind {
        int getType();

        Object getData();
    }
}
