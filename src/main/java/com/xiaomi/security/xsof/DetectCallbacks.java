/*
 * Binder interface through which a remote detection service hands back its result; ResultCallback
 * is the receiving stub that a caller subclasses to implement onResult.
 */
package com.xiaomi.security.xsof;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback that the safety detect service answers through: a result text and a status code.
 */
public interface DetectCallbacks extends IInterface {

    String DESCRIPTOR = "com.xiaomi.security.xsof.DetectCallbacks";

    void onResult(String result, int code) throws RemoteException;

    /**
     * The local side, handed to the service as a binder; transaction 1 carries the result.
     */
    abstract class ResultCallback extends Binder implements DetectCallbacks {

        public ResultCallback() {
            // Registers this object under DESCRIPTOR, so in-process callers get it back directly
            // from queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Throws SecurityException if the sender's interface token is not DESCRIPTOR; the
                // string and then the int must be read in the order the sender wrote them.
                data.enforceInterface(DESCRIPTOR);
                onResult(data.readString(), data.readInt());
                // reply is null for one-way calls, so nothing is written then.
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            // Other codes, including the platform's interface queries, go to Binder's own
            // handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
