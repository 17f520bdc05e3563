/*
 * Caches three interface-log switches read from configuration properties while monitoring the
 * configuration table. All three are loaded once in the constructor and reread on every refresh,
 * whichever records changed, because the records argument is not used. The version 1 and version 2
 * log switches default to off when unset, and the version 2 content switch defaults to on.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.config.db.impl.datalistener.AbstractDataMonitor;
import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;

import java.util.Collection;

final class ConfigListener extends AbstractDataMonitor<ConfRecord> {
    private boolean ifLogSwitchV1;
    private boolean ifLogSwitchV2;
    private boolean ifLogContentSwitchV2;

    protected ConfigListener() {
        super(ConfTable.getInstance());
        // Without this first call the switches would stay false until the first change
        // notification.
        this.refresh(ConfTable.getInstance().queryAll()); // 默认全部加载一遍
    }

    @Override
    public void refresh(Collection<ConfRecord> records) {
        this.ifLogSwitchV1 = ConfigureDataService.getPropertyAsBoolean("internalIFLogSwitch", false);
        this.ifLogSwitchV2 = ConfigureDataService.getPropertyAsBoolean("SOInterfaceLogSwitch", false);
        this.ifLogContentSwitchV2 = ConfigureDataService.getPropertyAsBoolean("SOInterfaceLogContentSwitch", true);
    }

    public boolean isIfLogSwitchV1() {
        return this.ifLogSwitchV1;
    }

    public boolean isIfLogSwitchV2() {
        return this.ifLogSwitchV2;
    }

    public boolean isIfLogContentSwitchV2() {
        return this.ifLogContentSwitchV2;
    }
}
