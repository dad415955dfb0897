package san.eg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the hybrid AIDL interfaces' stubs and proxies share.
 */
final class RemoteBinder {

    private RemoteBinder() {
    }

    abstract static class Stub extends Binder implements IInterface {
        Stub(String descriptor) {
            // Registers this object under the descriptor, which lets queryLocalInterface in each
            // asInterface find it within the same process.
            attachInterface(this, descriptor);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    interface Writer {
        void write(Parcel data);
    }

    interface Reader<T> {
        T read(Parcel reply);
    }

    abstract static class Proxy implements IInterface {
        private final IBinder remote;
        private final String descriptor;

        Proxy(IBinder remote, String descriptor) {
            this.remote = remote;
            this.descriptor = descriptor;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        <T> T call(int code, Writer writer, Reader<T> reader) throws RemoteException {
            // Both parcels come from the pool and are recycled in finally, whether the call
            // succeeds or throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must come first because the stub's enforceInterface reads it before
                // any argument.
                data.writeInterfaceToken(descriptor);
                writer.write(data);
                // Flags 0 make this a blocking two-way call, so a reply exists to read.
                remote.transact(code, data, reply, 0);
                // Rethrows an exception that the remote side wrote, before the reader touches the
                // reply.
                reply.readException();
                return reader.read(reply);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
