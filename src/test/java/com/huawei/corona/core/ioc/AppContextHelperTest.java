/*
 * Checks the platform's Spring context: after start-up the shared helper's context holds the beans
 * of the home, and a helper whose configuration path names a file that does not exist falls back
 * to an empty DummyAppContext.
 */
package com.huawei.corona.core.ioc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * A17: the Spring context of the platform home's ioc/beans.xml.
 */
public class AppContextHelperTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void contextHoldsTheBeansOfTheHome() {
        ApplicationContext context = AppContextHelper.getInstance().getAppContext();
        // The startedAt bean is expected to be a java.util.Date instance.
        assertEquals(Date.class, context.getBean("startedAt").getClass());
    }

    @Test
    public void missingBeansFileGivesTheEmptyContext() {
        // The anonymous subclass overrides only the configuration path, so getAppContext runs as
        // usual but with a file: URL that is absent under the test home.
        ApplicationContext context = new AppContextHelper() {
            @Override
            protected String[] getConfFilePath() {
                return new String[] {"file:" + TestPlatform.home() + "/conf/ioc/partA-absent.xml"};
            }
        }.getAppContext();
        assertTrue(context instanceof DummyAppContext);
        assertFalse(context.containsBean("startedAt"));
        // A definition count of zero shows that none of the home's beans reach the fallback
        // context.
        assertEquals(0, context.getBeanDefinitionCount());
    }
}
