package san.ag;

/**
 * Each constant carries a fixed int. Callers should compare getValue(), not ordinal(), because the
 * values start at 1.
 */
public enum PreloadType {
    CPD(1),
    OFFLINE(2),
    BOTTOM(3),
    PRECACHE(4);

    private int mPreType;

    /**
     * For example, OFFLINE.getValue() is 2 while OFFLINE.ordinal() is 1.
     */
    private PreloadType(int type) {
        this.mPreType = type;
    }

    public int getValue() {
        return this.mPreType;
    }
}
