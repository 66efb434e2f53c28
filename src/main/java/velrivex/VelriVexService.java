/*
 * Relays state changes and data between Bluetooth transfer listeners and location listeners. Each
 * public LocTransferApi call posts a task to one HandlerThread, where the matching Internal method
 * does the work. This means the listener sets and the running flag are changed and read one task
 * at a time, in posting order. Bluetooth data fans out to every LocListener and location data to
 * every BtTransferListener. Start and stop toggle isRunning and notify the Bluetooth listeners,
 * and while stopped, data and state events are dropped with a warning.
 */
package velrivex;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import serviceprovider.ImplementsService;
import transferapi.BtTransferListener;
import transferapi.LocListener;
import transferapi.LocTransferApi;
import transferapi.LogInterface;

@ImplementsService(LocTransferApi.class)
public class VelriVexService implements LocTransferApi {
    /**
     * Posts tasks to the looper of processThread; when it is null, every public entry point
     * returns without queuing anything.
     */
    public volatile Handler handler;
    public HandlerThread processThread;

    /**
     * Gates all forwarding; the Internal methods read and write it on processThread when they are
     * reached through the public API.
     */
    public boolean isRunning = false;
    /**
     * A HashSet, so adding the same listener twice keeps one entry; these listeners receive start,
     * stop, transfer state and location data.
     */
    public HashSet<BtTransferListener> btServices = new HashSet<>();
    /**
     * Location listeners receive Bluetooth data only and are never sent start or stop.
     */
    public HashSet<LocListener> locServices = new HashSet<>();

    public VelriVexService() {
        // The thread must be started before getLooper, which waits for the looper to be ready and
        // returns null for a thread that is not alive.
        processThread = new HandlerThread("BTLOC_TRANSFER_INTERNAL_THREAD");
        processThread.start();
        handler = new Handler(processThread.getLooper());
    }

    @Override
    public void setLogInterface(LogInterface logInterface) {
        // A null argument is ignored, keeping any earlier logger; the logger is static, so every
        // instance shares it.
        if (logInterface != null) {
            VelriVexLog.sLogInterface = logInterface;
        }
    }

    @Override
    public void onStateChanged(final int transferState) {
        if (handler == null) {
            return;
        }
        // The work is deferred to the handler thread, so this returns before any listener is
        // notified.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStateChangedInternal(transferState);
            }
        });
    }

    @Override
    public void onBtData(final int type, final Map<String, String> infoMap) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                setBtDataInternal(type, infoMap);
            }
        });
    }

    @Override
    public void onLocData(final int type, final Map<String, String> infoMap) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                setLocDataInternal(type, infoMap);
            }
        });
    }

    @Override
    public void removeBtService(final BtTransferListener btService) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeBtInternal(btService);
            }
        });
    }

    @Override
    public void addBtService(final BtTransferListener btService) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                addBtInternal(btService);
            }
        });
    }

    @Override
    public void removeLocService(final LocListener locService) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeLocInternal(locService);
            }
        });
    }

    @Override
    public void addLocService(final LocListener locService) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                addLocInternal(locService);
            }
        });
    }

    /**
     * Queued like every other call: a start posted after addBtService reaches that listener
     * through the loop in startInternal, and one posted before reaches it through addBtInternal.
     */
    @Override
    public void start() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                startInternal();
            }
        });
    }

    @Override
    public void stop() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopInternal();
            }
        });
    }

    public final void onStateChangedInternal(int transferState) {
        if (!isRunning) {
            VelriVexLog.logWarn("[VelriVex] onStateChangedInternal: service not running");
            return;
        }
        // With no Bluetooth listener there is nobody to receive the state, so the event is logged
        // and discarded.
        if (btServices.isEmpty()) {
            VelriVexLog.logWarn("[VelriVex] onStateChangedInternal: bt service is empty");
            return;
        }
        for (BtTransferListener item : btServices) {
            item.onStateChanged(transferState);
        }
    }

    public final void setBtDataInternal(int dataType, Map<String, String> infoMap) {
        if (!isRunning) {
            VelriVexLog.logWarn("[VelriVex] setBtDataInternal: service not running");
            return;
        }
        if (locServices.isEmpty()) {
            VelriVexLog.logWarn("[VelriVex] setBtDataInternal: loc service is empty");
            return;
        }
        // Bluetooth data goes to the location listeners, and each one gets its own HashMap copy,
        // so one listener's edits are not seen by the next; a null infoMap makes the copy throw
        // NullPointerException on the handler thread.
        for (LocListener item : locServices) {
            item.onBtData(dataType, new HashMap<>(infoMap));
        }
    }

    public final void setLocDataInternal(int dataType, Map<String, String> infoMap) {
        if (!isRunning) {
            VelriVexLog.logWarn("[VelriVex] setLocDataInternal: service not running");
            return;
        }
        if (btServices.isEmpty()) {
            VelriVexLog.logWarn("[VelriVex] setLocDataInternal: bt service is empty");
            return;
        }
        // Location data is delivered through BtTransferListener.onBtData, the same callback name
        // used in the other direction, again with a fresh copy per listener.
        for (BtTransferListener item : btServices) {
            item.onBtData(dataType, new HashMap<>(infoMap));
        }
    }

    public final void removeBtInternal(BtTransferListener btService) {
        // Removing a listener that is not in the set leaves the set unchanged.
        btServices.remove(btService);
    }

    public final void addBtInternal(BtTransferListener btService) {
        boolean addSuc = btServices.add(btService);
        if (!addSuc) {
            VelriVexLog.logWarn("[VelriVex] bt service has been added");
        }
        // A listener added while running gets onStart now, because startInternal only notified the
        // listeners present at that time.
        if (isRunning) {
            btService.onStart();
        }
    }

    public final void removeLocInternal(LocListener locService) {
        locServices.remove(locService);
    }

    /**
     * Location listeners get no onStart call, whatever isRunning holds.
     */
    public final void addLocInternal(LocListener locService) {
        boolean addSuc = locServices.add(locService);
        if (!addSuc) {
            VelriVexLog.logWarn("[VelriVex] loc service has been added");
        }
    }

    public final void stopInternal() {
        VelriVexLog.logInfo("[VelriVex] stopInternal --> isRunning:" + isRunning);
        // A second stop finds isRunning false and notifies no one.
        if (!isRunning) {
            return;
        }
        // Cleared before the onStop loop, so from this task on, data and state events are dropped.
        isRunning = false;
        for (BtTransferListener item : btServices) {
            item.onStop();
        }
    }

    public final void startInternal() {
        VelriVexLog.logInfo("[VelriVex] startInternal --> isRunning:" + isRunning);
        // A second start while running returns without calling onStart again.
        if (isRunning) {
            return;
        }
        // Set before the onStart loop, so work done inside onStart already sees the service as
        // running.
        isRunning = true;
        for (BtTransferListener item : btServices) {
            item.onStart();
        }
    }
}
