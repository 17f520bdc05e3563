package com.huawei.corona.core.configurable;

import com.huawei.corona.core.config.db.ILoadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A load listener named in a corona.xml {@code <database>} section; it must be a top-level class to be in the
 * global class cache. It records the loads of every table it is added to.
 */
public class PartALoadListener implements ILoadListener {
    static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    @Override
    public void onLoad(String table) {
        EVENTS.add("load " + table);
    }

    @Override
    public void onLoadSucceed(String table) {
        EVENTS.add("ok " + table);
    }

    @Override
    public void onLoadFail(String table, Throwable e) {
        EVENTS.add("fail " + table);
    }
}
