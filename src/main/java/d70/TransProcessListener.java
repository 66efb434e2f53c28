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
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("com.ums.anypay.service.aidl.IOnTransProcessListener");
                return true;
            }
            // Checks the caller's descriptor first; a mismatch throws before onProcess runs.
            parcel.enforceInterface("com.ums.anypay.service.aidl.IOnTransProcessListener");
            onProcess(parcel.readString());
            parcel2.writeNoException();
            return true;
        }

    }
}
