/*
 * Loads statistic section limits once, when the singleton is created, from every statistic config
 * record. Each record's critical value is grouped under its statistic type, and every group is
 * sorted ascending. That ascending order is what SectionFactory needs to build adjacent ranges.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.datamodel.tables.statistic.StatisticConfigRecord;
import com.huawei.corona.core.datamodel.tables.statistic.StatisticConfigTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StatisticConfig {
    private static StatisticConfig instance = new StatisticConfig();

    private final Map<String, List<Long>> config = new HashMap<>();

    private StatisticConfig() {
        initData();
    }

    public static StatisticConfig getInstance() {
        return instance;
    }

    private void initData() {
        Collection<StatisticConfigRecord> all = StatisticConfigTable.getInstance().queryAll();
        config.clear();
        for (StatisticConfigRecord field : all) {
            List<Long> typeConfig = config.get(field.getStatisticType());
            if (null == typeConfig) {
                typeConfig = new ArrayList<>();
                config.put(field.getStatisticType(), typeConfig);
            }
            // Records of the same type append to one list; duplicate values are kept.
            typeConfig.add(Long.valueOf(field.getCriticalValue()));
        }

        Collection<List<Long>> values = config.values();
        for (List<Long> list : values) {
            Collections.sort(list);
        }
    }

    /**
     * An unknown type returns null, which SectionFactory turns into a single [0, Long.MAX_VALUE)
     * section. The list returned is the stored one, so changing it changes this type's limits.
     */
    public List<Long> getStatisticConfig(String type) {
        return config.get(type);
    }

}
