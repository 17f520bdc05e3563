/*
 * Builds a String-to-Integer mapper manager that, after init, finds PartALengthMapper by its name.
 * It checks the mapper's result and its reuse per thread, and the refusals for an unknown name and
 * for mismatched type arguments.
 */
package com.huawei.corona.core.datamapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.huawei.corona.core.TestPlatform;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A18: mappers found in the class cache by their generic types and used by name.
 */
public class DefaultDataMapperManagerTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    private static void assertNoMapper(IDataMapperManager<?, ?> manager, String name) {
        try {
            manager.getDataMapper(name);
            fail("no mapper " + name);
        } catch (DataMappingException e) {
            // expected
        }
    }

    @Test
    public void mapperIsFoundByNameAndRunsItsInterceptors() throws Exception {
        final DefaultDataMapperManager<String, Integer> manager =
                new DefaultDataMapperManager<String, Integer>(String.class, Integer.class);
        manager.init();
        IDataMapper<String, Integer> mapper = manager.getDataMapper("partA.length");
        // The interceptor trims "  abc " to abc, doMap gives 3, and the post step adds 1000,
        // giving 1003.
        assertEquals(Integer.valueOf(1003), mapper.map("  abc "));
        assertSame(mapper, manager.getDataMapper("partA.length"));
        final Object[] other = new Object[1];
        // other[0] holds either the mapper or the exception, so a failure shows up in the class
        // check below.
        Thread thread = new Thread(() -> {
            try {
                other[0] = manager.getDataMapper("partA.length");
            } catch (DataMappingException e) {
                other[0] = e;
            }
        });
        thread.start();
        thread.join();
        assertEquals(PartALengthMapper.class, other[0].getClass());
        // Another thread gets its own instance of the same class, while the same thread got the
        // same one back.
        assertNotSame(mapper, other[0]);
        assertNoMapper(manager, "partA.none");

        // Both generic types must be type arguments of the mapper.
        DefaultDataMapperManager<String, Long> longs = new DefaultDataMapperManager<String, Long>(String.class, Long.class);
        longs.init();
        // The mapper's type arguments are String and Integer, so a String-to-Long manager does not
        // find it.
        assertNoMapper(longs, "partA.length");
    }
}
