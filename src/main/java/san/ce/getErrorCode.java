package san.ce;

/**
 * Facade of the stored mads ads; at app exit nothing is open.
 */
public class getErrorCode {

    public static void getErrorCode() {
    }
}
