package san.t;

/**
 * The hybrid Activity asked for by the page config; full screen.
 */
public class toString extends BaseHybridActivity {
}
