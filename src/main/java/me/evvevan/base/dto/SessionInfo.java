/*
 * Holds one login session as a pair of strings, its id and the owning user's id, with bean
 * accessors so it can be written to and read back from JSON.
 */
package me.evvevan.base.dto;

/**
 * @ClassName SessionInfo
 * @Description 用户session信息, 以json形式存放在redis中
 */
public class SessionInfo {

    private String sessionId;
    private String userId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
