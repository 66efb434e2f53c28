/*
 * Implements PersonCenterModel by storing the callback in a field; a later call replaces it, and
 * null is accepted.
 */
package com.peltelin.driver.gsui.main.personcenter.model.data;

import com.peltelin.driver.gsui.main.personcenter.PersonCenterCallback;

/** Keeps the page's callback (the only member that PersonCenterFragment calls). */
public class PersonCenterModelImpl implements PersonCenterModel {
    private PersonCenterCallback callback;

    @Override
    public void setCallback(PersonCenterCallback callback) {
        this.callback = callback;
    }
}
