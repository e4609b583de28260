/*
 * Sample endpoints that drive the session library end to end. /login creates a session through
 * single sign-on and returns it. /me needs a valid session, /soft tolerates a missing one, and
 * /logout deletes the stored session and then clears the request's own.
 */
package me.evvevan.example;

import java.util.Map;

import me.evvevan.base.annotation.NeedLoginAnnotation;
import me.evvevan.base.dto.SessionInfo;
import me.evvevan.base.util.CurrentSessionUtil;
import me.evvevan.base.util.SessionUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    @Autowired
    private SessionUtil sessionUtil;

    @PostMapping("/login")
    public SessionInfo login(@RequestBody Map<String, String> body) {
        return sessionUtil.initSessionWithSso(body.get("userId"));
    }

    @NeedLoginAnnotation
    @PostMapping("/me")
    public String me() {
        return CurrentSessionUtil.getCurrentUserId();
    }

    @NeedLoginAnnotation(hardLogin = false)
    @PostMapping("/soft")
    public String soft() {
        // With hardLogin false, requests without a valid session still reach this method, and the
        // soft getter then yields null.
        return CurrentSessionUtil.getSoftCurrentUserId();
    }

    @NeedLoginAnnotation
    @PostMapping("/logout")
    public void logout() {
        // The session id is read from the current request's session before
        // CurrentSessionUtil.logout is called.
        sessionUtil.removeSession(CurrentSessionUtil.getSessionInfo().getSessionId());
        CurrentSessionUtil.logout();
    }
}
