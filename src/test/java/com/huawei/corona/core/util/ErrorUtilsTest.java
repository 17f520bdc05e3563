/*
 * Checks how ErrorUtils picks its error handler from a system property, and how RuntimeProperties
 * orders system properties ahead of runtime properties. It also checks the runtime and system
 * MBeans that regMBean registers on the platform MBean server. Every test saves the global state
 * it changes and restores it in a finally block.
 */
package com.huawei.corona.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

import com.huawei.corona.core.management.MBeanUtils;
import com.huawei.corona.core.management.ObjectNameUtils;

/**
 * Choosing the error handlers (D1) and the runtime properties with their MBeans (D2).
 */
public class ErrorUtilsTest {
    /**
     * The system property that ErrorUtils.init reads: the class name plus ".errorHandler".
     */
    private static final String HANDLER = ErrorUtils.class.getName() + ".errorHandler";

    @Test
    public void initChoosesTheHandlerThePropertyNames() {
        // Saves the current handler and property value so the finally block can restore both.
        IErrorHandler saved = ErrorUtils.getErrorHandler();
        String property = System.getProperty(HANDLER);
        try {
            // The value "log" selects DummyErrorHandler.
            System.setProperty(HANDLER, "log");
            ErrorUtils.init();
            assertTrue(ErrorUtils.getErrorHandler() instanceof DummyErrorHandler);
            // An unknown value falls back to ConsoleErrorHandler.
            System.setProperty(HANDLER, "nonsense");
            ErrorUtils.init();
            assertTrue(ErrorUtils.getErrorHandler() instanceof ConsoleErrorHandler);
            // Setting a null handler also leaves ConsoleErrorHandler in place.
            ErrorUtils.setErrorHandler(null);
            assertTrue(ErrorUtils.getErrorHandler() instanceof ConsoleErrorHandler);
        } finally {
            restore(HANDLER, property);
            ErrorUtils.setErrorHandler(saved);
        }
    }

    @Test
    public void systemPropertyWinsOverRuntimeStore() {
        // The test class name is a key unlikely to collide with any real property.
        String key = ErrorUtilsTest.class.getName();
        RuntimeProperties.setRuntimeProperty(key, "runtime");
        try {
            // With no system property set, getProperty returns the runtime value instead of the
            // default.
            assertEquals("runtime", RuntimeProperties.getProperty(key, "default"));
            System.setProperty(key, "system");
            assertEquals("system", RuntimeProperties.getProperty(key));
            // getRuntimeProperty reads only the runtime store, so it still returns "runtime".
            assertEquals("runtime", RuntimeProperties.getRuntimeProperty(key));
        } finally {
            System.clearProperty(key);
            // Removes the key from the runtime store so it does not leak into later tests.
            RuntimeProperties.getProperties().remove(key);
        }
    }

    @Test
    public void regMBeanShowsRuntimeAndSystemProperties() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName runtime = new ObjectName(ObjectNameUtils.DOMAIN + ":level0=Properties,name=Properties-Runtime");
        ObjectName system = new ObjectName(ObjectNameUtils.DOMAIN + ":level0=Properties,name=Properties-System");
        // If the MBeans already exist, they are unregistered first so regMBean registers them
        // anew.
        boolean registered = server.isRegistered(runtime);
        if (registered) {
            MBeanUtils.unregMBean(runtime);
            MBeanUtils.unregMBean(system);
        }
        RuntimeProperties.regMBean();
        try {
            // assertSame shows the runtime MBean's Properties attribute is the live runtime store
            // object itself.
            assertSame(RuntimeProperties.getProperties(), server.getAttribute(runtime, "Properties"));
            Properties properties = (Properties) server.getAttribute(system, "Properties");
            assertEquals(System.getProperty("java.version"), properties.getProperty("java.version"));
        } finally {
            // Unregisters only when the MBeans were not registered before the test, leaving the
            // prior state as it was.
            if (!registered) {
                MBeanUtils.unregMBean(runtime);
                MBeanUtils.unregMBean(system);
            }
        }
    }

    /**
     * System.setProperty throws NullPointerException for a null value, so a property that was
     * unset must be cleared instead.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
