/*
 * Defines a two-method Binder interface that carries one int, a memory level or a limit, across
 * processes. A service subclasses Stub and implements trimMem and setMemLimit; a client passes the
 * service's IBinder to Stub.asInterface and gets back the Stub itself in the same process, or a
 * Proxy otherwise. The Proxy writes the descriptor token and the int into a Parcel, and
 * Stub.onTransact reads them back in the same order and calls the matching method. A process-wide
 * fallback, set once through setDefaultImpl, takes a Proxy call that the remote side reports as
 * unhandled.
 */
package audiorecorder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMemControl extends IInterface {

    void trimMem(int level) throws RemoteException;

    void setMemLimit(int limit) throws RemoteException;

    abstract class Stub extends Binder implements IMemControl {
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IMemControl";

        /**
         * Both ends must use the same numbering, because onTransact dispatches on these codes and
         * a mismatch sends a call to the wrong method or to the default branch.
         */
        public static final int TRANSACTION_trimMem = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_setMemLimit = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return this
            // object, which is how asInterface skips the Proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMemControl asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMemControl))) {
                return ((IMemControl) iin);
            }
            return new IMemControl.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_trimMem: {
                    // Throws SecurityException when the token the Proxy wrote with
                    // writeInterfaceToken is not DESCRIPTOR, so a parcel from another interface
                    // never reaches trimMem.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.trimMem(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMemLimit: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.setMemLimit(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static boolean setDefaultImpl(IMemControl impl) {
            // Only the first non-null implementation is stored; any later call returns false and
            // leaves it unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMemControl getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        public static class Proxy implements IMemControl {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public static IMemControl sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void trimMem(int level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    // Flags 0 make this a blocking two-way call. transact returns false when the
                    // remote side did not handle the code, and only then is the default
                    // implementation used.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_trimMem, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().trimMem(level);
                        return;
                    }
                    // Rethrows here an exception that the remote side wrote into the reply in
                    // place of writeNoException.
                    _reply.readException();
                } finally {
                    // Runs on every exit, including the early return and a thrown RemoteException,
                    // so both pooled parcels are always handed back.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMemLimit(int limit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(limit);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setMemLimit, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setMemLimit(limit);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every method does nothing and asBinder returns null, so no binder stands behind it.
     */
    class DefaultImpl implements IMemControl {

        @Override
        public void trimMem(int level) throws RemoteException {

        }

        @Override
        public void setMemLimit(int limit) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
