/*
 * Declares the serving lifecycle: start from an Intent, exit, and report which state is current.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import android.content.Intent;

import com.peltelin.driver.order_serving.serving.statecontroller.IState;

public interface IServingController {
    void startServing(Intent intent);

    void exitServing();

    IState getCurrentState();
}
