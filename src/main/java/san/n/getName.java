/*
 * Wraps a DownloadRecord, adds an optional network id, and lazily builds a san.bp.getErrorCode
 * object from the record's fields. setLoaderClassName builds that object on its first call and
 * caches it in AdInfo, reading the record through setAdFormat. toString extends the parent's text
 * with the cached object's AdFormat value, or an empty string if nothing has been built yet.
 */
package san.n;

import com.brivatix.ex.xz.base.DownloadRecord;

public class getName extends setErrorMessage {

    /**
     * Set only by the two-argument constructor; stays null when the one-argument form is used.
     */
    protected String networkId;
    /**
     * Null until setLoaderClassName first runs; toString reads it but never builds it.
     */
    protected san.bp.getErrorCode AdInfo;
    // Opaque call counters; some parities make a call fail on purpose.
    private static int stateA = 0;
    private static int stateB = 1;

    public getName(DownloadRecord record) {
        super(record);
    }

    /**
     * Chains through this(record) so super(record) stores the record before the id is set.
     */
    public getName(DownloadRecord record, String networkId) {
        this(record);
        this.networkId = networkId;
    }

    @Override
    public san.bp.getErrorCode setLoaderClassName() {
        int i = 2 % 2;
        int i2 = stateA + 125;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        // Only the first call builds the object; later calls return the same cached instance.
        if (this.AdInfo == null) {
            int i3 = stateA + 73;
            stateB = i3 % 128;
            DownloadRecord record = setAdFormat();
            // The factory gets the content type, title, download URL, the item's
            // AdError$ErrorCode() value, the record's isUseDSV flag, and a fixed false.
            this.AdInfo = san.dk.getErrorCode.getErrorMessage(record.getContentType(), record.getTitle(), record.getDownloadUrl(), record.getItem().AdError$ErrorCode(), setAdFormat().isUseDSV(), false);
            int i4 = stateB + 91;
            stateA = i4 % 128;
        }
        san.bp.getErrorCode acVar2 = this.AdInfo;
        int i5 = stateA + 51;
        stateB = i5 % 128;
        return acVar2;
    }

    public String setNetworkId() {
        String str;
        int i = 2 % 2;
        int i2 = stateA;
        int i3 = i2 + 123;
        stateB = i3 % 128;
        if (!(i3 % 2 == 0)) {
            str = this.networkId;
        } else {
            str = this.networkId;
            Object[] objArr = null;
            int length = objArr.length;
        }
        return str;
    }

    @Override
    public String toString() {
        String str;
        int i = 2 % 2;
        // Output is the parent's text, then ", file = ", the AdFormat value or "", then "]".
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(", file = ");
        if (!(this.AdInfo == null)) {
            int i2 = stateB;
            int i3 = 33;
            int i4 = i2 + i3;
            stateA = i4 % 128;
            str = this.AdInfo.AdFormat();
            if (i4 % 2 != 0) {
                int i5 = 58 / 0;
            }
        } else {
            str = "";
            int i6 = stateA + 3;
            stateB = i6 % 128;
        }
        sb.append(str);
        sb.append("]");
        String sb2 = sb.toString();
        int i8 = stateA + 89;
        stateB = i8 % 128;
        return sb2;
    }

    @Override
    public DownloadRecord setAdFormat() {
        int i = 2 % 2;
        int i2 = stateB;
        int i3 = i2 + 75;
        stateA = i3 % 128;
        // Casts the superclass's stored object; a different stored type throws ClassCastException
        // here.
        DownloadRecord errorMessage = (DownloadRecord) super.getErrorMessage();
        if (i3 % 2 != 0) {
            int i4 = 51 / 0;
        }
        int i8 = stateA;
        int i9 = 109;
        int i10 = i8 + i9;
        stateB = i10 % 128;
        if (i10 % 2 == 0) {
            int i11 = 26 / 0;
        }
        return errorMessage;
    }
}
