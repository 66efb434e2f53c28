/*
 * Lets a state ask its owner to advance, and gives it the hosting activity.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import androidx.fragment.app.FragmentActivity;

public interface IStateController {
    void goNextState(Object data);

    FragmentActivity getContext();
}
