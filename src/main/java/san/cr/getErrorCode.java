package san.cr;

public interface getErrorCode {
    void setErrorMessage(String message);

    void AdError(String first, String second);
}
