/*
 * Shared keys and values. LOG_ID_KEY names both the request header and the MDC entry for log ids;
 * SESSION_ID_KEY names the form field or JSON property holding the session id.
 */
package me.evvevan.base.constant;

/**
 * 系统常量类
 *
 */
public class SystemConstant {

    public static final String LOG_ID_KEY = "logId";
    public static final String SESSION_ID_KEY = "sessionId";

    public static final String INVALID_STR = "-1";
    public static final Long HOUR_SECOND = 3600L;
    public static final Long DAY_SECOND = 86400L;

    public static final int TOKEN_AMOUNT_SCALE = 3;
    public static final String FINISH_STR = "###FINISH###";

    public static final Integer VALID = 1;
    public static final Integer INVALID = -1;

}
