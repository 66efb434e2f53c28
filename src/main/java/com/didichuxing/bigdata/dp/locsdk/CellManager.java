/*
 * Singleton facade for cell scanning that forwards every ICellManager call to a delegate. init
 * builds the v3 CellManager as the delegate, then initializes it with the same context. init must
 * therefore come before any other call, since each one dereferences the delegate without a check.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class CellManager implements ICellManager {

    public ICellManager delegate;

    private CellManager() {
    }

    public static class SingletonHolder {
        public static final CellManager INSTANCE = new CellManager();

        private SingletonHolder() {
        }
    }

    public static CellManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized, as is initDefaultImpl, so a delegate set on one thread is seen by callers on
     * another.
     */
    public final synchronized ICellManager getDelegate() {
        return delegate;
    }

    @Override
    public void pause() {
        getDelegate().pause();
    }

    @Override
    public boolean setCellScanEnabled(boolean scanOn) {
        return getDelegate().setCellScanEnabled(scanOn);
    }

    @Override
    public void startListening() {
        getDelegate().startListening();
    }

    @Override
    public int getCellCount() {
        return getDelegate().getCellCount();
    }

    @Override
    public List<Cgi> getCells() {
        return getDelegate().getCells();
    }

    public final synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.logInfo("initDefaultImpl CellManager V3");
        delegate = com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager.create(context);
    }

    @Override
    public void reset() {
        getDelegate().reset();
    }

    @Override
    public void refresh() {
        getDelegate().refresh();
    }

    @Override
    public void init(Context context) {
        initDefaultImpl(context);
        // Calling init again replaces the delegate with a new instance; the previous one is not
        // destroyed here.
        getDelegate().init(context);
    }

    @Override
    public void destroy() {
        getDelegate().destroy();
    }

    @Override
    public String getDeviceId() {
        return getDelegate().getDeviceId();
    }
}
