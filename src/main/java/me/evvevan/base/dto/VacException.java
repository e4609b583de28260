/*
 * Unchecked business error that carries a response code beside its message. The public constructor
 * always uses VacRes.FAIL_CODE, while init accepts any code, for example "1001".
 */
package me.evvevan.base.dto;

/**
 * @ClassName VacException
 * @Description 业务异常, 由GlobalExceptionHandler转为VacRes返回
 */
public class VacException extends RuntimeException {

    private final String code;
    private final String msg;

    public VacException(String msg) {
        this(VacRes.FAIL_CODE, msg);
    }

    private VacException(String code, String msg) {
        // The message goes both to the superclass and to msg, so getMessage and getMsg agree.
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public static VacException init(String code, String msg) {
        return new VacException(code, msg);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
