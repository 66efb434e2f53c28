/*
 * Binder interface for a remote safety-detection service, with a client-side Proxy that marshals
 * each call into a Parcel. Every Proxy method writes the interface descriptor, then its arguments
 * in a fixed order, then the callback as a binder. It then sends a synchronous transaction and
 * rethrows any exception the remote side reported. detectApp uses transaction code 1, cancelDetect
 * 2 and detectWithTimeout 3; these codes and the order of writes must match what the service
 * reads.
 */
package com.xiaomi.security.xsof;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback parameters are sent through writeStrongBinder, so each callback type is an IBinder
 * object that the service can call back into.
 */
public  interface IMiSafetyDetectServer extends IInterface {
    void detectWithTimeout(String s, long l, SimulatedTouchCallback callback) throws RemoteException;

    void cancelDetect(String s, RiskAppCallback callback) throws RemoteException;

    void detectApp(String packageName, String appCategory, int checkRiskHurt, TrustDeviceStatusCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IMiSafetyDetectServer  {
        public static final int defaultValue = 0;

        /**
         * Wraps the service's IBinder, and asBinder returns that same remote binder.
         */
        public static final class Proxy implements IMiSafetyDetectServer {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void detectWithTimeout(String s, long l, SimulatedTouchCallback callback) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.xiaomi.security.xsof.IMiSafetyDetectServer");
                    parcel0.writeString(s);
                    parcel0.writeLong(l);
                    parcel0.writeStrongBinder(callback);
                    // Flag 0 makes the call synchronous, so it blocks until the service replies;
                    // readException then rethrows any exception written into the reply.
                    if (!this.remote.transact(3, parcel0, parcel1, 0)) {
                        int value = Stub.defaultValue;
                    }
                    parcel1.readException();
                } finally {
                    // Both parcels are recycled even if transact or readException throws. The
                    // reply is read only for an exception because every method returns void.
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void cancelDetect(String s, RiskAppCallback callback) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.xiaomi.security.xsof.IMiSafetyDetectServer");
                    parcel0.writeString(s);
                    parcel0.writeStrongBinder(callback);
                    if (!this.remote.transact(2, parcel0, parcel1, 0)) {
                        int value = Stub.defaultValue;
                    }
                    parcel1.readException();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            @Override
            public final void detectApp(String s, String c, int flag, TrustDeviceStatusCallback callback) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.xiaomi.security.xsof.IMiSafetyDetectServer");
                    parcel0.writeString(s);
                    parcel0.writeString(c);
                    parcel0.writeInt(flag);
                    parcel0.writeStrongBinder(callback);
                    if (!this.remote.transact(1, parcel0, parcel1, 0)) {
                        int value = Stub.defaultValue;
                    }
                    parcel1.readException();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }
        }
    }
}
