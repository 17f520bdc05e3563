/*
 * Base building block that subscribes the node to platform alarm, topology and thread-monitor
 * messages once serviceInit runs, and wires the in-process alarm and topology notifiers to their
 * consumers. serviceInit sends the two subscription messages first. It then sets the executor on
 * CacheableAlarmListener before starting it on this block, because onTimeOut does nothing while
 * the executor is null. Next it adds that listener to AlarmNotifier and binds a
 * DefaultSgpTopoListener for this block to TopoNotifier. Subclasses implement the handlers for the
 * subscribed info events.
 */
package com.huawei.corona.core.oam;

import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.oam.alarm.AlarmNotifier;
import com.huawei.corona.core.oam.alarm.CacheableAlarmListener;
import com.huawei.corona.core.oam.alarm.executor.SgpAlarmExecutor;
import com.huawei.corona.core.oam.topo.DefaultSgpTopoListener;
import com.huawei.corona.core.oam.topo.TopoNotifier;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.sbb.AbstractSbb;
import com.huawei.sgp.core.util.Constant;
import com.huawei.sgp.om.alarm.event.DBConnStateSubInfoEvent;
import com.huawei.sgp.om.alarm.event.DBDataVerifyCheckSubInfoEvent;
import com.huawei.sgp.om.alarm.event.InterLongConnStateSubInfoEvent;
import com.huawei.sgp.om.alarm.event.PluginLoadFailedSubInfoEvent;
import com.huawei.sgp.om.alarm.event.TopAndAlramSubInfoRegEvent;
import com.huawei.sgp.om.alarm.event.TopStateInfoSubInfoEvent;
import com.huawei.sgp.om.alarm.util.PlatAlarmNameEnum;
import com.huawei.sgp.om.alarm.util.SubInfoOrderType;
import com.huawei.sgp.om.monitor.model.RegisterThreadMonitorResultEvent;
import com.huawei.sgp.om.monitor.model.ThreadMonitorResultEvent;
import com.huawei.sgp.om.uoa.util.UoaAddressUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SystemUtils;

public abstract class AbstractOamSbb extends AbstractSbb
{
    /**
     * Destination of the thread-monitor registration, built from the platform node type and id in
     * Constant plus fixed short fields.
     */
    private static final OTPAddr MONITOR_THREAD_ADDR = new OTPAddr(
        Constant.SGP_NODETYPE, Constant.SGP_NODEID,
        (short)3,
        (short)0, (short)0, (short)0);

    public abstract void onDBConnStateSubInfoEvent(
            DBConnStateSubInfoEvent event);

    public abstract void onDBDataVerifyCheckSubInfoEvent(
            DBDataVerifyCheckSubInfoEvent event);

    public abstract void onInterLongConnStateSubInfoEvent(
            InterLongConnStateSubInfoEvent event);

    public abstract void onPluginLoadFailedSubInfoEvent(
            PluginLoadFailedSubInfoEvent event);

    public abstract void onTopStateInfoSubInfoEvent(TopStateInfoSubInfoEvent event);

    /**
     * Empty by default, so thread-monitor results are ignored unless a subclass overrides this
     * method.
     */
    public void onThreadMonitorResultEvent(ThreadMonitorResultEvent event)
    {

    }

    protected void serviceInit()
    {
        // A failed subscription send is only logged, so initialization continues either way.
        registerAlarmAndTopoSub();
        registerThreadMonitor();
        CacheableAlarmListener.getInstance().setExecutor(new SgpAlarmExecutor());
        // start stops any timer the shared listener already had and registers a new one on this
        // block's container.
        CacheableAlarmListener.getInstance().start(this);

        // Alarms passed to AlarmNotifier.notify are queued by this listener and sent later from
        // its timer.
        AlarmNotifier.notifier().addListener(CacheableAlarmListener.getInstance());
        TopoNotifier.notifier().addListener(new DefaultSgpTopoListener(this));
    }

    private void registerThreadMonitor()
    {
        RegisterThreadMonitorResultEvent event = buildRegThreadMonitorMsg();
        
        // The numeric second argument goes to sendMessage unchanged; the boolean result decides
        // which log entry is written.
        if (sendMessage(event, 1880107144))
        {
            LogManager.getDebugLogger("OAM").debug(DebugType.DFT_OPER_COMMON,
                AbstractOamSbb.class.getName(), "", "Send thread monitor subscribe message successfully.");
        }
        else
        {
            LogManager.getDebugLogger("OAM").error(DebugType.DFT_OPER_COMMON,
                AbstractOamSbb.class.getName(), "", "Send thread monitor subscribe message failed.");
        }
    }

    private RegisterThreadMonitorResultEvent buildRegThreadMonitorMsg()
    {
        RegisterThreadMonitorResultEvent event = new RegisterThreadMonitorResultEvent();
        // The source is this block's container node id.
        event.setSrcAddr(getContainer().getNodeId());
        event.setDestAddr(MONITOR_THREAD_ADDR);
        return event;
    }

    private void registerAlarmAndTopoSub()
    {
        TopAndAlramSubInfoRegEvent event = buildRegAlarmTopoMsg();

        if (sendMessage(event, 1880107402))
        {
            LogManager.getDebugLogger("OAM").debug(DebugType.DFT_OPER_COMMON,
                AbstractOamSbb.class.getName(), "", "Send alarm & topo subscribe message successfully. "
                    + "The subscribed notifications are", SystemUtils.LINE_SEPARATOR,
                event.getAlarmRegisterList());
        }
        else
        {
            LogManager.getDebugLogger("OAM").error(DebugType.DFT_OPER_COMMON,
                AbstractOamSbb.class.getName(), "", "Send alarm & topo subscribe message failed.");
        }
    }

    private TopAndAlramSubInfoRegEvent buildRegAlarmTopoMsg()
    {
        // Subscribes to every PlatAlarmNameEnum constant by name, with the ORDER register type,
        // sent from this node to the address UoaAddressUtil supplies.
        List<String> list = new ArrayList<String>();

        for (PlatAlarmNameEnum name : PlatAlarmNameEnum.values())
        {
            list.add(name.toString());
        }

        TopAndAlramSubInfoRegEvent event = new TopAndAlramSubInfoRegEvent();
        event.setRegisterType(SubInfoOrderType.ORDER.toString());
        event.setAlarmRegisterList(list);
        event.setSrcAddr(getContainer().getNodeId());
        event.setDestAddr(UoaAddressUtil.getUOADestAddress());

        return event;
    }
}
