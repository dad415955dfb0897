package san.cr;

/**
 * How an ad load is served: normally, from cache or in advance.
 */
public enum LoadMode {
    NORMAL,
    CACHE,
    ADVANCE
}
