package san.ag;

/**
 * 缓存体
 */
public class CacheEntry {
    private long timestamp; //缓存时间
    private long timeout; //缓存时长
    private int state;    //0:初始值, 2:已设置缓存值
    private Object cachedValue; //新值
    private Object fallbackValue; //备份值，新值为空时使用

    /**
     * 缓存构造器
     * @param value 缓存值
     * @param isInit 是否初始值
     * @param timeout 过期时间----缓存有效期
     */
    public CacheEntry(Object value, boolean isInit, long timeout) {
        timestamp = 0;
        cachedValue = null;
        fallbackValue = null;
        // An initial value goes only into fallbackValue and leaves timestamp at 0, so it never
        // counts as fresh.
        if (isInit) {
            fallbackValue = value;
            state = 0;
        } else {
            cachedValue = value;
            state = 2;
            timestamp = System.currentTimeMillis();
        }
        this.timeout = timeout;
    }

    /**
     * 缓存是否过期
     * @return true:已过期
     */
    public boolean isExpired() {
        // state is only ever set to 0 or 2 here, so the state != 1 check never excludes an entry;
        // an entry built with isInit has timestamp 0 and is therefore expired at once.
        return Math.abs(System.currentTimeMillis() - this.timestamp) > this.timeout
                && state != 1;
    }

    /**
     * 设置缓存数据
     *
     * @param value 缓存值
     */
    public void setValue(Object value) {
        setValue(value, this.timeout);
    }

    /**
     * 设置缓存数据
     *
     * @param value 缓存值
     * @param timeout 缓存时长---缓存过期时间
     */
    public void setValue(Object value, long timeout) {
        this.cachedValue = value;
        this.state = 2;
        this.timestamp = System.currentTimeMillis();
        this.timeout = timeout;
    }

    /**
     * 获取缓存数据
     *
     * @return 缓存值
     */
    public Object getValue() {
        // A null cachedValue falls back to fallbackValue, so a value stored via setValue(null)
        // still returns the value given at construction.
        return this.cachedValue != null? this.cachedValue: this.fallbackValue;
    }
}
