package san.dl;

/**
 * An HTTP response: the status code and the body text.
 */
public class HttpResponse {
    /**
     * Both fields are final; the response holds exactly what it was built with.
     */
    private final int statusCode;
    private final String content;

    public HttpResponse(int statusCode, String content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    /**
     * The HTTP status code, for example 200.
     */
    public int getErrorMessage() {
        return statusCode;
    }

    /**
     * The body as UTF-8 text; empty when the server sent none.
     */
    public String AdError() {
        return content;
    }

    @Override
    public String toString() {
        // Includes the whole body, which can make log lines long.
        return "Response{statusCode=" + statusCode + ", content=" + content + "}";
    }
}
