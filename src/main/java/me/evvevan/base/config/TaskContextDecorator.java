/*
 * Carries the submitting thread's logId into pooled tasks. decorate runs on the submitting thread
 * and captures the id, or makes a new one. The returned wrapper sets that id in the worker's MDC
 * for the task, then restores whatever MDC the worker had.
 */
package me.evvevan.base.config;

import java.util.Map;

import me.evvevan.base.constant.SystemConstant;
import me.evvevan.base.util.SeqUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.core.task.TaskDecorator;

/**
 * 线程池上下文拷贝
 */
public class TaskContextDecorator implements TaskDecorator {

    public Runnable decorate(Runnable runnable) {
        String logId = MDC.get(SystemConstant.LOG_ID_KEY);
        if (StringUtils.isEmpty(logId)) {
            logId = SeqUtil.getNextStringId();
        }
        final String finalLogId = logId;
        return () -> {
            // Restoring matters because pool threads are reused, and under CallerRunsPolicy the
            // wrapper may run on the caller's own thread. Only logId is copied, not other MDC
            // entries or CurrentSessionUtil's session.
            Map<String, String> previous = MDC.getCopyOfContextMap();
            try {
                MDC.put(SystemConstant.LOG_ID_KEY, finalLogId);
                runnable.run();
            } finally {
                if (previous == null) {
                    MDC.clear();
                } else {
                    MDC.setContextMap(previous);
                }
            }
        };
    }
}
