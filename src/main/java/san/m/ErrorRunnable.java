/*
 * Runnable bound to a setErrorMessage owner: when run, it reads a flag from the owner through
 * access$2700 and, only if it is true, passes the owner and 100L to access$2600.
 */
package san.m;

class ErrorRunnable implements Runnable {

    // Obfuscation counters; only their parity steers the guards below
    private static int counterA;
    private static int counterB = 1;
    final setErrorMessage owner;

    ErrorRunnable(setErrorMessage seterrormessage) {
        this.owner = seterrormessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = 2 % 2;
        // counterB is never written, so it stays 1 and i2 is 48; 48 % 2 is 0, so the branch below
        // is skipped.
        int i2 = counterB + 47;
        counterA = i2 % 128;
        setErrorMessage seterrormessage = this.owner;
        boolean z = setErrorMessage.access$2700(seterrormessage);
        if (i2 % 2 != 0) {
            ((ErrorRunnable) null).superHashCode();
        }
        if (z) {
            // Reached only when access$2700 returned true.
            setErrorMessage.access$2600(seterrormessage, 100L);
            int i3 = counterB + 93;
            counterA = i3 % 128;
            if (i3 % 2 != 0) {
            }
        }
        // With counterB at 1, i4 is 120, which is even, so the division below is not reached.
        int i4 = counterB + 119;
        counterA = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 24 / 0;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
