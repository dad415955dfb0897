package san.ea;

public class AdError {

    public static String getErrorMessage() {
        return san.bt.BeylaIdProvider.AdError();
    }
}
