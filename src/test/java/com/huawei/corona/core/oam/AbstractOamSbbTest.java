/*
 * Drives an OAM SBB subclass on the test platform. start() attaches it to a ManualTimers container
 * and calls initService; the subscription and monitor registration that initService sends are then
 * read from the dispatcher's sent list after initMark. An alarm is built from an AlarmTemplate and
 * passed to AlarmNotifier, but it reaches UOA as a UoaAlarmEvent only when the
 * CacheableAlarmListener timer is fired by hand; raise wraps these steps. Rows that policy inserts
 * into AlarmPolicyTable change how alarms are counted and suppressed. Each test uses its own alarm
 * ids, because the static set-up and the policy rows stay in place for the whole class.
 */
package com.huawei.corona.core.oam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.ManualTimers;
import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.datamodel.tables.alarmpolicy.AlarmPolicyRecord;
import com.huawei.corona.core.datamodel.tables.alarmpolicy.AlarmPolicyTable;
import com.huawei.corona.core.logging.LogRecords;
import com.huawei.corona.core.oam.alarm.AlarmNotifier;
import com.huawei.corona.core.oam.alarm.AlarmTemplate;
import com.huawei.corona.core.oam.alarm.CacheableAlarmListener;
import com.huawei.corona.core.oam.alarm.IAlarm;
import com.huawei.corona.core.oam.topo.TopoFactory;
import com.huawei.corona.core.oam.topo.TopoNotifier;
import com.huawei.sgp.core.container.Dispatcher;
import com.huawei.sgp.data.SGPPlatDataService;
import com.huawei.sgp.om.alarm.event.DBConnStateSubInfoEvent;
import com.huawei.sgp.om.alarm.event.DBDataVerifyCheckSubInfoEvent;
import com.huawei.sgp.om.alarm.event.InterLongConnStateSubInfoEvent;
import com.huawei.sgp.om.alarm.event.PluginLoadFailedSubInfoEvent;
import com.huawei.sgp.om.alarm.event.TopAndAlramSubInfoRegEvent;
import com.huawei.sgp.om.alarm.event.TopStateInfoSubInfoEvent;
import com.huawei.sgp.om.event.TopoInfoEvent;
import com.huawei.sgp.om.event.UoaAlarmEvent;
import com.huawei.sgp.om.monitor.model.RegisterThreadMonitorResultEvent;
import com.huawei.sgp.om.monitor.model.ThreadMonitorResultEvent;
import com.huawei.sgp.om.uoa.util.UoaAddressUtil;
import com.huawei.sgp.persistent.cachetable.view.ITable;
import com.huawei.sgp.persistent.cachetable.view.MapTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C7-C9: the OAM SBB's start and OM events, alarms through their suppression policy to UOA, topology reports.
 */
public class AbstractOamSbbTest {
    /**
     * Every alarm, subscription and topology event the tests check must be addressed to this UOA
     * destination.
     */
    private static final String UOA = UoaAddressUtil.getUOADestAddress().toString();

    /**
     * Holds the timers the SBB starts, so raise can fire the alarm timer through
     * container.timer(CacheableAlarmListener.class).
     */
    private static ManualTimers container;

    private static OamSbb sbb;

    /**
     * Size of the dispatcher's sent list just before initService, so the init test sees only the
     * messages sent from that call onwards.
     */
    private static int initMark;

    /** The application's OAM SBB. */
    public static class OamSbb extends AbstractOamSbb {
        /**
         * Each of the five overrides appends its event here in arrival order, so a test can see
         * which handler deliverEvent reached.
         */
        final List<Object> received = new ArrayList<Object>();

        @Override
        public void onDBConnStateSubInfoEvent(DBConnStateSubInfoEvent event) {
            received.add(event);
        }

        @Override
        public void onDBDataVerifyCheckSubInfoEvent(DBDataVerifyCheckSubInfoEvent event) {
            received.add(event);
        }

        @Override
        public void onInterLongConnStateSubInfoEvent(InterLongConnStateSubInfoEvent event) {
            received.add(event);
        }

        @Override
        public void onPluginLoadFailedSubInfoEvent(PluginLoadFailedSubInfoEvent event) {
            received.add(event);
        }

        @Override
        public void onTopStateInfoSubInfoEvent(TopStateInfoSubInfoEvent event) {
            received.add(event);
        }
    }

    @BeforeClass
    public static void start() {
        TestPlatform.start();
        container = new ManualTimers();
        sbb = new OamSbb();
        // attach comes before initService so that the alarm timer the init starts lands in the
        // manual container.
        sbb.attach(container);
        // Taken after TestPlatform.start and attach, so their messages are left out of what the
        // init test inspects.
        initMark = Dispatcher.getInstance().getSentMessages().size();
        sbb.initService();
    }

    /**
     * Returns only the messages of the given type sent from mark onwards. The sublist is copied
     * while holding the list's monitor, so other code that locks the same list cannot change it
     * during the copy.
     */
    private static <T> List<T> sentSince(int mark, Class<T> type) {
        List<Object> sent = Dispatcher.getInstance().getSentMessages();
        List<T> found = new ArrayList<T>();
        synchronized (sent) {
            for (Object message : sent.subList(mark, sent.size())) {
                if (type.isInstance(message)) {
                    found.add(type.cast(message));
                }
            }
        }
        return found;
    }

    /** Raises an alarm as the application does, fires the alarm timer and returns the alarms sent to UOA. */
    private static List<String> raise(long alarmId, int kind, String location) {
        // The two format strings are filled from the location and the additional info, giving
        // node=db1 and cause=c8 in the sent attribute.
        AlarmTemplate template = AlarmTemplate.newInstance(alarmId, "node=%s", "cause=%s");
        template.reset();
        template.updateAlarmKind(kind);
        template.updateLocationInfo(location);
        template.updateAdditionalInfo("c8");
        // The mark is taken before notify, so only the alarms caused by this call are returned.
        int mark = Dispatcher.getInstance().getSentMessages().size();
        AlarmNotifier.notifier().notify(template.buildAlarm());
        // Alarms go to UOA when this timer fires, so it is fired on every raise; an empty result
        // then means the alarm was held back rather than not yet sent.
        container.timer(CacheableAlarmListener.class).onTimeOut();
        List<String> alarms = new ArrayList<String>();
        for (UoaAlarmEvent event : sentSince(mark, UoaAlarmEvent.class)) {
            assertEquals(UOA, event.getDestAddr().toString());
            alarms.add(event.getAlarmAttr().toString());
        }
        return alarms;
    }

    /**
     * nodeType and nodeId of 0 match any node, as the lookup test shows, and the window is fixed
     * at 60. alarmMonTimes is the number of faults the window needs before an alarm is sent;
     * suppressionTime holds back a repeat after a clear.
     */
    private static void policy(long alarmId, int nodeType, int nodeId, int alarmMonTimes, int suppressionTime) {
        AlarmPolicyRecord policy = new AlarmPolicyRecord();
        policy.setAlarmId(String.valueOf(alarmId));
        policy.setNodeType(nodeType);
        policy.setNodeId(nodeId);
        policy.setAlarmMonInterval(60);
        policy.setAlarmMonTimes(alarmMonTimes);
        policy.setSuppressionTime(suppressionTime);
        AlarmPolicyTable.getInstance().insert(policy);
    }

    @Test
    public void initSubscribesStartsTheAlarmTimerAndTakesOmEvents() {
        // initService sends one ORDER subscription to UOA listing the five OM events the subclass
        // overrides, from this node's address 20,1,1.
        TopAndAlramSubInfoRegEvent subscription = sentSince(initMark, TopAndAlramSubInfoRegEvent.class).get(0);
        assertEquals("ORDER", subscription.getRegisterType());
        assertEquals(Arrays.asList("DB_CONN_STATE", "DB_DATA_VERIFY_CHECK", "INTER_LONG_CONN_STATE",
                "PLUGIN_LOAD_FAILED", "TOP_STATE_INFO"), subscription.getAlarmRegisterList());
        assertEquals(UOA, subscription.getDestAddr().toString());
        assertEquals("OTPAddr[20,1,1,0,0,0]", subscription.getSrcAddr().toString());
        // The thread-monitor registration goes to address 20,1,3 rather than to UOA.
        RegisterThreadMonitorResultEvent monitor = sentSince(initMark, RegisterThreadMonitorResultEvent.class).get(0);
        assertEquals("OTPAddr[20,1,3,0,0,0]", monitor.getDestAddr().toString());
        assertEquals(100, container.timer(CacheableAlarmListener.class).getTimeOut());

        DBConnStateSubInfoEvent dbState = new DBConnStateSubInfoEvent();
        // deliverEvent routes the event to its override, which records it, and returns true.
        assertTrue(sbb.deliverEvent(dbState));
        assertEquals(Arrays.asList(dbState), sbb.received);
        // No override exists for this event, yet deliverEvent still returns true.
        assertTrue(sbb.deliverEvent(new ThreadMonitorResultEvent()));
    }

    @Test
    public void raisedAndClearedAlarmsReachUoa() {
        try (LogRecords run = LogRecords.of("RUN")) {
            // The fault is sent with kind 1 and its clear with kind 2, and each send logs one RUN
            // record, which gives the count of 2.
            assertEquals(Arrays.asList("SGPTAlarmAttr[300001,1,node=db1,cause=c8,CORONA]"),
                    raise(300001, IAlarm.ALARM_KIND_FAULT, "db1"));
            assertEquals(Arrays.asList("SGPTAlarmAttr[300001,2,node=db1,cause=c8,CORONA]"),
                    raise(300001, IAlarm.ALARM_KIND_CLEAR, "db1"));
            assertEquals(2, run.with("warning|OAM|AlarmOcurred|send alarm success, the alarm is alarmId=300001").size());
        }
    }

    @Test
    public void repeatedStatesAndAlarmsWithinTheSuppressionTimeAreSuppressed() {
        // Without a policy row, a fault repeated at the same location is dropped until the state
        // changes. A clear is treated the same way, while notifications are sent every time.
        assertEquals(1, raise(300002, IAlarm.ALARM_KIND_FAULT, "db1").size());
        assertTrue(raise(300002, IAlarm.ALARM_KIND_FAULT, "db1").isEmpty());
        // Each location has its own state.
        assertEquals(1, raise(300002, IAlarm.ALARM_KIND_FAULT, "db2").size());
        assertEquals(1, raise(300002, IAlarm.ALARM_KIND_CLEAR, "db1").size());
        assertTrue(raise(300002, IAlarm.ALARM_KIND_CLEAR, "db1").isEmpty());
        assertEquals(1, raise(300002, IAlarm.ALARM_KIND_NOTIFICATION, "db1").size());
        assertEquals(1, raise(300002, IAlarm.ALARM_KIND_NOTIFICATION, "db1").size());

        // With suppressionTime 60 the fault raised right after its clear is dropped, even though
        // the state did change.
        policy(300003, 0, 0, 0, 60);
        assertEquals(1, raise(300003, IAlarm.ALARM_KIND_FAULT, "db1").size());
        assertEquals(1, raise(300003, IAlarm.ALARM_KIND_CLEAR, "db1").size());
        assertTrue(raise(300003, IAlarm.ALARM_KIND_FAULT, "db1").isEmpty());
    }

    @Test
    public void policyIsLookedUpForTheNodeThenItsTypeThenAnyNode() {
        // This node is type 20 with id 1. For 300010 the node row asks for two faults and the
        // any-node row for one; for 300011 the type row asks for two and the any-node row for one;
        // 300012 has only an any-node row asking for two. All three need two faults, so the most
        // specific matching row wins.
        policy(300010, 20, 1, 2, 0);
        policy(300010, 0, 0, 1, 0);
        policy(300011, 20, 0, 2, 0);
        policy(300011, 0, 0, 1, 0);
        policy(300012, 0, 0, 2, 0);
        policy(300013, 30, 0, 2, 0);
        for (long alarmId = 300010; alarmId <= 300012; alarmId++) {
            // The policy asks for two faults within 60 s before the alarm is sent.
            assertTrue(raise(alarmId, IAlarm.ALARM_KIND_FAULT, "db1").isEmpty());
            assertEquals(1, raise(alarmId, IAlarm.ALARM_KIND_FAULT, "db1").size());
        }
        // The row of another node type does not apply.
        assertEquals(1, raise(300013, IAlarm.ALARM_KIND_FAULT, "db1").size());
    }

    @Test
    public void alarmWithoutTheUoaRegistrationIsDropped() {
        // Swaps an empty table in for the UOA registrations; put returns the real table, which the
        // finally block puts back for later tests.
        Map<String, ITable<?>> tables = SGPPlatDataService.getDataTable();
        ITable<?> registrations = tables.put("T_UOAREGISTER", new MapTable<Object>());
        try (LogRecords debug = LogRecords.of("DEBUG")) {
            assertTrue(raise(300005, IAlarm.ALARM_KIND_FAULT, "db1").isEmpty());
            assertEquals(1, debug.with("Cannot find T_UOAREGISTER record").size());
        } finally {
            tables.put("T_UOAREGISTER", registrations);
        }
    }

    @Test
    public void topologyChangesReachUoa() {
        // In each report the peer appears as type_id, e.g. 30_1 for node type 30 and id 1, and
        // buildTopo's first argument appears as the third field.
        int mark = Dispatcher.getInstance().getSentMessages().size();
        // This node (SO) is a client of CMSO (remote role 2) and a server of SA (remote role 1).
        TopoNotifier.notifier().notify(TopoFactory.getInstance().buildTopo(1, (short) 30, (short) 1));
        TopoNotifier.notifier().notify(TopoFactory.getInstance().buildTopo(0, (short) 10, (short) 2));
        List<String> reports = new ArrayList<String>();
        for (TopoInfoEvent event : sentSince(mark, TopoInfoEvent.class)) {
            assertEquals(UOA, event.getDestAddr().toString());
            reports.add(event.getTopInfo().toString());
        }
        assertEquals(Arrays.asList("TomTopoInfo[30_1,2,1,1,1]", "TomTopoInfo[10_2,1,0,1,1]"), reports);
    }
}
