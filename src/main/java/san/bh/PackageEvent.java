package san.bh;

/**
 * Package event kinds, each with a fixed integer code.
 */
public enum PackageEvent {
    /**
     * 安装
     */
    INSTALL(0),
    /**
     * 更新
     */
    UPGRADE(1),
    /**
     * 卸载
     */
    UNINSTALL(2);


    int event;

    PackageEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    /**
     * Lower-cased constant name, for example INSTALL gives "install".
     */
    public String getLabelName() {
        return name().toLowerCase();
    }

}
