/*
 * Application entry point; onCreate only runs the inherited DriverApplication startup.
 */
package com.peltelin.driver;

import com.peltelin.driver.sdk.DriverApplication;

public class FlavorApplication extends DriverApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
