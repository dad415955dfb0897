package san.ea;

public class OfferwallBeylaId {

    public static String getErrorMessage() {
        return san.bt.BeylaIdProvider.getBeylaId();
    }
}
