package san.co;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with one call, getErrorMessage, which hands over an optional Bundle.
 */
public interface IRemoteCallback extends IInterface {
    /**
     * Server-side stub. It must share its descriptor and transaction code with the proxy on the
     * calling side, or enforceInterface will reject the call.
     */
    abstract class Stub extends Binder implements IRemoteCallback {
        private static final String DESCRIPTOR = "com.xyz.aidl.IRemoteCallback";
        /**
         * This code is the first call code; callers on the other side must use the same offset for
         * the call to match.
         */
        private static final int TRANSACTION_getErrorMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // attachInterface lets queryLocalInterface return this object to callers in the same
            // process, so no parceling takes place.
            attachInterface(this, DESCRIPTOR);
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
                case TRANSACTION_getErrorMessage:
                    // enforceInterface reads the interface token at the head of the parcel, so it
                    // must run before the Bundle flag is read.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // A leading int flag marks whether a Bundle follows. A value of 0 means null
                    // and no further data is read.
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.getErrorMessage(_arg0);
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

    }

    /**
     * Runs on a binder thread when called remotely; params may be null.
     */
    void getErrorMessage(Bundle params) throws RemoteException;
}
