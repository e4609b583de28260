/*
 * Copies the whole request body into memory once, at construction. Every later getInputStream or
 * getReader call gets a fresh stream over that copy, starting at the first byte, so the body can
 * be read any number of times. Readers do not share position.
 */
package me.evvevan.base.config;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

/**
 * 缓存请求体, 使其可以重复读取
 */
public class VacRequestWrapper extends HttpServletRequestWrapper {

    private final byte[] body;

    /**
     * The constructor drains the wrapped request's stream, so afterwards only this wrapper still
     * has the bytes. An empty body gives a zero-length array.
     */
    public VacRequestWrapper(HttpServletRequest request) throws IOException {
        super(request);
        body = IOUtils.toByteArray(request.getInputStream());
    }

    /**
     * Returns the cached array itself. Writing into it changes what every later stream yields.
     */
    public byte[] getBody() {
        return body;
    }

    @Override
    public ServletInputStream getInputStream() {
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                // available() counts the bytes still unread, so an empty body reports finished at
                // once.
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
                // Only blocking reads are served; registering a listener for non-blocking reads
                // fails.
                throw new UnsupportedOperationException();
            }

            @Override
            public int read() {
                // Returns -1 once the cached bytes are exhausted.
                return in.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        // Decodes with the request's declared encoding. When none is declared, Commons IO falls
        // back to the platform default charset.
        return new BufferedReader(new InputStreamReader(getInputStream(), Charsets.toCharset(getCharacterEncoding())));
    }
}
