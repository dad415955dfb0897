package san.ax;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {

    /**
     * @return the open device identifier.
     */
    String getId() throws RemoteException;

    /**
     * @return whether ad tracking is limited.
     */
    boolean isTrackingLimited() throws RemoteException;

    abstract class Stub extends Binder implements IdentifierService {

        static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
        static final int TRANSACTION_getId = 1;
        static final int TRANSACTION_isTrackingLimited = 2;

        /**
         * Retrieves the AIDL implementation, which can be IPC or local.
         *
         * @param binder
         *            the binder
         * @return the AIDL implementation for handling {@link IdentifierService}.
         */
        public static IdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IdentifierService) {
                return (IdentifierService) iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Retrieves the default AIDL implementation.
         *
         * @return the default AIDL implementation for handling
         *         {@link IdentifierService}.
         */
        public static IdentifierService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The AIDL implementation for handling {@link IdentifierService}, which
         * dispatches the calls through IPC.
         */
        static class Proxy implements IdentifierService {

            /**
             * Remote object.
             */
            private IBinder remote;

            /**
             * The fallback implementation used when a transaction is not
             * handled by the remote object.
             */
            public static IdentifierService sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Returns the remote binder.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (remote.transact(TRANSACTION_getId, data, reply, 0)
                        || getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return getDefaultImpl().getId();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (remote.transact(TRANSACTION_isTrackingLimited, data,
                                        reply, 0) || getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return getDefaultImpl().isTrackingLimited();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

}
