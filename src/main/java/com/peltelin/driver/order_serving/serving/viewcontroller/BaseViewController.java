/*
 * One static flag shared across the process; it starts false until some code sets it.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

/**
 * The serving screen's view controller state that the modify-destination flow reads: whether a
 * destination change is in progress on the serving screen.
 */
public class BaseViewController {
    public static boolean isDestinationModifying;
}
