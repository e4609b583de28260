/*
 * Defines the async executor bean vacTaskExecutor, a bounded pool whose tasks are wrapped by
 * TaskContextDecorator so log ids follow work onto pool threads.
 */
package me.evvevan.base.config;

import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@EnableAsync
@Configuration
public class VacAsyncConfig {

    private static final Logger log = LoggerFactory.getLogger(VacAsyncConfig.class);

    /**
     * Threads beyond the first five start only once 100 tasks are queued. For example, with 110
     * tasks in flight (10 running, 100 queued), the next submission runs on the submitting thread
     * through CallerRunsPolicy instead of being rejected.
     */
    private int corePoolSize = 5;
    private int maxPoolSize = 10;
    private int queueCapacity = 100;

    @Bean(name = "vacTaskExecutor")
    public ThreadPoolTaskExecutor vacTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(corePoolSize);
        executor.setMaxPoolSize(maxPoolSize);
        executor.setQueueCapacity(queueCapacity);
        executor.setThreadNamePrefix("vac-thread-pool-");
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        executor.setTaskDecorator(new TaskContextDecorator());
        executor.initialize();
        return executor;
    }
}
