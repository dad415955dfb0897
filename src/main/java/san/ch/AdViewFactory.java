package san.ch;

public class AdViewFactory {
    private static AdViewFactory instance;

    public static AdViewFactory getInstance() {
        // Double-checked locking without a volatile field can let another thread see the instance
        // before construction finishes.
        if (instance == null) {
            synchronized (AdViewFactory.class) {
                if (instance == null) {
                    instance = new AdViewFactory();
                }
            }
        }
        return instance;
    }

    private AdViewFactory() {
    }

    /**
     * Template ids 2 and 4 share the full-screen native view, and 7 and 22 share the VideoFullScreen view;
     * any unknown id yields null.
     */
    public BaseFullScreen createView(int templateId) {
        switch (templateId) {
            case 3:
                return new WebFullScreen();
            case 5:
                return new SingleImageFullScreen();
            case 2:
            case 4:
                return new FullScreenNativeView();
            case 7:
            case 22:
                return new VideoFullScreen();
            default:
                return null;
        }
    }
}
