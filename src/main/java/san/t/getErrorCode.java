package san.t;

/**
 * The default hybrid Activity.
 */
public class getErrorCode extends BaseHybridActivity {
}
