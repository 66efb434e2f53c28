package com.peltelin.driver.order_serving.serving.statecontroller;

import android.os.Bundle;

import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

/**
 * One step of the serving flow; the manager calls setController before enter, and exit before the
 * next state is entered.
 */
public interface IState {
    int getStatus();

    void enter(Bundle bundle);

    void exit();

    void setController(IStateController controller);

    void onBottomClick(Bundle bundle);
}
