package san.cr;

public enum getLocalExtras {
    NORMAL,
    CACHE,
    ADVANCE
}
