/*
 * Declares no constants or members; final, so it cannot be subclassed.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

public  final  class PresenterConstants {
}
