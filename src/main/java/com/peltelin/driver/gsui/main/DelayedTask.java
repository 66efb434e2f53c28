/*
 * Refreshes the menu when it runs, unless the home activity is already finishing.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;

/**
 * Posted by the home screen 4 s after it is created: the menu is asked for again once the start
 * has settled.
 */
final class DelayedTask implements Runnable {
    private final MainActivity activity;

    DelayedTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check keeps a late post from refreshing the menu for a screen that is closing.
        if (!activity.isFinishing()) {
            MenuRepository.getInstance().refresh();
        }
    }
}
