package san.cr;

/**
 * getValue gives the fixed codes 0, 5, 6 and 7, not the ordinals.
 */
public enum LoadType {
    NORMAL(0),
    OFFLINE_LOAD(5),
    ADVANCE(6),
    CACHEAD(7);
    
    private int mLoadType;

    private LoadType(int loadtype) {
        this.mLoadType = loadtype;
    }

    public int getValue() {
        return this.mLoadType;
    }
}
