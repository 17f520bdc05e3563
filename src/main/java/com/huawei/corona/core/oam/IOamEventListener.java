/*
 * Callback that receives each event a notifier broadcasts, typed by T.
 */
package com.huawei.corona.core.oam;

public interface IOamEventListener<T>
{
    void onOamEvent(T event);
}
