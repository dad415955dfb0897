package san.am;

import android.os.Binder;

/**
 * The binder the hybrid hub hands out for type 3: a plain binder, as nothing calls on it.
 */
public class EmptyBinder extends Binder {
}
