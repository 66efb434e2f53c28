/*
 * Single no-argument callback, onSubmit, for reporting a submit.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces;

public interface SubCommitListener {

    void onSubmit();
}
