package san.cr;

public enum AdInfo {
    NORMAL(0),
    OFFLINE_LOAD(5),
    ADVANCE(6),
    CACHEAD(7);
    
    private int mLoadType;

    private AdInfo(int loadtype) {
        this.mLoadType = loadtype;
    }

    public int getValue() {
        return this.mLoadType;
    }
}
