/*
 * Two static entry points report an installation-package event. They differ only in which san.dc
 * wrapper type they use and in the seeds they pass to decrypt. Each one returns when reqId is
 * empty. Otherwise it fills a message with a value derived from reqId, the name and the file size,
 * and wraps it. It then builds a request whose first argument comes from decrypt, and hands
 * everything to the shared san.l.getErrorMessage instance with the package name. Both methods also
 * advance the static counters flowState and flowSeed, which they share without locking.
 */
package san.cp;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * 安装包事件上报
 */
public class AdError$ErrorCode {

    /**
     * 安装包上报
     *
     * @param context     上下文
     * @param packageName 安装包的包名
     * @param name        安装包的名称
     * @param totalSize   安装包的大小
     * @param reqId       请求 Id
     */
    public static void getErrorMessage(Context context, String packageName, String name, long totalSize,
                                    String reqId) {
        int unused = 2 % 2;
        // Both counters stay in 0..127 because of the % 128. For example, flowSeed 1 gives flow
        // 68, which stores flowState 68.
        int flow = flowSeed + 67;
        flowState = flow % 128;
        if (flow % 2 != 0) {
        }
        // A null or empty reqId ends the call before any message is built or sent.
        if (TextUtils.isEmpty(reqId)) {
            return;
        }
        com.brivatix.ex.xz.base.AdError pMessage = new com.brivatix.ex.xz.base.AdError();
        // The empty key carries a value computed from reqId by getErrorCode.AdError$ErrorCode.
        pMessage.getErrorMessage("", getErrorCode.AdError$ErrorCode(reqId));
        pMessage.getErrorMessage("name", name);
        pMessage.getErrorMessage("file_size", totalSize);
        san.dc.getErrorMessage appError = new san.dc.getErrorMessage(pMessage);
        // The decrypt seeds come from platform constants shifted right by 16 and subtracted from
        // 7560. Interning makes equal results share one String instance.
        com.brivatix.ex.xz.base.setErrorMessage request = new com.brivatix.ex.xz.base.setErrorMessage(decrypt("", ViewConfiguration.getTapTimeout() >> 16,
                (char) (7560 - TextUtils.indexOf("", "", 0)), "", "").intern(), reqId);
        // Context and packageName go to the shared sender together with the wrapped message and
        // the request.
        san.l.getErrorMessage.getErrorMessage().setErrorMessage(context, appError, request, packageName);
        int flowNext = flowState + 47;
        flowSeed = flowNext % 128;
        switch (flowNext % 2 == 0 ? 0 : 1) {
            case 0:
                // 控制流混淆：该分支会抛出空指针异常
                int length = ((Object[]) null).length;
                return;
            default:
                return;
        }
    }

    /**
     * 安装包事件上报
     *
     * @param context     上下文
     * @param packageName 安装包的包名
     * @param name        安装包的名称
     * @param totalSize   安装包的大小
     * @param reqId       请求 Id
     */
    public static void AdError(Context context, String packageName, String name, long totalSize,
                                         String reqId) {
        int unused = 2 % 2;
        int flow = flowState + 61;
        flowSeed = flow % 128;
        if (flow % 2 == 0) {
        }
        if (TextUtils.isEmpty(reqId)) {
            return;
        }
        com.brivatix.ex.xz.base.AdError pMessage = new com.brivatix.ex.xz.base.AdError();
        pMessage.getErrorMessage("", getErrorCode.AdError$ErrorCode(reqId));
        pMessage.getErrorMessage("name", name);
        pMessage.getErrorMessage("file_size", totalSize);
        // This is the only structural difference from getErrorMessage: the message is wrapped in
        // san.dc.setErrorMessage instead of san.dc.getErrorMessage.
        san.dc.setErrorMessage appError = new san.dc.setErrorMessage(pMessage);
        com.brivatix.ex.xz.base.setErrorMessage request = new com.brivatix.ex.xz.base.setErrorMessage(
                decrypt("", ExpandableListView.getPackedPositionType(0L), (char) (7560 - (ViewConfiguration.getKeyRepeatTimeout()
                        >> 16)), "", "").intern(), reqId);
        san.l.getErrorMessage.getErrorMessage().setErrorMessage(context, appError, request, packageName);
        int flowNext = flowState + 81;
        flowSeed = flowNext % 128;
        if (flowNext % 2 == 0) {
        }
    }

    // 控制流混淆用的计数器
    private static int flowState = 0;
    private static int flowSeed = 1;
    /**
     * sequence, counter and mask are XORed into every char that decrypt produces. They are set in
     * the static initialiser.
     */
    private static long sequence;
    private static int counter;
    private static char mask;

    /**
     * Works on copies of k2 and k1 as four-char rolling keys. It first XORs seed2 into the first
     * char of the k2 copy and adds seed to the third char of the k1 copy. At position i, it takes
     * rk1[i%4] * 32718 + rk2[(i+2)%4] and stores the remainder mod 65535 into rk1[(i+3)%4] and the
     * quotient into rk2[(i+3)%4]. The content char is then XORed with that new key char. For
     * example, i = 0 reads slots 0 and 2 and writes slot 3. The index and scratch value live in
     * static fields of san.e.toString, so the lock on san.e.toString.AdError keeps concurrent
     * calls from sharing them mid-loop.
     */
    private static String decrypt(String k1, int seed, char seed2, String k2, String content) {
        char[] contentCA = content != null ? content.toCharArray() : null;
        char[] k2CA = k2 != null ? k2.toCharArray() : null;
        char[] k1CA = k1 != null ? k1.toCharArray() : null;
        synchronized (san.e.toString.AdError) {
            char[] rk1 = k2CA.clone();
            char[] rk2 = k1CA.clone();
            rk1[0] ^= seed2;
            rk2[2] += seed;
            int length = contentCA.length;
            char[] out = new char[length];
            san.e.toString.toString = 0;
            while (san.e.toString.toString < length) {
                int next = (san.e.toString.toString + 2) % 4;
                int last = (san.e.toString.toString + 3) % 4;
                san.e.toString.setErrorMessage = (char) ((rk1[san.e.toString.toString % 4] * 32718 + rk2[next]) % 65535);
                rk2[last] = (char) ((rk1[last] * 32718 + rk2[next]) / 65535);
                rk1[last] = san.e.toString.setErrorMessage;
                out[san.e.toString.toString] = (char) (contentCA[san.e.toString.toString] ^ rk1[last] ^ sequence ^ counter ^ mask);
                san.e.toString.toString++;
            }
            return new String(out);
        }
    }

    static {
        // With sequence and counter both 0, XOR with them leaves chars unchanged, so only mask
        // alters the output bits.
        sequence = 0L;
        mask = '\ufcde';
        counter = 0;
    }
}
