/*
 * Defines a Binder callback interface that delivers speech start and end notices, each with one
 * string, across processes. A listener subclasses Stub and implements both methods; the other side
 * passes its IBinder to Stub.asInterface, getting the Stub directly in the same process and a
 * Proxy otherwise. Each Proxy call writes the descriptor token and the text, blocks until the
 * remote Stub.onTransact has read them in the same order and run the method, then rethrows any
 * exception sent back. If the remote side reports the transaction as unhandled, the call goes to a
 * fallback set once through setDefaultImpl, when one is set.
 */
package audiorecorder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISpeechDetectListener extends IInterface {

    void onSpeechStart(String text) throws RemoteException;

    void onSpeechEnd(String text) throws RemoteException;


    abstract class Stub extends Binder implements ISpeechDetectListener {
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.ISpeechDetectListener";

        /**
         * Dispatch in onTransact depends on these codes, so the sending and receiving sides must
         * number the two methods the same way.
         */
        public static final int TRANSACTION_onSpeechStart = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onSpeechEnd = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object, which
            // asInterface uses to hand back the Stub itself without marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISpeechDetectListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISpeechDetectListener))) {
                return ((ISpeechDetectListener) iin);
            }
            return new ISpeechDetectListener.Stub.Proxy(obj);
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
                case TRANSACTION_onSpeechStart: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // Parcel strings may be null: a null written by writeString on the Proxy side
                    // is read back here as null and passed on unchanged.
                    _arg0 = data.readString();
                    this.onSpeechStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSpeechEnd: {
                    // Rejects with SecurityException a parcel whose interface token is not
                    // DESCRIPTOR before any text is read.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onSpeechEnd(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static boolean setDefaultImpl(ISpeechDetectListener impl) {
            // The fallback is set once only; a null argument or a second call returns false and
            // keeps the stored implementation.
            if (ISpeechDetectListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                ISpeechDetectListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ISpeechDetectListener getDefaultImpl() {
            return ISpeechDetectListener.Stub.Proxy.sDefaultImpl;
        }

        public static class Proxy implements ISpeechDetectListener {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public static ISpeechDetectListener sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public void onSpeechStart(String text) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    // Flags 0 mean the caller waits for the reply. A false result means the remote
                    // side did not handle the code, and only then does the default implementation
                    // get the same text.
                    boolean _status = mRemote.transact(ISpeechDetectListener.Stub.TRANSACTION_onSpeechStart, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSpeechStart(text);
                        return;
                    }
                    // Turns an exception recorded by the remote side into one thrown in this
                    // process.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSpeechEnd(String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    boolean _status = mRemote.transact(ISpeechDetectListener.Stub.TRANSACTION_onSpeechEnd, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSpeechEnd(text);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Parcels are recycled on every path, including the early return and a thrown
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }


    /**
     * Both callbacks do nothing and asBinder returns null, so this object has no binder behind it.
     */
    class DefaultImpl implements ISpeechDetectListener {
        @Override
        public void onSpeechStart(String text) throws RemoteException {

        }

        @Override
        public void onSpeechEnd(String text) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
