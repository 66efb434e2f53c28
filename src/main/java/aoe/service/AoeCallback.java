/*
 * Defines a one-method Binder callback that carries a string tag and a map of results across
 * processes. Callers get an AoeCallback from AoeCallbackStub.asInterface. It returns the local
 * implementation when the binder lives in this process and otherwise wraps the binder in
 * AoeCallbackProxy. The proxy writes the arguments into a Parcel and calls transact. On the
 * receiving side, onTransact reads them back in the same order and calls the onResult supplied by
 * a concrete subclass of the stub.
 */
package aoe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface AoeCallback extends IInterface {
    public void onResult(String tag, Map result) throws RemoteException;


    abstract class AoeCallbackStub extends Binder implements AoeCallback {
        public static final int TRANSACTION_onResult = 1;
        public static final String DESCRIPTOR = "com.didi.aoe.service.IAoeCallback";

        public AoeCallbackStub() {
            // Registering the descriptor makes queryLocalInterface on this binder return this
            // object, which is how asInterface skips the proxy for same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static AoeCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof AoeCallback))) {
                return ((AoeCallback) iin);
            }
            return new AoeCallback.AoeCallbackStub.AoeCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult:
                    // Throws SecurityException unless the parcel starts with the interface token
                    // the proxy wrote with writeInterfaceToken for DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    Map _arg1;
                    // The read order must mirror the proxy, string first and then the map; map
                    // values are resolved with this class's loader.
                    _arg1 = data.readHashMap(getClass().getClassLoader());
                    this.onResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class AoeCallbackProxy implements AoeCallback {
            public IBinder mRemote;

            public AoeCallbackProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(String tag, Map result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    _data.writeMap(result);
                    // Flags 0 make this a blocking two-way call; readException then rethrows any
                    // exception the remote onResult reported in the reply.
                    mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
