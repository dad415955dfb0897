package san.eg;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The hybrid service the page reaches through its bridge: HTTP calls made for the page, and the
 * download status of an app.
 */
public interface toString extends IInterface {

    /**
     * resultCallback may be null. The proxy then sends a null binder, and the stub's asInterface
     * turns it back into null.
     */
    String AdError(String url, String method, String header, String data, int nativeCall, AdError resultCallback) throws RemoteException;

    int getErrorCode(String packageName) throws RemoteException;

    abstract class setErrorMessage extends RemoteBinder.Stub implements toString {

        static final String DESCRIPTOR = "san.eg.toString";
        static final int TRANSACTION_AdError = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Transaction codes follow declaration order. Both sides must use the same numbering, or a
         * request reaches the wrong method.
         */
        static final int TRANSACTION_getErrorCode = IBinder.FIRST_CALL_TRANSACTION + 1;

        public setErrorMessage() {
            super(DESCRIPTOR);
        }

        public static toString asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof toString ? (toString) local : binder == null ? null : new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_AdError) {
                data.enforceInterface(DESCRIPTOR);
                // The read order must match the proxy's write order: url, method, header, data,
                // nativeCall, then the callback binder. All four leading values are strings, so a
                // wrong order shifts them without any error.
                String result = AdError(data.readString(), data.readString(), data.readString(), data.readString(),
                        data.readInt(), san.eg.AdError.setErrorMessage.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                // The status comes before the string, to match the proxy's readException followed
                // by readString.
                reply.writeString(result);
                return true;
            }
            if (code == TRANSACTION_getErrorCode) {
                data.enforceInterface(DESCRIPTOR);
                int status = getErrorCode(data.readString());
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy extends RemoteBinder.Proxy implements toString {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public String AdError(String url, String method, String header, String data, int nativeCall, AdError resultCallback) throws RemoteException {
                return call(TRANSACTION_AdError, request -> {
                    request.writeString(url);
                    request.writeString(method);
                    request.writeString(header);
                    request.writeString(data);
                    request.writeInt(nativeCall);
                    // A null callback is written as a null binder rather than dereferenced.
                    request.writeStrongBinder(resultCallback == null ? null : resultCallback.asBinder());
                }, Parcel::readString);
            }

            @Override
            public int getErrorCode(String packageName) throws RemoteException {
                // The request is one string and the reply is one int.
                return call(TRANSACTION_getErrorCode, request -> request.writeString(packageName), Parcel::readInt);
            }
        }
    }
}
