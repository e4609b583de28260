/*
 * Holds the current request's SessionInfo in a thread-local that VacInterceptor fills and clears.
 * getSessionInfo and getCurrentUserId throw when nothing is set, while getSoftCurrentUserId
 * returns null.
 */
package me.evvevan.base.util;

import me.evvevan.base.dto.SessionInfo;
import me.evvevan.base.dto.VacException;

/**
 * @ClassName CurrentSessionUtil
 * @Description 获取当前用户的session上下文工具类
 */
public class CurrentSessionUtil {

    /**
     * The value is per-thread, so tasks on vacTaskExecutor's pool threads do not see it.
     */
    final static ThreadLocal<SessionInfo> ctx = new ThreadLocal<>();

    public static SessionInfo getSessionInfo() {
        SessionInfo sessionInfo = ctx.get();
        if (sessionInfo == null) {
            throw new VacException("sessionInfo is null");
        }
        return sessionInfo;
    }

    public static void setSessionInfo(SessionInfo sessionInfo) {
        ctx.set(sessionInfo);
    }

    public static String getCurrentUserId() {
        return getSessionInfo().getUserId();
    }

    public static String getSoftCurrentUserId() {
        SessionInfo sessionInfo = ctx.get();
        if (sessionInfo != null) {
            return sessionInfo.getUserId();
        }
        return null;
    }

    public static void logout() {
        ctx.remove();
    }
}
