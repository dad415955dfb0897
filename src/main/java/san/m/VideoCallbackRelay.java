package san.m;

import san.cx.PromotionShowLimit;
import san.e.TextureVideoView;

/**
 * Relays the three callbacks to an optional target and an optional listener; either may be null,
 * and a null one is skipped.
 */
class VideoCallbackRelay implements san.bh.PackageEvent.valueOf {

    // Obfuscation counters; only their parity steers the guards below
    private static int counterA;
    /**
     * Each update takes the result modulo 128, so both counters stay within 0 to 127.
     */
    private static int counterB = 1;
    /**
     * code, target and listener are fixed at construction, and the first constructor argument is
     * not kept. The counters are static, so every relay shares them, and each call shifts the
     * guards of the next.
     */
    final int code;
    final getErrorMessage target;
    final san.bh.PackageEvent.valueOf listener;

    VideoCallbackRelay(setErrorMessage seterrormessage, int i, getErrorMessage geterrormessage, san.bh.PackageEvent.valueOf valueof) {
        this.code = i;
        this.target = geterrormessage;
        this.listener = valueof;
    }

    @Override // san.bh.PackageEvent.valueOf
    public void AdError() {
        // This callback reads only code. target and listener are left untouched.
        int i = 2 % 2;
        int i2 = counterA + 51;
        counterB = i2 % 128;
        if (i2 % 2 == 0) {
        }
        int i3 = this.code;
        // Passes the stored code shifted by one, so a code of 4 is reported as 5; the listener is
        // not called here.
        AdFormat.getErrorCode(i3 + 1);
        int i4 = counterB + 19;
        counterA = i4 % 128;
        if (i4 % 2 != 0) {
        }
    }

    @Override // san.bh.PackageEvent.valueOf
    public void getErrorCode() {
        int i = 2 % 2;
        int i2 = counterA + 33;
        counterB = i2 % 128;
        // The target is read before the listener, so it is updated first.
        getErrorMessage geterrormessage = this.target;
        // An even counterA + 33 calls through a null reference and throws NullPointerException
        // before target or listener is reached. counterA starts at 0, which gives 33, odd, so the
        // guard passes.
        if (i2 % 2 == 0) {
            ((VideoCallbackRelay) null).superHashCode();
        }
        if (geterrormessage != null) {
            int i3 = counterA + 9;
            counterB = i3 % 128;
            if (i3 % 2 == 0) {
            }
            // This path always passes true, unlike getErrorMessage, where the value depends on the
            // counter.
            geterrormessage.setCheckWindowFocus(true);
            int i4 = counterA + 63;
            counterB = i4 % 128;
            if (i4 % 2 == 0) {
            }
        }
        san.bh.PackageEvent.valueOf valueof = this.listener;
        if (valueof != null) {
            int i5 = counterB + 25;
            counterA = i5 % 128;
            if (i5 % 2 != 0) {
            }
            // The listener gets the same callback only after the target has been updated.
            valueof.getErrorCode();
            int i6 = counterA + 113;
            counterB = i6 % 128;
            if (i6 % 2 == 0) {
            }
        }
        int i7 = counterB + 33;
        counterA = i7 % 128;
        if (i7 % 2 != 0) {
        }
    }

    @Override // san.bh.PackageEvent.valueOf
    public void getErrorMessage() {
        int i = 2 % 2;
        int i2 = counterB + 39;
        counterA = i2 % 128;
        getErrorMessage geterrormessage = this.target;
        // An odd counterB + 39 throws before any callback is made. counterB starts at 1, which
        // gives 40, even, so the guard passes.
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (geterrormessage != null) {
            int i3 = counterA + 63;
            counterB = i3 % 128;
            // Whether true or false is passed depends on the parity of counterA + 63; with
            // counterA at 1 the sum is 64, so it passes true.
            if (i3 % 2 == 0) {
                geterrormessage.setCheckWindowFocus(true);
            } else {
                geterrormessage.setCheckWindowFocus(false);
            }
        }
        san.bh.PackageEvent.valueOf valueof = this.listener;
        if (valueof != null) {
            int i4 = counterA + 71;
            counterB = i4 % 128;
            if (i4 % 2 == 0) {
            }
            // The listener is called whether or not a target exists.
            valueof.getErrorMessage();
            int i5 = counterB + 83;
            counterA = i5 % 128;
            if (i5 % 2 != 0) {
            }
        }
        int i6 = counterA + 7;
        counterB = i6 % 128;
        if (i6 % 2 == 0) {
        }
    }

    /**
     * Reached only through the null reference in getErrorCode, so that call throws before this
     * body runs.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
