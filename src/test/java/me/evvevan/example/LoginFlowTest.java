/*
 * End-to-end tests over HTTP on a random port. They log users in and call protected endpoints with
 * the sessionId sent as a JSON field or as a multipart form field. They also check that failures
 * answer JSON carrying a code, a message and a log id, and that a second login or a logout ends
 * the earlier session. Every request is a POST read back as a raw string.
 */
package me.evvevan.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

// one server thread, so a session left in its ThreadLocal would show in the next request
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"server.tomcat.threads.max=1", "server.tomcat.threads.min-spare=1"})
class LoginFlowTest {

    @Autowired
    private TestRestTemplate rest;

    // The headers carry only a content type; JSON and multipart bodies both go through post with
    // the matching type.
    private static HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(type);
        return headers;
    }

    private String post(String path, Object body, HttpHeaders headers) {
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    private String post(String path, String json) {
        return post(path, json, headers(MediaType.APPLICATION_JSON));
    }

    // Takes sessionId out of the returned SessionInfo JSON. userId is spliced in unescaped, so it
    // must contain no quotes or backslashes.
    private String login(String userId) {
        return JSON.parseObject(post("/login", "{\"userId\":\"" + userId + "\"}")).getString("sessionId");
    }

    // Builds the JSON body that the protected endpoints read the session id from.
    private static String session(String sessionId) {
        return "{\"sessionId\":\"" + sessionId + "\"}";
    }

    @Test
    void eachSessionAnswersItsOwnUser() {
        // Both logins run on the single server thread, so each /me answering its own user shows
        // that no earlier session stayed behind. An empty JSON object on /soft gets an empty
        // reply, which postForObject returns as null.
        String alice = login("alice");
        String bob = login("bob");
        assertEquals("alice", post("/me", session(alice)));
        assertEquals("bob", post("/me", session(bob)));
        assertEquals("bob", post("/soft", session(bob)));
        assertNull(post("/soft", "{}"));
    }

    @Test
    void multipartFormCarriesSessionId() {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The filter leaves multipart requests unwrapped, so this checks that sessionId is still
        // found as a form field.
        form.add("sessionId", login("carol"));
        assertEquals("carol", post("/me", form, headers(MediaType.MULTIPART_FORM_DATA)));
    }

    @Test
    void failuresAnswerJsonWithLogId() {
        // A body without sessionId gets code "1001" and a log id generated by the server. An empty
        // body gets the empty-body message, and a logId request header is echoed back unchanged.
        // Malformed JSON sent to /login gets the generic system-error message.
        JSONObject noSession = JSON.parseObject(post("/me", "{}"));
        assertEquals("1001", noSession.getString("code"));
        assertNotNull(noSession.getString("logId"));
        assertEquals("请求体不能为空", JSON.parseObject(post("/me", "")).getString("msg"));
        HttpHeaders headers = headers(MediaType.APPLICATION_JSON);
        headers.set("logId", "trace-1");
        assertEquals("trace-1", JSON.parseObject(post("/me", "{}", headers)).getString("logId"));
        assertEquals("系统异常，请稍后重试", JSON.parseObject(post("/login", "{bad")).getString("msg"));
    }

    @Test
    void newLoginAndLogoutEndTheSession() {
        // The second login for dave invalidates the first session, and a logout then invalidates
        // the second, both answering "1001".
        String old = login("dave");
        String current = login("dave");
        assertEquals("1001", JSON.parseObject(post("/me", session(old))).getString("code"));
        post("/logout", session(current));
        assertEquals("1001", JSON.parseObject(post("/me", session(current))).getString("code"));
    }
}
