package san.q;

/**
 * Mode of the install report that follows a credited install.
 */
public class InstallReportMode {

    public static int getErrorCode() {
        return 0;
    }
}
