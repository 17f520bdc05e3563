package com.huawei.corona.core;

import com.huawei.corona.core.sysinit.CommonAssembler;
import com.huawei.sgp.core.container.DefaultContainer;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Shared test harness: plays the host once per test JVM. It points the platform home at the test home
 * (target/test-classes/home, node type 20, node id 1), creates the stand-in container and runs
 * CommonAssembler.init() as the platform does at start-up.
 */
public final class TestPlatform {
    private static DefaultContainer container;

    private TestPlatform() {
    }

    /**
     * @return the test home folder
     */
    public static File home() {
        try {
            return new File(TestPlatform.class.getResource("/home").toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the framework over the test home once; later calls return the same container.
     *
     * @return the container SBBs are attached to
     */
    public static synchronized DefaultContainer start() {
        if (container == null) {
            System.setProperty("com.huawei.sgp.home", home().getPath());
            System.setProperty("com.huawei.sgp.nodetype", "20");
            System.setProperty("com.huawei.sgp.nodeid", "1");
            container = new DefaultContainer();
            new CommonAssembler().init();
        }
        return container;
    }
}
