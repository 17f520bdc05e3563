/*
 * Base class for an MBean that exposes one attribute of type T. Each update asks the subclass for
 * a fresh value through getNewValue, stores it, and broadcasts an AttributeChangeNotification
 * carrying the old and new values. getValue calls update first, so every read recomputes the value
 * and sends a notification.
 */
package com.huawei.corona.core.management;

import java.lang.reflect.ParameterizedType;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.AttributeChangeNotification;
import javax.management.NotificationBroadcasterSupport;

public abstract class AttributeMBean<T> extends NotificationBroadcasterSupport implements IMBean {

    /**
     * T is read from the generic superclass of the concrete class, so a subclass must extend
     * AttributeMBean directly with a concrete type argument; otherwise the cast fails during
     * construction.
     */
    private final Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
            .getActualTypeArguments()[0];

    /**
     * Notification sequence numbers start at 0 and rise by one per update.
     */
    private final AtomicLong sequence = new AtomicLong();

    private T value;

    @Override
    public void update() {
        // On the first update, old is null.
        T old = value;
        value = getNewValue();

        AttributeChangeNotification notification = new AttributeChangeNotification(this, sequence.getAndIncrement(),
                System.currentTimeMillis(), new StringBuilder(String.valueOf(getName())).append(" ").append(getAttrName())
                        .append(" updated.").toString(), getAttrName(), type.getName(), old, value);

        sendNotification(notification);
    }

    protected abstract String getAttrName();

    protected abstract T getNewValue();

    protected final T getValue() {
        update();
        return value;
    }

}
