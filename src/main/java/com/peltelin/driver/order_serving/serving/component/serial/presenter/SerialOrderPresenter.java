package com.peltelin.driver.order_serving.serving.component.serial.presenter;

import android.content.Context;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.serial.view.ISerialOrderView;

/**
 * The presenter that ISerialOrderView is bound to (bindPresenter); no file calls a member of it yet.
 */
public class SerialOrderPresenter extends IPresenter<ISerialOrderView> {

    public SerialOrderPresenter(Context context) {
        super(context);
    }
}
