package san.ea;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivatix.offerwall.core.ITDun;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Singleton that holds the current ITDun provider and registers a status callback with
 * AntiTokenHelper when it is first created.
 */
public class TongDunManager {
  private ITDun tdun;

  private static volatile TongDunManager instance;

  /**
   * The provider is registered once, when the singleton is created. Calling getInstance is enough
   * to register it.
   */
  private TongDunManager() {
    // The registered callback names the provider, returns its current black box and reports its
    // state code.
    AntiTokenHelper.setAntiTokenProvider(new AntiTokenHelper.AntiTokenProvider() {
      @Override public String setErrorMessage() {
        return "tongdun";
      }

      @Override public String getErrorMessage(Context context) {
        // Goes through fetchBlackBox, so it uses whichever provider is set at call time, not the
        // one present at construction.
        return TongDunManager.this.fetchBlackBox(context);
      }

      @Override public int getStatus(Context context) {
        return checkState(context);
      }
    });
  }

  /**
   * Returns NOT_IMPORT when FMAgent cannot be loaded and NULL_TOKEN when the black box is empty.
   * Otherwise it returns NORMAL. This call can run a full black box fetch.
   */
  private int checkState(Context context) {
    int code = AntiTokenHelper.AntiTokenStatus.NORMAL.type;
    try {
      // Only checks that the class exists. Any exception here means the optional SDK is not on the
      // classpath.
      Class.forName("cn.tongdun.android.shell.FMAgent");
    } catch (Exception e) {
      return AntiTokenHelper.AntiTokenStatus.NOT_IMPORT.type;
    }

    // The FMAgent check above applies whatever provider is set, so a custom provider still gets
    // NOT_IMPORT when that class is absent.
    String blackBox = fetchBlackBox(context);
    if (TextUtils.isEmpty(blackBox)) {
      return AntiTokenHelper.AntiTokenStatus.NULL_TOKEN.type;
    }
    return code;
  }

  /**
   * Double-checked lazy creation. instance is volatile, so no thread sees a partly built object.
   */
  public static TongDunManager getInstance() {
    if (instance == null) {
      synchronized (TongDunManager.class) {
        if (instance == null) {
          instance = new TongDunManager();
        }
      }
    }
    return instance;
  }

  /**
   * Creates the default provider if none was set, so initialising never fails on null.
   */
  public void initProvider(Context context) {
    // A custom provider set earlier is kept, and initTongDun is called on it.
    if (tdun == null) {
      tdun = new DefaultTDun();
    }
    tdun.initTongDun(context);
  }

  /** Returns the black box from the current provider, falling back to the default one. */
  public String fetchBlackBox(Context context) {
    if (tdun == null) {
      tdun = new DefaultTDun();
    }
    return tdun.getBlackBox(context);
  }

  /**
   * Replaces any provider, including the default one created earlier. It returns this so calls can
   * be chained.
   */
  public TongDunManager setProvider(ITDun tdun) {
    // Null is accepted. The next initProvider or fetchBlackBox then creates a fresh default whose
    // black box starts empty.
    this.tdun = tdun;
    return this;
  }

  /**
   * Fallback provider. It keeps the last black box and the time it was received, and starts with
   * an empty value and time 0.
   */
  static class DefaultTDun implements ITDun {
    private String blackBox = "";
    private long lastUpdate = 0;

    private DefaultTDun() {
    }

    @Override
    public void initTongDun(final Context context) {
      final long start = System.currentTimeMillis();
      try {
        /* The TongDun SDK is optional, so it is reached through reflection. */
        final Class<?> agentClass = Class.forName("cn.tongdun.android.shell.FMAgent");
        final Class<?> callbackClass = Class.forName("cn.tongdun.android.shell.inter.FMCallback");
        // The proxy answers every FMCallback method with null. For a method with a primitive
        // return type, the proxy throws NullPointerException.
        final Object callback =
            Proxy.newProxyInstance(agentClass.getClassLoader(), new Class<?>[] { callbackClass }, new InvocationHandler() {
              @Override public Object invoke(Object o, Method method, Object[] objects) throws Throwable {

                // Only a call with exactly one argument is taken as a black box result. Any other
                // callback method just logs.
                if (objects != null && objects.length == 1) {
                  // Runs on whatever thread the SDK uses for the callback. The fields are not
                  // synchronised.
                  blackBox = (String) objects[0];
                  lastUpdate = System.currentTimeMillis();
                }
                Log.d("DefaultTDun", "#initTongDun mBlackBox = " + blackBox + " used = " +
                    (System.currentTimeMillis() - start));
                return null;
              }
            });
        // The first parameter type is the class named by decode(0, 0, 0). If FMAgent has no such
        // method, the exception is caught below.
        final Method initWithCallback = agentClass.getDeclaredMethod("initWithCallback", Class
            .forName(decode(0, 0, (short) 0)), String.class, callbackClass);
        initWithCallback.invoke(agentClass.newInstance(), context, "https://sgfp.tongdun.net/android3/profile.json", callback);
      } catch (Exception e) {
        // Any failure, including the SDK being absent, is only logged. blackBox and lastUpdate
        // keep their values.
        Log.e("DefaultTDun", "#initTongDun used = " + (System.currentTimeMillis() - start) + " e = " + e.toString());
      }
      Log.d("DefaultTDun", "#initTongDun used = " + (System.currentTimeMillis() - start));
    }

    @Override
    public String getBlackBox(Context context) {
      final long start = System.currentTimeMillis();
      // 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
      if (System.currentTimeMillis() - lastUpdate > 60 * 60 * 1000) {
        try {
          final Class<?> agentClass = Class.forName("cn.tongdun.android.shell.FMAgent");
          final Method onEvent = agentClass.getDeclaredMethod("onEvent", Class
              .forName(decode(0, 0, (short) 0)));
          // onEvent is invoked with a null receiver, so it must be static. Otherwise the exception
          // is caught below.
          Object events = onEvent.invoke(null, context);
          // A null result keeps the previous black box instead of clearing it.
          if (events != null) {
            blackBox = events.toString();
          }
          Log.d("DefaultTDun", "#getBlackBox mBlackBox = " + blackBox);
        } catch (Exception e) {
          Log.e("DefaultTDun", "#getBlackBox used = " +
              (System.currentTimeMillis() - start) + " e = " + e.toString());
        }
      }
      Log.d("DefaultTDun", "#getBlackBox used = " +
          (System.currentTimeMillis() - start));
      // Re-initialises on every call, even within the hour. The value returned is whatever is
      // stored now, not the result of this init.
      initTongDun(context);
      return blackBox;
    }

    public static final int STATUS_CODE = 200;

    public static final byte[] ENCODED_NAME = {
        127, 119, -60, -90, -21, 2, -22, -5, -2,
        -3, 46, -61, -20, -7, -14, 7, -17, -14,
        62, -29, -52, -7, -14, 7, -27, -4
    };

    /* Decodes a string from ENCODED_NAME; each char is derived from the previous one and a table entry. */
    private static String decode(int start, int shift, short extra) {
      // With the only arguments used (0, 0, 0), this gives index 3, length 23 and a first char of
      // 97.
      int index = 3 - 4 * shift;
      byte[] table = ENCODED_NAME;
      // table[index] is read for every char after the first, so 3 - 4 * shift + length - 1 must be
      // at most 25. With (0, 0, 0) that is 3 + 22 = 25, the last entry of ENCODED_NAME.
      int length = 2 * extra + 23;
      int written = 0;
      int ch = 97 - 3 * start;
      byte[] out = new byte[length];
      int previous = 0;
      int delta = 0;
      boolean emit;
      if (table == null) {
        previous = index;
        delta = length;
        emit = false;
      } else {
        emit = true;
      }
      while (true) {
        if (emit) {
          // Each written char is then the previous char minus the next table entry minus 8.
          out[written] = (byte) ch;
          written++;
          index++;
          if (written == length) {
            // new String(out, 0) sets each char's high byte to 0, so negative bytes become chars
            // 128 to 255.
            return new String(out, 0);
          }
          previous = ch;
          delta = table[index];
          emit = false;
          continue;
        }
        ch = previous - delta - 8;
        emit = true;
      }
    }
  }

}
