package san.da;

import java.io.Serializable;

/**
 * Abstract, so only subclasses are instantiated; each holds a numeric error message and a text
 * error code, both settable.
 */
public abstract class AdError<T> implements Serializable {

    public void setErrorCode(int code) {

    }

    private int errorMessage;

    public int getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(int errorMessage) {
        this.errorMessage = errorMessage;
    }

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * A String argument selects this overload, which stores the code returned by getErrorCode.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
