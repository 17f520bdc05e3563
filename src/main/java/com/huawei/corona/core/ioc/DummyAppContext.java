package com.huawei.corona.core.ioc;

import org.springframework.context.support.GenericApplicationContext;

/**
 * An empty application context, used when beans.xml cannot be loaded. It holds no beans: getBean
 * throws NoSuchBeanDefinitionException and containsBean returns false.
 */
class DummyAppContext extends GenericApplicationContext {

    DummyAppContext() {
        super();
        // Refreshed at once, so lookups work instead of failing with "not refreshed yet".
        refresh();
    }
}
