/*
 * Checks the log-id handover of the vacTaskExecutor bean. A task runs with the log id that the
 * submitting thread had in its MDC, and gets a different, non-null one when the submitter has
 * none.
 */
package me.evvevan.base.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import me.evvevan.base.constant.SystemConstant;
import me.evvevan.example.ExampleApplication;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@SpringBootTest(classes = ExampleApplication.class)
class VacAsyncConfigTest {

    @Autowired
    private ThreadPoolTaskExecutor vacTaskExecutor;

    @Test
    void taskGetsCallersLogIdOrFreshOne() throws Exception {
        MDC.put(SystemConstant.LOG_ID_KEY, "caller-log");
        // get() blocks until the task finishes, so the value compared is the one the pool thread
        // saw.
        assertEquals("caller-log", vacTaskExecutor.submit(() -> MDC.get(SystemConstant.LOG_ID_KEY)).get());
        // Clearing the MDC here forces the second submission down the no-log-id path.
        MDC.clear();
        String fresh = vacTaskExecutor.submit(() -> MDC.get(SystemConstant.LOG_ID_KEY)).get();
        assertNotNull(fresh);
        assertNotEquals("caller-log", fresh);
    }
}
