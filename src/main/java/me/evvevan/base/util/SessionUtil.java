/*
 * Keeps login sessions in the store behind RedisUtil. Each session is the JSON of a SessionInfo
 * under "session_" plus a random 16-character id. The SSO variant also keeps "session_sso_" plus
 * the userId, pointing at that user's latest session id. Lookups come in a strict form that throws
 * code 1001 and a soft form that returns null; VacInterceptor chooses between them by hardLogin.
 */
package me.evvevan.base.util;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSON;

import java.security.SecureRandom;

import me.evvevan.base.dto.SessionInfo;
import me.evvevan.base.dto.VacException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @ClassName SessionUtil
 * @Description session 工具类
 */
@Component
public class SessionUtil {

    /**
     * 604800 is 7 × 86400 (SystemConstant.DAY_SECOND), and it is the expiry passed to
     * RedisUtil.set for both key kinds.
     */
    public static final long SESSION_EXPIRE = 604800L;
    public static final String SESSION_PREFIX = "session_";
    public static final String SESSION_SSO_PREFIX = "session_sso_";

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    @Autowired
    private RedisUtil redisUtil;

    public boolean checkSession(String sessionId) {
        return redisUtil.hasKey(SESSION_PREFIX + sessionId);
    }

    public SessionInfo getCurrentSession(String sessionId) {
        String sessionStr = redisUtil.get(SESSION_PREFIX + sessionId);
        // A missing or empty stored value, for example after expiry or removeSession, gives code
        // 1001, the same code VacInterceptor uses.
        if (StringUtils.isEmpty(sessionStr)) {
            throw VacException.init("1001", "session is invalid");
        }
        return JSON.parseObject(sessionStr, SessionInfo.class);
    }

    public SessionInfo softGetCurrentSession(String sessionId) {
        String sessionStr = redisUtil.get(SESSION_PREFIX + sessionId);
        if (StringUtils.isNotEmpty(sessionStr)) {
            return JSON.parseObject(sessionStr, SessionInfo.class);
        }
        return null;
    }

    public SessionInfo initSession(String userId) {
        String sessionId =  randomSessionId();
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setSessionId(sessionId);
        sessionInfo.setUserId(userId);
        String sessionStr = JSON.toJSONString(sessionInfo);
        // initSession never writes the session_sso_ key, so sessions made here do not replace one
        // another.
        redisUtil.set(SESSION_PREFIX + sessionId, sessionStr, SESSION_EXPIRE);
        return sessionInfo;
    }

    public SessionInfo initSessionWithSso(String userId) {
        // Logging in through this method first deletes the user's previous session record. The old
        // id then fails getCurrentSession, leaving one live SSO session per user.
        if (redisUtil.hasKey(SESSION_SSO_PREFIX + userId)) {
            String oldSessionId = redisUtil.get(SESSION_SSO_PREFIX + userId);
            redisUtil.delete(SESSION_PREFIX + oldSessionId);
        }
        String sessionId =  randomSessionId();
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setSessionId(sessionId);
        sessionInfo.setUserId(userId);
        String sessionStr = JSON.toJSONString(sessionInfo);
        redisUtil.set(SESSION_PREFIX + sessionId, sessionStr, SESSION_EXPIRE);
        // Both keys get the same expiry, so the user-to-session pointer lapses along with the
        // session it names.
        redisUtil.set(SESSION_SSO_PREFIX + userId, sessionId, SESSION_EXPIRE);
        return sessionInfo;
    }

    public String getCurrentUserId(String sessionId) {
        SessionInfo sessionInfo = getCurrentSession(sessionId);
        return sessionInfo.getUserId();
    }

    public void removeSession(String sessionId) {
        // Only the session record is deleted. A session_sso_ pointer to it stays until it expires
        // or the next SSO login overwrites it.
        redisUtil.delete(SESSION_PREFIX + sessionId);
    }

    // 使用安全随机数生成16位session id
    private static String randomSessionId() {
        // Each of the 16 characters is an independent uniform pick from hutool's letter-and-digit
        // alphabet, using nextInt(bound).
        String chars = RandomUtil.BASE_CHAR_NUMBER;
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(SECURE_RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
