/*
 * Turns exceptions that escape controllers into a VacRes failure body, adding the request's logId
 * from MDC so an error the client sees can be matched to server logs.
 */
package me.evvevan.base.config;

import me.evvevan.base.constant.SystemConstant;
import me.evvevan.base.dto.VacException;
import me.evvevan.base.dto.VacRes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(VacException.class)
    @ResponseBody
    public VacRes vacExceptionHandler(VacException e) {
        String logId = MDC.get(SystemConstant.LOG_ID_KEY);
        // Business errors keep their own code and message and are not logged here.
        return VacRes.fail(e.getCode(), e.getMsg(), logId);
    }

    @ExceptionHandler(Exception.class)
    @ResponseBody
    public VacRes exceptionHandler(Exception e) {
        // Any other exception is logged with its stack trace, and the client gets only a fixed
        // message, never the exception text.
        log.error("系统异常:{}", e.getMessage(), e);
        String logId = MDC.get(SystemConstant.LOG_ID_KEY);
        return VacRes.fail("系统异常，请稍后重试", logId);
    }
}
