/*
 * Wraps every non-multipart request in a VacRequestWrapper before passing it down the chain, so
 * later components can read the body again.
 */
package me.evvevan.base.config;

import cn.hutool.http.ContentType;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 将请求包装为VacRequestWrapper, 供VacInterceptor读取请求体; multipart请求保持原样
 */
@Component
public class VacRequestFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        // A multipart content type carries a boundary parameter, so a prefix match is used rather
        // than equality. A null content type does not match, so bodiless requests are still
        // wrapped. Multipart requests skip the wrapper because it would consume the whole input
        // stream up front.
        if (StringUtils.startsWith(request.getContentType(), ContentType.MULTIPART.getValue())) {
            filterChain.doFilter(request, response);
        } else {
            filterChain.doFilter(new VacRequestWrapper(request), response);
        }
    }
}
