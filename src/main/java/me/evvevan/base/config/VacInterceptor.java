/*
 * Runs before each controller call. It puts a logId into MDC, taken from the request header or a
 * new sequence id. For methods marked with NeedLoginAnnotation, it reads sessionId from a form
 * field (multipart) or the JSON body. It then loads the session through SessionUtil and stores it
 * in CurrentSessionUtil's thread-local, which afterCompletion clears when the request ends.
 */
package me.evvevan.base.config;

import cn.hutool.http.ContentType;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.evvevan.base.annotation.NeedLoginAnnotation;
import me.evvevan.base.constant.SystemConstant;
import me.evvevan.base.dto.SessionInfo;
import me.evvevan.base.dto.VacException;
import me.evvevan.base.util.CurrentSessionUtil;
import me.evvevan.base.util.SeqUtil;
import me.evvevan.base.util.SessionUtil;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class VacInterceptor extends HandlerInterceptorAdapter {

    private static final Logger log = LoggerFactory.getLogger(VacInterceptor.class);

    private final SessionUtil sessionUtil;

    public VacInterceptor(SessionUtil sessionUtil) {
        this.sessionUtil = sessionUtil;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {

        // 获取logId
        String logId = request.getHeader(SystemConstant.LOG_ID_KEY);
        // logId is set before the handler check, so every intercepted request logs with an id, and
        // GlobalExceptionHandler can return that id.
        if (StringUtils.isEmpty(logId)) {
            logId = SeqUtil.getNextStringId();
        }
        MDC.put(SystemConstant.LOG_ID_KEY, logId);

        NeedLoginAnnotation needLoginAnnotation = null;
        try {
            // Handlers that are not controller methods carry no annotation to read, so they pass
            // through.
            if (!(handler instanceof HandlerMethod)) {
                return true;
            }

            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Method method = handlerMethod.getMethod();
            needLoginAnnotation = method.getAnnotation(NeedLoginAnnotation.class);
             if (needLoginAnnotation != null) {
                 String sessionId;
                 // Multipart bodies are not JSON, so the session id comes from the form field
                 // instead.
                 if (request.getContentType().startsWith(ContentType.MULTIPART.getValue())) {
                     sessionId = request.getParameter(SystemConstant.SESSION_ID_KEY);
                 } else {
                     VacRequestWrapper requestWrapper = null;
                     if (request instanceof HttpServletRequest) {
                         // The body is read through VacRequestWrapper.getBody. A request of
                         // another type fails this cast with ClassCastException, which the generic
                         // catch handles like any parse error.
                         requestWrapper = (VacRequestWrapper) request;
                     }
                     String requestBody = IOUtils.toString(requestWrapper.getBody(), request.getCharacterEncoding());
                     if (StringUtils.isEmpty(requestBody)) {
                         // This VacException is rethrown unchanged below, so an empty body fails
                         // even when hardLogin is false.
                         throw new VacException("请求体不能为空");
                     }
                     JSONObject json = JSON.parseObject(requestBody);
                     sessionId = json.getString(SystemConstant.SESSION_ID_KEY);
                 }

                 if (StringUtils.isNotEmpty(sessionId)) {
                     SessionInfo sessionInfo;
                     if (needLoginAnnotation.hardLogin()) {
                         // getCurrentSession throws code 1001 if the id has no stored session.
                         // softGetCurrentSession returns null instead, and that null is what gets
                         // stored.
                         sessionInfo = sessionUtil.getCurrentSession(sessionId);
                     } else {
                         sessionInfo = sessionUtil.softGetCurrentSession(sessionId);
                     }

                     CurrentSessionUtil.setSessionInfo(sessionInfo);
                 } else if (needLoginAnnotation.hardLogin()) {
                     // A missing sessionId fails only under hard login; under soft login nothing
                     // is stored and the handler runs.
                     throw VacException.init("1001", "session is invalid");
                 }
             }
        } catch (VacException e) {
            throw e;
        } catch (Exception e) {
            // Other failures, such as malformed JSON or a request without a content type, are
            // logged at info level and are fatal only for hard login.
            log.info("parse request body error:{}", e.getMessage(), e);
            if (needLoginAnnotation != null && needLoginAnnotation.hardLogin()) {
                throw VacException.init("1001", "session is invalid");
            }
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Clearing the thread-local here keeps a reused servlet thread from handing this request's
        // session to the next request.
        CurrentSessionUtil.logout();
    }

}
