/*
 * Runs SessionUtil inside the full application context. It covers reading a new session's user
 * back, validity until removal, the hard and soft answers for an unknown id, and a single sign-on
 * login ending the same user's earlier session.
 */
package me.evvevan.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.evvevan.base.dto.SessionInfo;
import me.evvevan.base.dto.VacException;
import me.evvevan.example.ExampleApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = ExampleApplication.class)
class SessionUtilTest {

    @Autowired
    private SessionUtil sessionUtil;

    @Test
    void initSessionIsReadBack() {
        // initSession returns the created SessionInfo, and its sessionId is the key for every
        // later lookup.
        SessionInfo session = sessionUtil.initSession("u1");
        assertEquals("u1", sessionUtil.getCurrentSession(session.getSessionId()).getUserId());
        assertEquals("u1", sessionUtil.getCurrentUserId(session.getSessionId()));
    }

    @Test
    void checkSessionUntilRemoved() {
        // checkSession must be true right after init and false once removeSession has run for that
        // id.
        String sessionId = sessionUtil.initSession("u2").getSessionId();
        assertTrue(sessionUtil.checkSession(sessionId));
        sessionUtil.removeSession(sessionId);
        assertFalse(sessionUtil.checkSession(sessionId));
    }

    @Test
    void unknownSessionIsInvalidOrSoftNull() {
        // An unknown id gets different answers from the two lookups. The hard lookup throws
        // VacException with code "1001", while softGetCurrentSession returns null instead of
        // throwing.
        VacException e = assertThrows(VacException.class, () -> sessionUtil.getCurrentSession("unknown"));
        assertEquals("1001", e.getCode());
        assertNull(sessionUtil.softGetCurrentSession("unknown"));
    }

    @Test
    void ssoLoginEndsPreviousSession() {
        // Two SSO logins for u3: afterwards the first session is no longer valid, and the second
        // still resolves to u3.
        String first = sessionUtil.initSessionWithSso("u3").getSessionId();
        String second = sessionUtil.initSessionWithSso("u3").getSessionId();
        assertFalse(sessionUtil.checkSession(first));
        assertEquals("u3", sessionUtil.getCurrentUserId(second));
    }
}
