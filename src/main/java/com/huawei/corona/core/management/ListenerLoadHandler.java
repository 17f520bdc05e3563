/*
 * Load handler that collects one new instance for each class the loader reports. reset starts a
 * fresh list, handle builds each class through its no-argument constructor and adds the instance,
 * and result returns the list.
 */
package com.huawei.corona.core.management;

import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

final class ListenerLoadHandler implements IConcreteLoadHandler<INotificationListener, Collection<INotificationListener>> {

    /**
     * Immutable empty list until reset. If handle runs before reset, the add throws
     * UnsupportedOperationException, which is wrapped as an InstanceLoadException.
     */
    private Collection<INotificationListener> listeners = Collections.emptyList();

    @Override
    public void reset() {
        listeners = new ArrayList<INotificationListener>();
    }

    @Override
    public void handle(Class<? extends INotificationListener> type) throws InstanceLoadException {
        try {
            // newInstance needs an accessible no-argument constructor. Abstract classes and
            // interfaces fail and are reported with the class in the message.
            INotificationListener listener = type.newInstance();
            listeners.add(listener);
        } catch (Exception e) {
            throw new InstanceLoadException(new StringBuilder("Load instance of class ").append(type)
                    .append(" failed.").toString(), e);
        }
    }

    @Override
    public Collection<INotificationListener> result() {
        return listeners;
    }
}
