/*
 * Receives the home screen's new menu response whenever it changes.
 */
package com.peltelin.driver.gsui.main.homepage;

import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * Told when the home screen's menu data changes.
 */
public interface HomepageListener {
    void onDataChanged(NIndexMenuResponse menuResponse);
}
