/*
 * Tests the platform's loggers by capturing what they hand to log4j. Each test opens a LogRecords
 * collector on one log type, writes through the LogManager loggers or the error handler, and
 * matches the rendered records, whose fields are separated by pipes and end with the line
 * separator. Helpers call non-public factory methods by reflection and run work on a second
 * thread, to check that suppression is kept per thread. The last test swaps the back-ends through
 * a system property and a runtime property, clearing each in finally.
 */
package com.huawei.corona.core.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.logging.impl.SGPLogFactory;
import com.huawei.corona.core.util.ErrorUtils;
import com.huawei.corona.core.util.RuntimeProperties;
import com.huawei.sgp.log.SGPLog;

import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.lang3.SystemUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C1-C4, C6: logging start-up, the debug, running and security logs, and swapping the back-end.
 */
public class LogManagerTest {
    private static final String LS = SystemUtils.LINE_SEPARATOR;

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /** Runs a private or protected method of the project's own code. */
    private static Object call(Class<?> type, Object target, String name, Object... args) throws Exception {
        // The first declared method with that name and number of parameters is invoked; the
        // argument types are not compared.
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                // For a static method the target is null.
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void inOtherThread(Runnable task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        // Joining waits until the thread's records are collected before the caller asserts on
        // them.
        thread.join();
    }

    @Test
    public void startRoutesErrorsToTheCoronaDebugLog() {
        try (LogRecords debug = LogRecords.of("DEBUG")) {
            // The handler writes the message and the detail joined by a space, under the
            // LogErrorHandler class and a line number.
            ErrorUtils.getErrorHandler().handle("c1 broken", "config");
            ErrorUtils.getErrorHandler().handle(new IllegalStateException("c1 boom"));
            List<String> records = debug.with("c1 broken");
            assertEquals(1, records.size());
            // Each record ends with its own line end, so records do not run together.
            assertTrue(records.get(0), records.get(0)
                    .matches("error\\|DFT_RES_COMMON\\|Corona\\|\\|LogErrorHandler\\|\\d+\\| c1 broken config" + LS));
            // An exception record holds its toString and then its message, so "c1 boom" appears
            // twice.
            assertTrue(debug.with("c1 boom").get(0).contains("| java.lang.IllegalStateException: c1 boom c1 boom"));
        }
    }

    @Test
    public void debugRecordsNameTheCallingClassAndLine() {
        IDebugLogger log = LogManager.getDebugLogger("C2");
        try (LogRecords debug = LogRecords.of("DEBUG")) {
            assertTrue(log.isDebugEnabled());
            // After the type and class come the trace id "t1", the message, and the argument 2
            // appended after a space.
            log.debug(DebugType.DFT_OPER_COMMON, LogManagerTest.class.getName(), "t1", "c2 sent", 2);
            // A class that is not on the stack falls back to the logger's own class.
            log.error(DebugType.DFT_MSG_SEND, "no.such.Caller", "t2", "c2 failed");
            assertTrue(debug.with("c2 sent").get(0)
                    .matches("debug\\|DFT_OPER_COMMON\\|C2\\|t1\\|LogManagerTest\\|\\d+\\| c2 sent 2" + LS));
            assertTrue(debug.with("c2 failed").get(0)
                    .matches("error\\|DFT_MSG_SEND\\|C2\\|t2\\|DefaultDebugLogger\\|\\d+\\| c2 failed" + LS));
        }
        // Asking for the DEBUG type with the same name returns the same logger instance.
        assertTrue(LogManager.getLogger("DEBUG", "C2") == log);
    }

    @Test
    public void suppressibleDebugErrorsAreWrittenOncePerKeyAndThread() throws InterruptedException {
        final IDebugLogger log = LogManager.getDebugLogger("C2");
        Runnable twice = new Runnable() {
            @Override
            public void run() {
                log.suppressibleError(DebugType.DFT_OPER_COMMON, "", "c2-key", "", "c2 suppressible");
                log.suppressibleError(DebugType.DFT_OPER_COMMON, "", "c2-key", "", "c2 suppressible");
            }
        };
        try (LogRecords debug = LogRecords.of("DEBUG")) {
            // Two calls with one key on one thread write a single record.
            twice.run();
            assertEquals(1, debug.with("c2 suppressible").size());
            // The same two calls on another thread add one more record, so suppression is tracked
            // per thread.
            inOtherThread(twice);
            assertEquals(2, debug.with("c2 suppressible").size());
            // A blank key turns suppression off, so each call is written.
            log.suppressibleError(DebugType.DFT_OPER_COMMON, "", "", "", "c2 blank key");
            log.suppressibleError(DebugType.DFT_OPER_COMMON, "", "", "", "c2 blank key");
            assertEquals(2, debug.with("c2 blank key").size());
        }
    }

    @Test
    public void runningRecordsFillTheTemplate() {
        try (LogRecords run = LogRecords.of("RUN")) {
            // The %s placeholders are filled from the arguments, giving "value 1 of x".
            LogManager.getRunningLogger("C3").warn("C3Static", "value %s of %s", 1, "x");
            // With no arguments the template is written as is, keeping "%s".
            LogManager.getRunningLogger("C3").info("C3Static", "literal %s");
            assertEquals("warning|C3|C3Static|value 1 of x" + LS, run.with("C3Static").get(0));
            assertEquals("information|C3|C3Static|literal %s" + LS, run.with("C3Static").get(1));
        }
    }

    @Test
    public void suppressedRunningErrorIsWrittenOnceUntilRecovered() {
        IRunningLogger log = LogManager.getRunningLogger("C3");
        try (LogRecords run = LogRecords.of("RUN")) {
            // An info before any error of the key is not written; the last assertion checks this.
            log.suppressibleInfo("c3-key", "C3Link", "c3 not down yet");
            for (int i = 0; i < 3; i++) {
                // Three errors with the same key give one record, but all three are counted.
                log.suppressibleError("c3-key", "C3Link", "c3 link %s down", "A");
            }
            // The first info after the errors writes the recovery with failedTimes=3 and ends the
            // suppression; the second info writes nothing.
            log.suppressibleInfo("c3-key", "C3Link", "c3 link %s up", "A");
            log.suppressibleInfo("c3-key", "C3Link", "c3 link %s up", "A");
            assertEquals(1, run.with("down").size());
            assertEquals("information|C3|C3Link|c3 link A up,failedTimes=3" + LS, run.with("up").get(0));
            assertEquals(1, run.with("up").size());
            assertTrue(run.with("not down").isEmpty());
        }
    }

    @Test
    public void recoveryWithInfoDisabledStillEndsTheSuppression() {
        IRunningLogger log = LogManager.getRunningLogger("C3");
        Logger runLogger = Logger.getLogger("RUN");
        Level level = runLogger.getLevel();
        try (LogRecords run = LogRecords.of("RUN")) {
            log.suppressibleError("c3-quiet", "C3Quiet", "c3 quiet down");
            // With RUN raised to WARN the recovery info is not written, yet the suppression still
            // ends, so the next error is written again.
            runLogger.setLevel(Level.WARN);
            log.suppressibleInfo("c3-quiet", "C3Quiet", "c3 quiet up");
            runLogger.setLevel(level);
            log.suppressibleError("c3-quiet", "C3Quiet", "c3 quiet down");
            assertEquals(2, run.with("c3 quiet down").size());
            assertTrue(run.with("c3 quiet up").isEmpty());
        } finally {
            // Restored again here in case an assertion fails before the in-line restore.
            runLogger.setLevel(level);
        }
    }

    @Test
    public void securityRecordsCarryTheSpAndOutcome() {
        try (LogRecords security = LogRecords.of("SECURITY")) {
            // The arguments are the SP "sp1" and then "bob" for %s; info records are marked
            // succeed and error records failed.
            LogManager.getSecurityLogger("C4").info("C4Login", "user %s logged in", "sp1", "bob");
            LogManager.getSecurityLogger("C4").error("C4Login", "user %s refused", "sp1", "eve");
            assertEquals("information|C4|sp1|succeed|C4Login|user bob logged in" + LS, security.with("bob").get(0));
            assertEquals("error|C4|sp1|failed|C4Login|user eve refused" + LS, security.with("eve").get(0));
        }
    }

    @Test
    public void propertiesSwapOrSilenceTheBackEnd() throws Exception {
        String logKey = LogFactory.class.getName();
        // The system property names the LogFactory class that createInstance builds.
        System.setProperty(logKey, "com.huawei.corona.core.logging.mock.LogMockFactory");
        try {
            // createInstance is static, so it is called with a null target and builds a factory
            // from the property.
            LogFactory factory = (LogFactory) call(LogFactory.class, null, "createInstance");
            ILogger logger = factory.createLogger("DEBUG", "C6");
            assertEquals("LogMock", logger.getClass().getSimpleName());
            assertTrue(((IDebugLogger) logger).isDebugEnabled());
        } finally {
            System.clearProperty(logKey);
        }
        // The same key as a corona.xml environment entry (runtime property).
        String sgpKey = SGPLogFactory.class.getName();
        // This time the key is a runtime property, not a system property.
        RuntimeProperties.setRuntimeProperty(sgpKey, "com.huawei.corona.core.logging.mock.SGPLogMockFactory");
        try {
            Object factory = call(SGPLogFactory.class, null, "createInstance");
            SGPLog log = (SGPLog) call(SGPLogFactory.class, factory, "newSGPLogger", "DEBUG");
            // The mock SGP logger reports every level as disabled.
            assertFalse(log.isDebugEnabled() || log.isInfoEnabled() || log.isWarnEnabled() || log.isErrorEnabled());
        } finally {
            RuntimeProperties.getProperties().remove(sgpKey);
        }
    }
}
