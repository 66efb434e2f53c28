/*
 * Declares a component, set up with an application Context, that collects cell data as Cgi entries
 * and can be paused, reset or destroyed.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.List;

public interface ICellManager {
    void init(Context applicationContext);

    void destroy();

    boolean setCellScanEnabled(boolean enable);

    List<Cgi> getCells();

    int getCellCount();

    void refresh();

    void reset();

    String getDeviceId();

    void startListening();

    void pause();
}
