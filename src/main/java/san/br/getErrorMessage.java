package san.br;

public class getErrorMessage {

    private static getErrorMessage instance;

    private getErrorMessage() {

    }

    /**
     * Double-checked creation; the field is not volatile, so visibility of the instance across
     * threads rests on the lock path.
     */
    public static getErrorMessage getErrorCode() {
        if (instance == null) {
            synchronized (getErrorMessage.class) {
                if (instance == null) {
                    instance = new getErrorMessage();
                }
            }
        }
        return instance;
    }

    // Picks the banner implementation for a creative format id
    public setErrorMessage getErrorCode(int format) {
        switch (format) {
            case 3:
                return new getErrorCode();
            case 5:
                return new AdError();
            case 1:
            case 15:
                return new toString();
        }
        return null;
    }
}
