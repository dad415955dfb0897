package san.o;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewConfiguration;

import com.brivatix.ads.CommonActivityLifecycle;
import com.brivatix.ads.Task;
import com.brivatix.api.ProAzBuilder;

class PromotionShowTask extends Task.UICallBackTask {
    final ProAzBuilder azBuilder;

    final String message;

    final Context context;
    private static long cipherSeed;
    private static int cipherMask;
    private static char cipherChar;
    private static int stateA = 0;
    private static int stateB = 1;

    static {
        cipherSeed = 7300472189089087446L;
        cipherChar = '\0';
        cipherMask = 0;
    }

    PromotionShowTask(long taskId, ProAzBuilder builder, String message, Context context) {
        super(taskId);
        this.azBuilder = builder;
        this.message = message;
        this.context = context;
    }

    @Override
    public void callBackOnUIThread() {
        int i = 2 % 2;
        int i1 = stateB + 123;
        stateA = i1 % 128;
        builderCheck:
        {
            if (i1 % 2 != 0) {
                ProAzBuilder builder = azBuilder;
                ((PromotionShowTask) null).baseHashCode();
                switch (builder != null ? 54 : 89) {
                    case 54:
                        break;
                    default:
                        break builderCheck;
                }
            } else {
                switch (azBuilder != null ? 0 : 1) {
                    case 0:
                        break;
                    default:
                        break builderCheck;
                }
            }
            String str = this.message;
            char keyChar = (char) (44869 - Color.alpha(0));
            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            String decoded = decode("", "", keyChar, "", 1 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1)).intern();
            if (decoded.equals(str)) {
                int i2 = stateB + 1;
                stateA = i2 % 128;
                if (i2 % 2 != 0) {
                }
                PromotionPopupLauncher.showHostPopup(this.context, this.azBuilder);
                return;
            }
        }
        switch (CommonActivityLifecycle.getInstance().isAppInBackground() ? 11 : 82) {
            case 82:
                PromotionPopupLauncher.showSdkPopup(this.context);
                break;
            default:
                PromotionNotification.showNotification(this.context);
                int i2 = 2 % 2;
                break;
        }
    }

    // Decodes an obfuscated string literal.
    private static String decode(String seedText, String cipherText, char keyChar, String keyText, int offset) {
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] data = cipherText != null ? cipherText.toCharArray() : null;
        char[] seedChars = seedText != null ? seedText.toCharArray() : null;
        String result;
        synchronized (san.c.KeyStreamDecodeState.getErrorCode) {
            char[] key = keyChars.clone();
            char[] seed = seedChars.clone();
            key[0] ^= keyChar;
            seed[2] += (char) offset;
            int length = data.length;
            char[] out = new char[length];
            san.c.KeyStreamDecodeState.AdError = 0;
            while (san.c.KeyStreamDecodeState.AdError < length) {
                int i2 = (san.c.KeyStreamDecodeState.AdError + 2) % 4;
                int i3 = (san.c.KeyStreamDecodeState.AdError + 3) % 4;
                san.c.KeyStreamDecodeState.toString = (char) ((key[san.c.KeyStreamDecodeState.AdError % 4] * 32718 + seed[i2]) % 65535);
                seed[i3] = (char) ((key[i3] * 32718 + seed[i2]) / 65535);
                key[i3] = san.c.KeyStreamDecodeState.toString;
                out[san.c.KeyStreamDecodeState.AdError] = (char) (int) (data[san.c.KeyStreamDecodeState.AdError] ^ key[i3] ^ cipherSeed
                        ^ cipherMask ^ cipherChar);
                san.c.KeyStreamDecodeState.AdError++;
            }
            result = new String(out);
        }
        return result;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
