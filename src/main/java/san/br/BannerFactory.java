package san.br;

public class BannerFactory {

    private static BannerFactory instance;

    private BannerFactory() {

    }

    /**
     * Double-checked creation; the field is not volatile, so visibility of the instance across
     * threads rests on the lock path.
     */
    public static BannerFactory getInstance() {
        if (instance == null) {
            synchronized (BannerFactory.class) {
                if (instance == null) {
                    instance = new BannerFactory();
                }
            }
        }
        return instance;
    }

    // Picks the banner implementation for a creative format id
    public BaseBanner createBanner(int format) {
        switch (format) {
            case 3:
                return new WebBanner();
            case 5:
                return new SingleImageBanner();
            case 1:
            case 15:
                return new NativeBanner();
        }
        return null;
    }
}
