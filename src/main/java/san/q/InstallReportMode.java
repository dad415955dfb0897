package san.q;

/**
 * Mode of the install report that follows a credited install.
 */
public class InstallReportMode {

    public static int getMode() {
        return 0;
    }
}
