/*
 * Checks the order in which the singleton loader looks for an implementation of a key: a system
 * property, then a runtime property, then a service entry on the class path, and last the default
 * class named at construction, which may take constructor arguments. Both override properties are
 * cleared in finally, so other tests see neither.
 */
package com.huawei.corona.core.load.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.util.RuntimeProperties;

import org.junit.Test;

/**
 * A3: a pluggable singleton comes from -D, then a runtime property, then META-INF/services, then the default.
 */
public class FastSingletonLoaderTest {
    /** The pluggable type; its service file is in the test resources. */
    public interface Greeter {
    }

    public static class VmGreeter implements Greeter {
        /**
         * The constructor is private, yet the test expects the loader to create the instance.
         */
        private VmGreeter() {
        }
    }

    public static class RuntimeGreeter implements Greeter {
    }

    public static class SpiGreeter implements Greeter {
    }

    public static class DefaultGreeter implements Greeter {
        private final String name;

        /**
         * This package-private one-String constructor is what load("x") is expected to call.
         */
        DefaultGreeter(String name) {
            this.name = name;
        }
    }

    private static final String KEY = Greeter.class.getName();

    @Test
    public void overridesAreTriedInOrder() {
        FastSingletonLoader<Greeter> loader = new FastSingletonLoader<Greeter>(KEY, DefaultGreeter.class.getName());
        System.setProperty(KEY, VmGreeter.class.getName());
        RuntimeProperties.setRuntimeProperty(KEY, RuntimeGreeter.class.getName());
        try {
            assertTrue(loader.load() instanceof VmGreeter);
            // Each step removes the highest-priority override that is left, showing the next
            // source in line.
            System.clearProperty(KEY);
            assertTrue(loader.load() instanceof RuntimeGreeter);
            RuntimeProperties.getProperties().remove(KEY);
            // With both properties gone, the service file in the test resources names SpiGreeter.
            assertTrue(loader.load() instanceof SpiGreeter);
        } finally {
            System.clearProperty(KEY);
            RuntimeProperties.getProperties().remove(KEY);
        }
    }

    @Test
    public void defaultClassGetsTheParametersByTheirExactClasses() {
        FastSingletonLoader<Greeter> loader =
                new FastSingletonLoader<Greeter>("partA.NoSuchKey", DefaultGreeter.class.getName());
        assertEquals("x", ((DefaultGreeter) loader.load("x")).name);
        // A StringBuilder is not a String; no constructor takes that exact class, so load returns
        // null rather than converting the argument.
        assertNull(loader.load(new StringBuilder("x")));
    }
}
