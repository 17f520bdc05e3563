/*
 * Exercises the concrete loader over the class caches. A handler collects the names of the ITable
 * classes passed to it and refuses ConfTable by throwing. The test checks which classes reach the
 * handler, first for an unknown cache name, where the type and name filters apply, then for the
 * global cache, which is taken whole.
 */
package com.huawei.corona.core.load.concrete;

import static org.junit.Assert.assertEquals;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.cache.ClassCacheManager;
import com.huawei.corona.core.cache.impl.DefaultClassFilter;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.datamodel.tables.alarmpolicy.AlarmPolicyTable;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;
import com.huawei.corona.core.datamodel.tables.javaparamvalidate.JavaParamValidateTable;
import com.huawei.corona.core.datamodel.tables.node.NodeTable;
import com.huawei.corona.core.datamodel.tables.statistic.StatisticConfigTable;
import com.huawei.corona.core.load.InstanceLoadException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A4: concrete classes of the class caches handed to a handler.
 */
public class FastConcreteLoaderTest {
    /** Collects class names; refuses ConfTable. */
    private static final class Names implements IConcreteLoadHandler<ITable<?>, Set<String>> {
        private final Set<String> names = new HashSet<String>();

        @Override
        public void reset() {
            // Clearing here lets each load start from an empty set; the second load returning the
            // same set relies on it.
            names.clear();
        }

        @Override
        public void handle(Class<? extends ITable<?>> type) throws InstanceLoadException {
            // Throwing for ConfTable shows that the loader skips a class whose handling fails and
            // goes on with the rest.
            if (type == ConfTable.class) {
                throw new InstanceLoadException("refused");
            }
            names.add(type.getName());
        }

        @Override
        public Set<String> result() {
            return names;
        }
    }

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void classesPassingTheFiltersAreHandledAndFailuresSkipped() {
        // The filter admits ITable classes whose name is in the datamodel package, under one or
        // more subpackages, and ends in Table.
        DefaultClassFilter filter =
                new DefaultClassFilter(ITable.class, "com\\.huawei\\.corona\\.core\\.datamodel(\\.\\w+)+Table");
        FastConcreteLoader<ITable<?>, Set<String>> loader =
                new FastConcreteLoader<ITable<?>, Set<String>>("partA.no.such.category", new Names(), filter);
        Set<String> expected = new HashSet<String>(Arrays.asList(NodeTable.class.getName(),
                AlarmPolicyTable.class.getName(), JavaParamValidateTable.class.getName(),
                StatisticConfigTable.class.getName()));
        // ConfTable passes the filter but is refused, so the expected set holds the other four
        // tables.
        assertEquals(expected, loader.load());
        // A second load gives the same set, without duplicates or leftovers from the first.
        assertEquals(expected, loader.load());

        // A cache of that name is taken whole: the filters are not applied to it.
        int size = ClassCacheManager.getInstance().getGlobalClassCache().getClasses().size();
        // size - 1 counts every class in the global cache except the refused ConfTable.
        assertEquals(size - 1,
                new FastConcreteLoader<ITable<?>, Set<String>>("global", new Names(), filter).load().size());
    }
}
