package san.eg;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The hybrid service's binder hub: hands out the binder of each type the page uses.
 */
public interface setErrorMessage extends IInterface {

    /**
     * Returns the binder registered for the given type code. It can be null, because a null binder
     * goes through writeStrongBinder and readStrongBinder unchanged.
     */
    IBinder setErrorMessage(int type) throws RemoteException;

    abstract class getErrorCode extends RemoteBinder.Stub implements setErrorMessage {

        static final String DESCRIPTOR = "san.eg.setErrorMessage";
        static final int TRANSACTION_setErrorMessage = IBinder.FIRST_CALL_TRANSACTION;

        public getErrorCode() {
            super(DESCRIPTOR);
        }

        public static setErrorMessage asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // The choice is the same as in the other hybrid interfaces: an in-process binder is
            // used as it is, and a remote one gets a Proxy.
            return local instanceof setErrorMessage ? (setErrorMessage) local : binder == null ? null : new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_setErrorMessage) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IBinder result = setErrorMessage(data.readInt());
            // The status has to precede the binder, because the proxy calls readException before
            // readStrongBinder.
            reply.writeNoException();
            reply.writeStrongBinder(result);
            return true;
        }

        static class Proxy extends RemoteBinder.Proxy implements setErrorMessage {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public IBinder setErrorMessage(int type) throws RemoteException {
                // The request holds the token and then one int. The reply's binder is returned
                // unwrapped, and the caller picks the interface.
                return call(TRANSACTION_setErrorMessage, data -> data.writeInt(type), Parcel::readStrongBinder);
            }
        }
    }
}
