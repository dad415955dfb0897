/*
 * Serializable base that stores an integer code and a message string, each behind a plain getter
 * and setter for subclasses such as ApiResponse to fill.
 */
package san.ai;

import java.io.Serializable;

public abstract class BaseApiResponse<T> implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResultCode(int resultCode) {

    }
}
