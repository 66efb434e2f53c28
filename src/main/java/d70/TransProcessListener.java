/*
 * Binder interface with a single call, onProcess(String), plus a Stub that receives it. The Stub
 * registers itself under the descriptor string and answers the interface query with that
 * descriptor. For the first transaction code it checks the caller's descriptor, reads one string,
 * passes it to onProcess and writes no-exception.
 */
package d70;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TransProcessListener extends IInterface {
    void onProcess(String str);

    abstract class Stub extends Binder implements TransProcessListener {
        public Stub() {
            attachInterface(this, "com.ums.anypay.service.aidl.IOnTransProcessListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.ums.anypay.service.aidl.IOnTransProcessListener");
                return true;
            }
            // enforceInterface throws SecurityException when the caller wrote a different
            // descriptor.
            data.enforceInterface("com.ums.anypay.service.aidl.IOnTransProcessListener");
            onProcess(data.readString());
            reply.writeNoException();
            return true;
        }

    }
}
