package com.peltelin.driver.order_serving.serving.component.serial.presenter;

/**
 * The presenter that ISerialOrderView is bound to (bindPresenter); no file calls a member of it.
 */
public class SerialOrderPresenter {
}
