/*
 * Bridges download events from san.de.setErrorMessage to weakly held getErrorMessage listeners.
 * Each AdError adds its listener to a static shared list. It also registers an adapter whose
 * callbacks turn raw url and size events into calls on the static toString dispatcher. That
 * dispatcher walks the shared list, drops references whose listener was collected, and sends
 * onStart, onPause, onProgress or onDownloadResult to the rest. Static helpers pass url commands
 * and queries straight through; setErrorMessage() detaches one listener and AdError() detaches all
 * of them.
 */
package san.ao;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import san.c.DeltaDecodeState;
import san.de.getErrorMessage;

public class AdError {

    /**
     * Weak, so an AdError does not keep its listener reachable; it is set to null once
     * setErrorMessage() detaches it.
     */
    private WeakReference<getErrorMessage> weakListener;
    /**
     * Shared by every instance and read by the static dispatcher. Entries whose referent is gone
     * are removed lazily, while events are being dispatched.
     */
    private static final List<WeakReference<getErrorMessage>> instances = new CopyOnWriteArrayList<>();
    san.de.setErrorMessage.AdError dispatcherListener;

    /**
     * A null listener still gets a reference and a registered adapter, but it is never added to
     * the shared list, so no event reaches it.
     */
    public AdError(getErrorMessage listener) {
        weakListener = new WeakReference<>(listener);
        if (listener != null) {
            instances.add(weakListener);
        }

        register();

    }

    private void register() {
        // Each adapter callback only reshapes its arguments for the static dispatcher; the path
        // arguments are ignored throughout.
        dispatcherListener = new san.de.setErrorMessage.AdError() {
            @Override
            public void getErrorMessage(String url, String path, long downloadSize, long totalSize) {
                AdError.toString.toString(url, downloadSize, totalSize);
            }

            @Override
            public void toString(String url, String path, long downloadSize) {
                AdError.toString.AdError(url);
            }

            @Override
            public void AdError(String url, String path, long downloadSize, long totalSize) {
                // A start event builds a record from the url's lookup value, the total size, the
                // downloaded size and the url, then hands it to onStart.
                san.de.toString downloadRecord = new san.de.toString();
                downloadRecord.setErrorMessage(san.de.setErrorMessage.AdError(url));
                downloadRecord.getErrorMessage(totalSize);
                downloadRecord.AdError(downloadSize);
                downloadRecord.AdError(url);
                AdError.toString.toString(downloadRecord);
            }

            // This event and the next are not forwarded to any listener.
            @Override
            public void toString(String url, String path) {

            }

            @Override
            public void getErrorCode(String url, String path) {

            }

            @Override
            public void toString(String url, String path, String name, long downloadSize, String errMsg) {
                // A failed download reports result false with its error message; the completion
                // callback below reports true with a null message.
                AdError.toString.getErrorCode(url, false, errMsg);
            }

            @Override
            public void AdError(String url, String fileName, String filePath, long size) {
                AdError.toString.getErrorCode(url, true, null);
            }
        };

        san.de.setErrorMessage.getErrorCode(dispatcherListener);

    }

    public static void setErrorMessage(String url) {
        san.de.setErrorMessage.getErrorMessage(url);
    }

    public static void toString(String url) {
        san.de.setErrorMessage.setErrorMessage(url);
    }


    /**
     * Returns -1 for a null or empty url without calling the downloader; otherwise returns the
     * downloader's value for that url.
     */
    public static int getErrorCode(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        return san.de.setErrorMessage.AdError(url);
    }

    /**
     * Clears every registration at once, including the listeners of all other instances.
     */
    public static void AdError() {
        if (instances != null) {
            instances.clear();
        }
    }

    public san.de.toString getErrorMessage(String url) {
        return san.de.setErrorMessage.AdFormat(url);
    }

    public void setErrorMessage() {
        // Removing only when present makes repeated calls harmless: after the first call
        // weakListener is null, contains(null) is false, and nothing more is removed.
        if (instances != null && instances.contains(weakListener)) {
            instances.remove(weakListener);
            weakListener = null;
        }

    }

    /**
     * Shared by the adapters of all instances; each event goes to every listener still reachable
     * from the shared list.
     */
    public static san.de.AdError.AdError_2 toString = new san.de.AdError.AdError_2() {
        @Override
        public void toString(san.de.toString record) {
            // The log tag is rebuilt by decode on every start event and interned, so the same
            // String instance is reused.
            san.cl.SanLog.toString(decode(-1402956758, -1303006374, (short) 11, -78, (byte) 0).intern(), "onStart() called with: record = [" + record + "]");
            // The list is copied on write, so an entry can be dropped mid-loop, from this or another
            // thread, without a ConcurrentModificationException.
            Iterator<WeakReference<getErrorMessage>> iterator = AdError.instances.iterator();
            while (iterator.hasNext()) {
                WeakReference<getErrorMessage> weakReference;
                if ((weakReference = iterator.next()).get() == null) {
                    AdError.instances.remove(weakReference);
                } else {
                    weakReference.get().onStart(record);
                }
            }
        }

        @Override
        public void AdError(String id) {
            san.cl.SanLog.toString(decode(-1402956758, -1303006374, (short) 11, -78, (byte) 0).intern(), "onPause() called with: url = [" + id + "]");
            Iterator<WeakReference<getErrorMessage>> iterator = AdError.instances.iterator();
            while (iterator.hasNext()) {
                WeakReference<getErrorMessage> weakReference;
                if ((weakReference = iterator.next()).get() == null) {
                    AdError.instances.remove(weakReference);
                } else {
                    weakReference.get().onPause(id);
                }
            }
        }

        @Override
        public void toString(String id, long current, long progress) {
            Iterator<WeakReference<getErrorMessage>> iterator = AdError.instances.iterator();
            while (iterator.hasNext()) {
                WeakReference<getErrorMessage> weakRef = iterator.next();
                if (weakRef.get() != null) {
                    weakRef.get().onProgress(id, current, progress);
                } else {
                    AdError.instances.remove(weakRef);
                }
            }
        }

        @Override
        public void getErrorCode(String id, boolean result, String msg) {
            Iterator<WeakReference<getErrorMessage>> iterator = AdError.instances.iterator();
            while (iterator.hasNext()) {
                WeakReference<getErrorMessage> weakRef = iterator.next();
                // Cleared references are removed and skipped, so a collected listener never
                // receives a result.
                if (weakRef.get() == null) {
                    AdError.instances.remove(weakRef);
                    continue;
                }
                weakRef.get().onDownloadResult(id, result, msg);
            }
        }

        static private int _offset = 97;
        static private short[] _data;
        // The length argument is offset by _offset: with the calls' s of -78, the length is -78 +
        // 97 = 19, which matches the 19 entries here.
        static private byte[] _indices = {2, -22, -7, -4, 18, -40, -26, 8, -30, 22, -28, -8, -25, -8, -13, -20, -3, 32, 0};

        // Decodes an obfuscated string from the tables above, reading them backwards
        private static String decode(int k, int g, short l, int s, byte key) {
            // Locks on getName.AdFormat because the working state lives in getName's static
            // fields, which a concurrent caller would otherwise overwrite mid-loop.
            synchronized (getName.AdFormat) {
                StringBuilder b = new StringBuilder();
                int l2;
                // A sum of -1 is a sentinel meaning the length is read from the table, at the slot
                // given by g, instead of from s.
                boolean b2 = ((l2 = s + _offset) == -1);
                if (b2) {
                    l2 = (_indices != null ? (byte) (_indices[g + 1303006374] + _offset) : (short) (_data[g + 1303006374] + _offset));
                }
                if (l2 > 0) {
                    // Start index for the backward walk. With g of -1303006374 and a length of 19
                    // it is 17, so reads run from slot 17 down to 0, one for each character after
                    // the first.
                    getName.toString = g + l2 - 2 + 1303006374 + (b2 ? 1 : 0);
                    getName.getErrorCode = key;
                    // The first character comes from k alone. Each later one is the previous
                    // character plus key XOR (table entry + l), so every character depends on all
                    // earlier ones.
                    getName.setErrorMessage = (char) (k + 1402956826);
                    b.append(getName.setErrorMessage);
                    getName.AdError = getName.setErrorMessage;
                    getName.getErrorMessage = 1;
                    while (getName.getErrorMessage < l2) {
                        if (_indices != null) {
                            getName.setErrorMessage =
                                    (char) (getName.AdError
                                            + ((getName.getErrorCode)
                                            ^ (byte) (_indices[(getName.toString--)]
                                            + l)));
                        } else {
                            getName.setErrorMessage =
                                    (char) (getName.AdError
                                            + ((getName.getErrorCode)
                                            ^ (short) (_data[(getName.toString--)]
                                            + l)));
                        }
                        b.append(getName.setErrorMessage);
                        // Carry the character forward as the base for the next step.
                        getName.AdError = getName.setErrorMessage;
                        getName.getErrorMessage++;
                    }
                }
                return b.toString();
            }
        }
    };

}
