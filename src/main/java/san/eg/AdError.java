package san.eg;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The page's side of a hybrid request: receives the result for the URL it asked for.
 */
public interface AdError extends IInterface {

    /**
     * Called with the url the page asked for and the result that answers it. Either string may be
     * null, since the stub passes through whatever it reads.
     */
    void toString(String url, String result) throws RemoteException;

    abstract class setErrorMessage extends RemoteBinder.Stub implements AdError {

        static final String DESCRIPTOR = "san.eg.AdError";
        static final int TRANSACTION_toString = IBinder.FIRST_CALL_TRANSACTION;

        public setErrorMessage() {
            super(DESCRIPTOR);
        }

        public static AdError asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // An in-process binder is returned as itself, so calls skip parceling. A remote binder
            // is wrapped in a Proxy, and a null binder gives null.
            return local instanceof AdError ? (AdError) local : binder == null ? null : new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_toString) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the parcel's interface token is not this descriptor,
            // so a call meant for another interface never reaches toString.
            data.enforceInterface(DESCRIPTOR);
            // Reads url first, then result, in the order the proxy writes them. Both are strings,
            // so swapping either side would swap them without any error.
            toString(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        }

        static class Proxy extends RemoteBinder.Proxy implements AdError {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public void toString(String url, String result) throws RemoteException {
                // The reply carries only the exception status, so the reader ignores it and
                // returns null.
                call(TRANSACTION_toString, data -> {
                    data.writeString(url);
                    data.writeString(result);
                }, reply -> null);
            }
        }
    }
}
