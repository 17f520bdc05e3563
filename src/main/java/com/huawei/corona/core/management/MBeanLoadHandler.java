/*
 * Loads IMBean classes the same way the listener handler does: reset, then handle for each class,
 * then result.
 */
package com.huawei.corona.core.management;

import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

final class MBeanLoadHandler implements IConcreteLoadHandler<IMBean, Collection<IMBean>> {
    /**
     * result called before any reset returns this empty immutable list.
     */
    private Collection<IMBean> mbeans = Collections.emptyList();

    @Override
    public void reset() {
        mbeans = new ArrayList<IMBean>();
    }

    @Override
    public void handle(Class<? extends IMBean> type) throws InstanceLoadException {
        try {
            // Any construction failure, including an add before reset, is wrapped with the class
            // name.
            IMBean mbean = type.newInstance();
            mbeans.add(mbean);
        } catch (Exception e) {
            throw new InstanceLoadException(new StringBuilder("Load instance of class ").append(type)
                    .append(" failed.").toString(), e);
        }
    }

    @Override
    public Collection<IMBean> result() {
        return mbeans;
    }
}
