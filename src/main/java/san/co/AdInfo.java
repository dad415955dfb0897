/*
 * Registers a provider named "tongdun" with getErrorMessage, which supplies a device token and a
 * status code. The token comes from an ITDun implementation, by default TongDunImpl. TongDunImpl
 * reaches cn.tongdun.android.shell.FMAgent only through reflection, so the app still runs when
 * that library is absent. A token is cached with the time a callback delivered it. It is requested
 * again from FMAgent.onEvent once that time is over an hour old. Each token request also re-runs
 * initialisation, which registers a callback proxy that can update the cache later.
 */
package san.co;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivatix.rwdtask.core.ITDun;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 触发风控设备信息收集<p>
 * 通过黑盒子的Token
 * <ul>
 * <li>同盾</li>
 * </ul>
 */
public class AdInfo {

    /**
     * 同盾接口
     */
    private ITDun tongDun;

    /**
     * 组装不同的风控部分
     */
    private AdInfo() {
        // Registration runs once, when the singleton is first built. The callbacks delegate to
        // this instance, so an implementation swapped in later through setErrorMessage(ITDun) is
        // the one they use.
        getErrorMessage.getErrorCode(new getErrorMessage.toString() {
            @Override
            public String getErrorCode() {
                return "tongdun";
            }

            @Override
            public String AdError(Context context) {
                return AdInfo.this.setErrorMessage(context);
            }

            @Override
            public int getErrorMessage(Context context) {
                return checkTongDun(context);
            }
        });
    }

    private static AdInfo instance = null;

    /**
     * The instance is created lazily on the first call. The inner null check stops a second
     * construction when two threads pass the outer check together.
     */
    public static AdInfo getErrorCode() {
        if (null == instance) {
            synchronized (AdInfo.class) {
                if (null == instance) {
                    instance = new AdInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化同盾
     *
     * @param context 上下文
     */
    public void AdError(Context context) {
        // Falls back to TongDunImpl when no implementation has been set through
        // setErrorMessage(ITDun).
        if (null == tongDun) {
            tongDun = new TongDunImpl();
        }
        tongDun.initTongDun(context);
    }

    /**
     * 获取同盾Token
     *
     * @param context 上下文
     * @return 同盾Token
     */
    public String setErrorMessage(Context context) {
        if (null == tongDun) {
            tongDun = new TongDunImpl();
        }
        return tongDun.getBlackBox(context);
    }

    /**
     * 校验对应风控是否存在及BlackBox是否正常
     * NORMAL type 无异常
     * NOT_IMPORT type 未引入
     * NULL_TOKEN type Token为空
     *
     * @param context 上下文
     * @return 校验结果
     */
    private int checkTongDun(Context context) {
        // Returns NOT_IMPORT early when FMAgent cannot be loaded, so no token is requested.
        // Returns NULL_TOKEN when the token is empty, and NORMAL otherwise.
        int result = getErrorMessage.AdError.NORMAL.type;
        try {
            Class.forName("cn.tongdun.android.shell.FMAgent");
        } catch (Exception e) {
            result = getErrorMessage.AdError.NOT_IMPORT.type;
            return result;

        }
        // Getting the token here may refresh it and always re-runs initTongDun.
        if (TextUtils.isEmpty(setErrorMessage(context))) {
            result = getErrorMessage.AdError.NULL_TOKEN.type;
        }

        return result;
    }

    /**
     * 设置风控对象
     *
     * @param dun dun
     * @return 当前实例
     */
    public AdInfo setErrorMessage(ITDun dun) {
        // Replaces whatever implementation is in use, including the default one. Returns this so
        // calls can be chained.
        tongDun = dun;
        return this;
    }

    static class TongDunImpl implements ITDun {

        public static final byte[] KEY = {};
        public static final int SEED = 131;

        /**
         * With blackBox empty and lastUpdate 0, the first getBlackBox call always takes the
         * refresh branch, because the current time minus 0 exceeds one hour.
         */
        private String blackBox = "";

        private long lastUpdate = 0;

        private TongDunImpl() {

        }

        @Override
        public void initTongDun(final Context context) {
            final long start = System.currentTimeMillis();
            try {
                Class<?> tongDunClass = Class.forName("cn.tongdun.android.shell.FMAgent");
                Class<?> tagAgentMethod = Class.forName("cn.tongdun.android.shell.inter.FMCallback");
                // The callback interface exists only when the library is present, so a dynamic
                // proxy implements it. Any callback method called with exactly one argument is
                // treated as delivering the token and is cast to String. Other calls only log, and
                // returning null suits void callbacks.
                Object callback = Proxy.newProxyInstance(tongDunClass.getClassLoader(), new Class[]{tagAgentMethod},
                        new InvocationHandler() {

                            @Override
                            public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                                if (args != null && args.length == 1) {
                                    blackBox = (String) args[0];
                                    lastUpdate = System.currentTimeMillis();
                                }
                                Log.d("DefaultTDun", "#initTongDun mBlackBox = " + blackBox + " used = " + (System.currentTimeMillis() - start));
                                return null;
                            }
                        });

                // 参数类型的类名由 KEY 解码得到
                byte seed = (byte) (KEY[1] - 1);
                Class<?> conf = Class.forName(buildName(seed, seed, seed));
                Method initMethod = tongDunClass.getDeclaredMethod("initWithCallback", conf, String.class, tagAgentMethod);
                // A new FMAgent instance is created and initWithCallback is called on it. Any
                // reflective failure, such as a missing class or method, is caught and only
                // logged, so callers never see an exception.
                Object objTongDunClass = tongDunClass.newInstance();
                initMethod.invoke(objTongDunClass, context, "https://sgfp.tongdun.net/android3/profile.json", callback);

            } catch (Exception e) {
                Log.e("DefaultTDun", "#initTongDun used = " + (System.currentTimeMillis() - start) + "" + e.toString());
            }
            Log.d("DefaultTDun", "#initTongDun used = " + (System.currentTimeMillis() - start));
        }

        @Override
        public String getBlackBox(Context context) {
            final long start = System.currentTimeMillis();
            // 60 * 60 * 1000 = 3,600,000 ms, one hour. Only the init callback sets lastUpdate, so
            // this branch runs on every call until that callback has delivered a token.
            if (System.currentTimeMillis() - lastUpdate > 60 * 60 * 1000) {
                try {
                    Class<?> tongDunClass = Class.forName("cn.tongdun.android.shell.FMAgent");
                    byte seed = (byte) (KEY[1] - 1);
                    Method onEventMethod = tongDunClass.getDeclaredMethod("onEvent", Class.forName(buildName(seed, seed, seed)));
                    // The null receiver means onEvent is invoked as a static method. A null result
                    // keeps the previously cached token.
                    Object object = onEventMethod.invoke(null, context);
                    if (object != null) {
                        blackBox = object.toString();
                    }
                    Log.d("DefaultTDun", "#getBlackBox mBlackBox = " + blackBox);
                } catch (Exception e) {
                    Log.e("DefaultTDun", "#getBlackBox used = " + (System.currentTimeMillis() - start) + "" + e.toString());
                }
            }

            Log.d("DefaultTDun", "#getBlackBox used = " + (System.currentTimeMillis() - start));
            // Initialisation runs even when the cached token is fresh, so each call registers a
            // fresh callback. The value returned is whatever is cached at this moment, not
            // anything the new callback delivers later.
            initTongDun(context);
            return blackBox;
        }

        /**
         * 根据 KEY 中的差值逐字节还原类名
         */
        private static String buildName(short start, byte lengthSeed, short offset) {
            // Builds a name of 23 - 2 * lengthSeed bytes. The first byte is 97 - 3 * start. Each
            // following byte is the previous one minus a KEY entry minus 8, reading KEY from index
            // 2 * offset + 4 upward. For example, with start 0, a previous byte of 97 and a KEY
            // entry of 2 give 97 - 2 - 8 = 87.
            int count = 0;
            int index = 2 * offset;
            index += 4;
            int value = 97 - 3 * start;
            byte[] key = KEY;
            int length = 23 - 2 * lengthSeed;
            byte[] out = new byte[length];
            int previous = 0;
            int delta = 0;
            boolean emit;
            if (key == null) {
                previous = index;
                delta = value;
                emit = false;
            } else {
                emit = true;
            }
            while (true) {
                if (emit) {
                    out[count++] = (byte) value;
                    if (count == length) {
                        // The hibyte form of the String constructor is given 0, so each byte
                        // becomes one char with a zero high byte.
                        return new String(out, 0);
                    }
                    previous = value;
                    delta = key[index];
                    emit = false;
                    continue;
                }
                index++;
                value = previous - delta - 8;
                emit = true;
            }
        }
    }
}
