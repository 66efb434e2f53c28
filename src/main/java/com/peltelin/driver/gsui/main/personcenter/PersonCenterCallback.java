/*
 * Holds the PersonCenterFragment it was created with; it has no methods, so that reference is all
 * it carries.
 */
package com.peltelin.driver.gsui.main.personcenter;

/**
 * The model's callback into the person-center page. Written from its caller in
 * PersonCenterFragment (constructor only).
 */
public final class PersonCenterCallback {
    private final PersonCenterFragment fragment;

    PersonCenterCallback(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }
}
