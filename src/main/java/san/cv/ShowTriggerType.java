package san.cv;

public enum ShowTriggerType {
    /**
     * 默认
     */
    DEFAULT_TYPE(0),
    /**
     * 返回游戏
     */
    BACK_FROM_GAME(1),
    /**
     * Codes are not contiguous and 2 is unused, so compare by getType rather than by ordinal.
     */
    NO_RESPONSE(3),
    SHOW_TYPE(4),

    /**
     * 自动触发
     */
    AUTO_TRIGGER(5);

    ShowTriggerType(int state){
        this.mCurrentTYPE = state;
    }

    int mCurrentTYPE;

    /**
     * Returns the fixed code of the constant; no constant has the code 2.
     */
    public int getType() {
        return mCurrentTYPE;
    }
}
