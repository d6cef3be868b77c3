/*
 * Immutable holder for a call's outcome. The accessor pairs isSuccess/getSuccess, getCode/code and
 * getMessage/data each read the same field, so callers may use either name.
 */
package model;

/**
 * Outcome of a backend or payment-terminal call: success, a code (msg_no, HTTP status or terminal
 * code) and a message. Backends return their payload in the message, so data() is the message.
 */
public class ApiResult {
    private final boolean success;
    private final int code;
    private final String message;

    public ApiResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public int code() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String data() {
        return message;
    }
}
