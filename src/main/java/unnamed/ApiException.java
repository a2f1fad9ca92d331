package unnamed;

/**
 * An error answer of the account server: its code and message.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final Object msg;

    public ApiException(int code, Object msg) {
        super(String.valueOf(msg));
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }
}
