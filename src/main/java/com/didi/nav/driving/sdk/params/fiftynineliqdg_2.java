/*
 * An eager singleton with no state; each id read walks SdkParams to AccountManager's current user,
 * so it follows whoever is signed in at that moment.
 */
package com.didi.nav.driving.sdk.params;

/**
 * The self-driving navigation's parameters under the name that its logs read (app/lanlaren/GalroToLogger):
 * fiftyninebiqhij() is the one instance and fiftyninesaglpsypg() the signed-in driver's id, SdkParams' user.
 */
public final class fiftynineliqdg_2 {
    private static final fiftynineliqdg_2 INSTANCE = new fiftynineliqdg_2();

    private fiftynineliqdg_2() {
    }

    public static fiftynineliqdg_2 fiftyninebiqhij() {
        return INSTANCE;
    }

    public String fiftyninesaglpsypg() {
        return SdkParams.getInstance().getUserInfo().getUserId();
    }
}
