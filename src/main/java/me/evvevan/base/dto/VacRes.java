/*
 * Response body for failures, holding a code, a message and a log id. It has no setters, so the
 * fail factories are the way to fill it; new VacRes() leaves all three null.
 */
package me.evvevan.base.dto;

/**
 * @ClassName VacRes
 * @Description 接口返回体
 */
public class VacRes {

    // 通用失败码
    public static final String FAIL_CODE = "9999";

    private String code;
    private String msg;
    private String logId;

    public static VacRes fail(String code, String msg, String logId) {
        VacRes res = new VacRes();
        res.code = code;
        res.msg = msg;
        res.logId = logId;
        return res;
    }

    /**
     * The two-argument form uses FAIL_CODE "9999" as the code.
     */
    public static VacRes fail(String msg, String logId) {
        return fail(FAIL_CODE, msg, logId);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLogId() {
        return logId;
    }
}
