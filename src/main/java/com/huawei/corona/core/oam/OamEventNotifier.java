/*
 * Broadcasts each event synchronously, on the caller's thread, to listeners in registration order.
 * A listener added twice is called twice.
 */
package com.huawei.corona.core.oam;

import java.util.ArrayList;
import java.util.List;

public class OamEventNotifier<T>
{
    private final List<IOamEventListener<T>> listeners = new ArrayList<IOamEventListener<T>>();

    public void addListener(IOamEventListener<T> listener)
    {
        listeners.add(listener);
    }

    public void notify(T event)
    {
        for (IOamEventListener<T> listener : listeners)
        {
            listener.onOamEvent(event);
        }
    }
}
