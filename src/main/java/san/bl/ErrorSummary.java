package san.bl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an error count or flag, a numeric error code and message list; a new instance starts with
 * code 0 and an empty, mutable list.
 */
public class ErrorSummary {

    private int adError;
    private long errorCode;
    private List<String> errorMessages;

    public ErrorSummary() {
        this.errorCode = 0;
        this.errorMessages = new ArrayList<>();
    }

    public int getAdError() {
        return adError;
    }

    public void setAdError(int adError) {
        this.adError = adError;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    /**
     * Stores the given reference as is, so null or a shared list is kept directly.
     */
    public void setErrorMessages(List<String> errorMessages) {
        this.errorMessages = errorMessages;
    }
}
