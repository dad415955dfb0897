package san.cr;

/**
 * getValue gives the codes 1 to 5, not the ordinals 0 to 4.
 */
public enum PreType {
    CPD(1),
    OFFLINE(2),
    BOTTOM(3),
    PRECACHE(4),
    NEW_CACHE(5);
    
    private int mPreType;

    private PreType(int type) {
        this.mPreType = type;
    }

    public int getValue() {
        return this.mPreType;
    }
}
