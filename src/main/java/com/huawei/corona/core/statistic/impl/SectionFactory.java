/*
 * Builds the ordered list of range sections by reflection. Each configured limit closes one
 * section and opens the next, starting at 0 and ending at Long.MAX_VALUE. Sections whose
 * construction fails are logged and left out of the list.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class SectionFactory {
    private static final IDebugLogger LOG = LogManager.getDebugLogger("Corona");

    /**
     * Created eagerly when the class loads.
     */
    private static SectionFactory instance = new SectionFactory();

    private SectionFactory() {}

    public static SectionFactory getInstance() {
        return instance;
    }

    /**
     * Expects config in ascending order and does not sort it. For example, [10, 100] yields
     * [0,10), [10,100) and [100, Long.MAX_VALUE), and a null or empty config yields one section
     * [0, Long.MAX_VALUE).
     */
    public <T> List<T> createSections(Class<T> type, List<Long> config) {
        List<T> sections = new ArrayList<>();
        if (null == config || config.isEmpty()) {
            T section =
                    createSection(type, 0L, Long.MAX_VALUE);
            if (null != section) {
                sections.add(section);
            }
            return sections;
        }

        long lowerLimit = 0L;
        for (Long conf : config) {
            T section = createSection(type, lowerLimit, conf);
            if (null != section) {
                sections.add(section);
            }
            // The next section starts exactly where this one ends.
            lowerLimit = conf;
        }
        T section = createSection(type, lowerLimit, Long.MAX_VALUE);
        if (null != section) {
            sections.add(section);
        }
        return sections;
    }

    public <T> T createSection(Class<T> type, long lowerLimit, long upperLimit) {
        try {
            // The type must declare a (long, long) constructor; setAccessible allows a non-public
            // one to be used.
            Constructor<T> constructor = type.getDeclaredConstructor(long.class, long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(lowerLimit, upperLimit);
        } catch (Exception e) {
            LOG.error(DebugType.DFT_OPER_COMMON, SectionFactory.class.getName(), "",
                    e, "Create section failed.");
            // The null signals failure to createSections, which skips it.
            return null;
        }
    }

}
