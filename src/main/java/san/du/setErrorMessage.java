package san.du;

/**
 * One entry of a place's "lfo" list.
 */
public class setErrorMessage {
    private final String value;

    public setErrorMessage(String value) {
        this.value = value;
    }

    public String getErrorCode() {
        return value;
    }
}
