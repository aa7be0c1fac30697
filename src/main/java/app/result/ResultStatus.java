/*
 * The payment result statuses ResultUtil reports, each with the numeric code and the memo text
 * that go into its result string.
 */
package app.result;

public enum ResultStatus {
    CANCELED(6001, "用户中途取消"),
    DOUBLE_REQUEST(5000, "重复请求"),
    PARAMS_ERROR(4001, "参数错误");

    private final int code;
    private final String message;

    ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The status with the given code, or null when no status has it.
     */
    public static ResultStatus fromCode(int code) {
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
