package san.ea;

public class OfferwallBeylaId {

    /**
     * Passes straight to BeylaIdProvider, with no caching here.
     */
    public static String getBeylaId() {
        return san.bt.BeylaIdProvider.getBeylaId();
    }
}
