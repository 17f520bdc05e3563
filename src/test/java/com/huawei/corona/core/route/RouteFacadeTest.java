package com.huawei.corona.core.route;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * B16: route policies found on the class path, looked up by id.
 */
public class RouteFacadeTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void policyIsFoundByItsIdentifier() {
        assertTrue(RouteFacade.getRoutePolicy(201) instanceof SampleRoutePolicy);
        assertNull(RouteFacade.getRoutePolicy(202));
    }
}

/** The application's route policy 201. */
class SampleRoutePolicy implements IRoutePolicy {
    @Override
    public int getIdentifier() {
        return 201;
    }

    @Override
    public IRouteInfo getRouteInfo(Object... params) {
        return null;
    }
}
