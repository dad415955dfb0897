/*
 * Holds shared string key constants, such as the cancel reason and ad network.
 */
package san.bv;

public class Constants {

    public static String cancelReason 	= "cancelReason";
    /**
     * Key for ad network.
     */
    public static String adNet 	        = "adnet";

    public static String pid 	= "pid";
    public static String rid 	= "rid";


}
