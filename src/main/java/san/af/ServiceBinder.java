/*
 * Binds to ConfigService and keeps the interface it returns, so callers can ask it for binders by
 * type. BinderProvider is the stub that answers those requests. When the remote binder dies, the
 * death recipient drops the interface and binds again. getBinder returns null until a connection
 * is established, and again after a disconnect.
 */
package san.af;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class ServiceBinder {
    private Context context;
    private san.eg.setErrorMessage binder;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (binder != null) {
                // Only clears the reference. Binding again after a remote death is left to the
                // death recipient.
                binder = null;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is linked to death, so binderDied fires if the service's process goes
            // away.
            binder = san.eg.setErrorMessage.getErrorCode.asInterface(service);
            try {
                if (binder != null) {
                    ((IInterface) binder).asBinder().linkToDeath(deathRecipient, 0);
                }
            } catch (RemoteException e) {
                san.cl.SanLog.debug("Hybrid", e.getLocalizedMessage());
            }
        }
    };
    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (binder != null) {
                try {
                    ((IInterface) binder).asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (Exception e) {
                    san.cl.SanLog.debug("Hybrid", e.getLocalizedMessage());
                }
                // The interface is cleared before rebinding, so getBinder returns null until
                // onServiceConnected runs again.
                binder = null;
            }
            bind();
        }
    };

    public ServiceBinder(Context context) {
        this.context = context;
    }

    public void bind() {
        Intent intent = new Intent(context, san.s.ConfigService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        try {
            // unbindService throws when the connection is not bound, for example when bind was
            // never called; that case is ignored here.
            context.unbindService(connection);
        } catch (Exception ignored) {
        }
    }

    public IBinder getBinder(int type) {
        try {
            // The field is read once into a local, so clearing it on another thread between the
            // check and the call cannot cause a null dereference.
            san.eg.setErrorMessage current = binder;
            return current == null ? null : current.setErrorMessage(type);
        } catch (RemoteException e) {
            san.cl.SanLog.debug("Hybrid", e.getLocalizedMessage());
        }
        return null;
    }

    public static class BinderProvider extends san.eg.setErrorMessage.getErrorCode {

        private final Context context;

        public BinderProvider(Context context) {
            this.context = context;
        }

        @Override
        public IBinder setErrorMessage(int type) throws RemoteException {
            Binder binder = null;
            // Type 1 gives a new HybridRequestBinder and type 3 an EmptyBinder; any other type
            // returns null.
            switch (type) {
                case 1: {
                    binder = new san.am.HybridRequestBinder(context);
                    break;
                }
                case 3:
                    binder = new san.am.EmptyBinder();
                    break;
            }
            return binder;
        }

    }

}
