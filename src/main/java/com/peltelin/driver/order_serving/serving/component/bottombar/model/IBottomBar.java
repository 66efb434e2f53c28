/*
 * Callback run when the bottom-bar slider is slid all the way to confirm.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

import android.os.Bundle;

public interface IBottomBar {

    void onSlideConfirmed(Bundle data);

}
