/*
 * Shares one proxy that binds to the service class getErrorMessage while listeners are registered
 * and passes connect and disconnect events to full listeners. Listeners live in a list guarded by
 * its own lock, and notifications loop over a copy of it. Once the service is connected, it gets
 * the single downloadListener. Pause and resume requests go to the bound service and do nothing
 * while no service is held. The private decode and getStr helpers build the strings used when an
 * error is logged.
 */
package san.n;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivatix.ads.TaskHelper;
import com.brivatix.ex.xz.api.IDownloadListener;
import com.brivatix.ex.xz.api.IDownloadResultListener;
import com.brivatix.ex.xz.api.IDownloadService;
import com.brivatix.ex.xz.base.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

import san.bt.AppContextHolder;
import san.c.getMinIntervalToReturn;

/**
 * iDownloadService的代理类
 */
public class AdError {

    /**  实例化 */
    private static AdError instance;

    /**
     * 获取实例
     */
    public static AdError setErrorMessage() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new AdError();
        }
        return instance;
    }

    private boolean connected = false;

    private List<IDownloadResultListener> listeners = new ArrayList<>();

    private AdError(){}

    /**
     * Copying under the lock lets callers loop without holding it, so a listener that registers or
     * unregisters inside a callback does not change the loop in progress.
     */
    final List<IDownloadResultListener> snapshotListeners() {
        List<IDownloadResultListener> ret;
        synchronized (listeners) {
            ret = new ArrayList<>(listeners);
        }
        return ret;
    }

    /**
     * A listener that is already in the list is not added a second time. The bind completes later
     * through onServiceConnected. If the service is already connected, a full listener is told at
     * once, because notifyConnected has already run for the earlier listeners.
     */
    public void toString(IDownloadResultListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        if (service == null) {
            bindDownloadService();
        }
        if (connected && listener instanceof IDownloadResultListener.IDownloadResultFullListener) {
            ((IDownloadResultListener.IDownloadResultFullListener)listener).onDLServiceConnected(service);
        }
    }

    /**
     * Unbinds only when this call removed the listener and left the list empty. For example, with
     * two listeners registered, removing one keeps the binding and removing the second unbinds;
     * removing a listener that was never added does nothing.
     */
    public void getErrorCode(IDownloadResultListener listener) {
        boolean noListener;
        synchronized (listeners) {
            if (listeners.remove(listener)) {
                noListener = listeners.isEmpty();
            } else {
                noListener = false;
            }
        }
        if (noListener) {
            unbind();
        }
    }

    /**
     * The flag is set before notifying, so a listener that registers during these callbacks is
     * told through toString instead of this loop.
     */
    private void notifyConnected() {
        connected = true;
        for (IDownloadResultListener l : snapshotListeners()) {
            if (l instanceof IDownloadResultListener.IDownloadResultFullListener) {
                ((IDownloadResultListener.IDownloadResultFullListener) l).onDLServiceConnected(service);
            }
        }
    }

    private void notifyDisconnected() {
        connected = false;
        for (IDownloadResultListener l : snapshotListeners()) {
            if (l instanceof IDownloadResultListener.IDownloadResultFullListener) {
                ((IDownloadResultListener.IDownloadResultFullListener) l).onDLServiceDisconnected();
            }
        }
    }

    /**
     * Set in onServiceConnected and cleared on disconnect or unbind; while it is null, pause and
     * resume return without acting.
     */
    IDownloadService service = null;

    // 绑定下载服务
    private void bindDownloadService() {
        // Bind and unbind both take their context from getRemainedDelayTime.getErrorCode(), so
        // unbindService gets the same connection on the same context.
        Context applicationContext = getRemainedDelayTime.getErrorCode();
        applicationContext.bindService(new Intent(applicationContext, getErrorMessage.class), connection, Context.BIND_AUTO_CREATE);
    }
    
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored, which leaves service null and notifies no
            // one.
            if (!(service instanceof getErrorMessage.getLoaderClassName)) {
                return;
            }
            AdError.this.service = ((getErrorMessage.getLoaderClassName) service).getErrorCode();
            // The service keeps this listener until onServiceDisconnected or unbind removes it.
            AdError.this.service.addListener(downloadListener);
            notifyConnected();
        }

        public void onServiceDisconnected(ComponentName name) {
            if (AdError.this.service != null) {
                AdError.this.service.removeListener(downloadListener);
                AdError.this.service = null;
            }
            notifyDisconnected();
        }
    };

    /**
     * Android does not call onServiceDisconnected after an explicit unbindService, so this method
     * detaches the listener, clears the service and notifies listeners itself.
     */
    private void unbind() {
        if (service != null) {
            service.removeListener(downloadListener);
        }
        getRemainedDelayTime.getErrorCode().unbindService(connection);
        service = null;
        notifyDisconnected();
    }

    /**
     * The same object has to be passed to addListener and removeListener, so it is created once
     * per proxy.
     */
    private IDownloadListener downloadListener = new AdError$toString(this);

    /**
     * Passes the request straight to the static getErrorMessage.getErrorMessage and does not need
     * a bound service.
     */
    public void setErrorMessage(Context context, san.dn.setErrorMessage adData, com.brivatix.ex.xz.base.getErrorMessage callback, String tag) {
        getErrorMessage.getErrorMessage(context, adData, callback, tag);
    }

    /**
     * Finds the download record for the package and gives it to TaskHelper as a ResumeTask. A
     * missing record does nothing, and a failure during the lookup is logged with the exception
     * message appended.
     */
    public void toString(String packageName) {
        if (service == null) {
            return;
        }
        try {
            final DownloadRecord record = san.dd.toString.setErrorMessage().getErrorCode(san.de.setErrorMessage.valueOf(packageName));
            if (record == null) {
                return;
            }
            TaskHelper.getInstance().run(new ResumeTask(this, record));
        } catch (Exception e) {
            String msg = decode("", new int[]{}, true).intern()
                    + e.getMessage();
            san.cl.SanLog.toString(decode(null, new int[]{}, true).intern(), msg);
        }
    }

    public void AdError(String packageName) {
        if (service == null) {
            return;
        }
        service.pause(packageName);
    }

    /**
     * Each char of param becomes one byte through ISO-8859-1, and getStr reads these bytes as
     * flags, one per position. The lock keeps calls in order because getStr counts its loops in a
     * shared static field. Any Throwable is thrown again unchanged.
     */
    private static String decode(String param, int[] x, boolean y) {
        try {
            byte[] param_b = param == null ? null : param.getBytes("ISO-8859-1");
            synchronized (getMinIntervalToReturn.getErrorMessage) {
                return getStr(param_b, x, y);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // 原样抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass without being declared, and the return
        // type lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    private static char[] chars = new char[]{};

    // 解码混淆字符串，循环计数器使用共享的静态字段
    private final static String getStr(byte[] param, int[] x, boolean y) {
        // x gives the start offset in chars, the char count, an amount to subtract from each char
        // and a rotation amount.
        final int offset = x[0], input_length = x[1], length = x[2], rotation = x[3];
        char[] src = new char[input_length];
        System.arraycopy(chars, offset, src, 0, input_length);
        // Each output char is twice the source char, plus one when the flag byte is 1, minus the
        // previous output char. For example, source {3,5} with flags {1,0} gives 7-0=7, then
        // 10-7=3.
        if (param != null) {
            char ao = 0;
            char[] dst = new char[input_length];
            for (getMinIntervalToReturn.setErrorMessage = 0; getMinIntervalToReturn.setErrorMessage < input_length; ++getMinIntervalToReturn.setErrorMessage) {
                if (param[getMinIntervalToReturn.setErrorMessage] == 1) {
                    dst[getMinIntervalToReturn.setErrorMessage] = (char) ((src[getMinIntervalToReturn.setErrorMessage] * 2 + 1) - ao);
                } else {
                    dst[getMinIntervalToReturn.setErrorMessage] = (char) ((src[getMinIntervalToReturn.setErrorMessage] * 2) - ao);
                }
                ao = dst[getMinIntervalToReturn.setErrorMessage];
            }
            src = dst;
        }
        // Rotates left by rotation positions; for example, "abcde" rotated by 2 becomes "cdeab".
        if (rotation > 0) {
            char[] dst = new char[input_length];
            System.arraycopy(src, 0, dst, 0, input_length);
            System.arraycopy(dst, 0, src, input_length - rotation, rotation);
            System.arraycopy(dst, rotation, src, 0, input_length - rotation);
        }
        // Reverses the order of the chars.
        if (y) {
            char[] dst = new char[input_length];
            for (getMinIntervalToReturn.setErrorMessage = 0; getMinIntervalToReturn.setErrorMessage < input_length; ++getMinIntervalToReturn.setErrorMessage) {
                dst[getMinIntervalToReturn.setErrorMessage] = src[input_length - getMinIntervalToReturn.setErrorMessage - 1];
            }
            src = dst;
        }
        if (length > 0) {
            for (getMinIntervalToReturn.setErrorMessage = 0; getMinIntervalToReturn.setErrorMessage < input_length; ++getMinIntervalToReturn.setErrorMessage) {
                src[getMinIntervalToReturn.setErrorMessage] -= x[2];
            }
        }
        return new String(src);
    }
}
