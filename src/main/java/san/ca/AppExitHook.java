package san.ca;

/**
 * Exit hook of the app-exit sequence in CommonActivityLifecycle; nothing is held that needs
 * releasing.
 */
public class AppExitHook {

    /**
     * The body is empty, so calling this changes no state.
     */
    public static void onAppExit() {
    }
}
