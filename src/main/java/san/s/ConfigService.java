/*
 * A bound service whose onBind returns a new ServiceBinder.BinderProvider built around the service
 * itself.
 */
package san.s;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import san.af.ServiceBinder;

public class ConfigService extends Service
{
    private Context context;
    
    public IBinder onBind(final Intent intent) {
        return new ServiceBinder.BinderProvider(this.context);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before onBind, so context is set by the time a binder is made.
        this.context = this;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
