/*
 * Declares the cross-process contract for a model service: load models under a tag with a list of
 * options, run a message through them, set parameters, register a result callback and unload.
 * AoeProcessServiceStub is the receiving side. Its onTransact maps each transaction code to the
 * matching abstract method, reads the arguments from the request parcel, and writes an exception
 * header plus any result to the reply. AoeProcessServiceProxy is the sending side: it writes the
 * interface token and the arguments in the order the stub reads them, then blocks on transact.
 * asInterface chooses between the local stub and a proxy, so callers use the same interface either
 * way.
 */
package aoe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.didi.aoe.model.Message;
import com.didi.aoe.model.ModelOption;
import com.didi.aoe.model.ProcessResultData;

import java.util.List;
import java.util.Map;

public interface AoeProcessService extends IInterface {
    public void loadModel(String tag, List<ModelOption> options) throws RemoteException;

    public ProcessResultData processData(String tag, Message message) throws RemoteException;

    public void unloadModel(String tag) throws RemoteException;

    public void setModelParams(String tag, Map params) throws RemoteException;

    public void registerCallback(String tag, AoeCallback callback) throws RemoteException;


    abstract class AoeProcessServiceStub extends Binder implements AoeProcessService {
        public static final String DESCRIPTOR = "com.didi.aoe.service.IAoeProcessService";
        /**
         * Codes 1 to 5 identify the methods on the wire. The proxy and stub must share this
         * numbering, and the codes must stay in the user range that starts at
         * FIRST_CALL_TRANSACTION, which is 1.
         */
        public static final int TRANSACTION_loadModel = 1;
        public static final int TRANSACTION_processData = 2;
        public static final int TRANSACTION_unloadModel = 3;
        public static final int TRANSACTION_setModelParams = 4;
        public static final int TRANSACTION_registerCallback = 5;

        public AoeProcessServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AoeProcessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is used only when it registered this descriptor and implements the
            // interface; otherwise calls go through a proxy.
            if (iin != null && iin instanceof AoeProcessService) {
                return (AoeProcessService) iin;
            }
            return new AoeProcessServiceProxy(obj);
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
                case TRANSACTION_loadModel: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Reads the element count that writeTypedList wrote, then rebuilds each
                    // element with ModelOption.CREATOR; a count of -1, written for a null list,
                    // yields null.
                    List<ModelOption> _arg1 = data.createTypedArrayList(ModelOption.CREATOR);
                    this.loadModel(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Message _arg1;
                    // A leading int marks presence: nonzero means a Message follows, and 0 means
                    // the caller passed null, so processData receives null instead of failing to
                    // parse.
                    if (0 != data.readInt()) {
                        _arg1 = Message.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    ProcessResultData _result = this.processData(_arg0, _arg1);
                    // The no-exception header must come before the result, because the proxy
                    // consumes it with readException before it reads the presence flag.
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which tells the parcelable it
                        // is being written as a return value.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_unloadModel: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.unloadModel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setModelParams: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Values come back as whatever types writeMap stored, resolved with this
                    // class's loader, and the result is a HashMap.
                    Map _arg1 = data.readHashMap(getClass().getClassLoader());
                    this.setModelParams(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // A null binder yields a null callback. A binder from another process becomes
                    // an AoeCallbackProxy, so the service can later call onResult back into the
                    // registering process.
                    AoeCallback _arg1 = AoeCallback.AoeCallbackStub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here fall through to Binder's default handling, which returns
            // false for codes it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        public static class AoeProcessServiceProxy implements AoeProcessService {
            public IBinder mRemote;

            public AoeProcessServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void setModelParams(String tag, Map params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    // writeMap sends each key and value through writeValue, which throws a
                    // RuntimeException for types Parcel cannot marshal.
                    _data.writeMap(params);
                    mRemote.transact(TRANSACTION_setModelParams, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(String tag, AoeCallback listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    // The callback's binder is sent rather than the object itself, so the service
                    // can call back across processes; a null listener travels as a null binder.
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unloadModel(String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    mRemote.transact(TRANSACTION_unloadModel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ProcessResultData processData(String tag, Message message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ProcessResultData _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    if (message != null) {
                        _data.writeInt(1);
                        // Flag 0 because the message is an argument, not a return value.
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_processData, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the stub: after the exception header, a 0 flag means the service
                    // returned null.
                    if (0 != _reply.readInt()) {
                        _result = ProcessResultData.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    // The finally block runs after this return, so the parcels are recycled only
                    // once the result has been fully read from _reply.
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void loadModel(String tag, List<ModelOption> options) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    // Writes the list size and then each element, or -1 for a null list; the
                    // stub's createTypedArrayList depends on this layout.
                    _data.writeTypedList(options);
                    mRemote.transact(TRANSACTION_loadModel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
