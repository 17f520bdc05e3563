// Example host: does the host platform's part (start the framework, create its SBBs, deliver an event).
package com.huawei.corona.example;

import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.impl.DbConfigFacade;
import com.huawei.corona.core.crontab.CronTabSbb;
import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.otp.ServiceHeader;
import com.huawei.corona.core.sysinit.CommonAssembler;
import com.huawei.corona.core.vif.VifRepository;
import com.huawei.corona.core.vif.VifSyncSbb;
import com.huawei.corona.core.vif.constant.SyncStyle;
import com.huawei.corona.core.vif.message.DefaultForwarderInfo;
import com.huawei.corona.core.vif.message.DefaultLinkInfo;
import com.huawei.corona.core.vif.message.DefaultVifInfo;
import com.huawei.corona.core.vif.message.VifSyncEvent;
import com.huawei.sgp.core.container.DefaultContainer;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.start.RoleServStartFactory;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Collections;

import javax.management.ObjectName;

/**
 * Starts the framework over a platform home (default example/home) as the host would, lets its timers run for a
 * few seconds, prints what it loaded and stops.
 */
public final class ExampleHost {
    private ExampleHost() {
    }

    /**
     * Runs start-up, the VIF event, the report and shutdown in one pass; the only optional
     * argument is the platform home, and any further arguments are ignored.
     */
    public static void main(String[] args) throws Exception {
        // A relative home resolves against the working directory, so running with no argument from
        // /work gives /work/example/home.
        File home = new File(args.length > 0 ? args[0] : "example/home").getAbsoluteFile();
        System.setProperty("com.huawei.sgp.home", home.getPath());
        // log4j reads this property as a URL, so the file path is turned into a file: URI; both
        // properties are set before anything below is created.
        System.setProperty("log4j.configuration", new File(home, "conf/log4j.properties").toURI().toString());

        // The container is created and the assembler run before either SBB, and each SBB is
        // attached to the container before its initService call.
        DefaultContainer container = new DefaultContainer();
        new CommonAssembler().init();
        CronTabSbb cronTab = new CronTabSbb();
        cronTab.attach(container);
        cronTab.initService();
        VifSyncSbb vifSync = new VifSyncSbb();
        vifSync.attach(container);
        vifSync.initService();

        // The event is delivered before the pause, so the three seconds cover both its handling
        // and the timers started above.
        vifSync.deliverEvent(createVifSyncEvent());
        Thread.sleep(3000);

        System.out.println("Tables:");
        // Each registered table is listed by name with the row count that queryAll returns at this
        // moment.
        for (ITable<?> table : DbConfigFacade.getInstance().getTables()) {
            System.out.println("  " + table.getTableTrait().getTableName() + ": " + table.queryAll().size() + " rows");
        }
        System.out.println("T_CONFIG ProductName = " + ConfigureDataService.getProperty("ProductName"));
        System.out.println("T_CONFIG OtpVersion = " + ConfigureDataService.getProperty("OtpVersion"));
        System.out.println("OTP roles: " + RoleServStartFactory.getRoleStartCreateFactory().getRoles());
        System.out.println("MBeans:");
        // Only MBeans in the com.huawei.corona domain are listed; the null query expression adds
        // no further filter.
        for (ObjectName name : ManagementFactory.getPlatformMBeanServer().queryNames(
                new ObjectName("com.huawei.corona:*"), null)) {
            System.out.println("  " + name);
        }
        System.out.println("VIF interfaces: " + VifRepository.getInstance().getInterfaces());

        // Services stop in reverse order of start, and System.exit ends the JVM even if framework
        // threads are still running.
        vifSync.destroyService();
        cronTab.destroyService();
        container.shutdown();
        System.exit(0);
    }

    /**
     * A full VIF sync from the CMSO node 30-1 with one connected interface.
     */
    private static VifSyncEvent createVifSyncEvent() {
        DefaultForwarderInfo forwarder = new DefaultForwarderInfo(new OTPAddr((short) 30, (short) 1, (short) 1,
                (short) 0, (short) 0, (short) 0));
        DefaultLinkInfo link = new DefaultLinkInfo();
        link.setStatus((byte) 0);
        DefaultVifInfo vif = new DefaultVifInfo();
        vif.setForwarderInfo(forwarder);
        vif.setLinkInfo(link);
        vif.setNeType(1);
        vif.setNeId("ne-1");
        ServiceHeader header = new ServiceHeader();
        header.getTraceUniqueId().setValue("example-trace");
        VifSyncEvent event = new VifSyncEvent();
        event.setServiceHeader(header);
        // The source address comes from the forwarder, so the event and its one interface name the
        // same node.
        event.setSrcAddr(forwarder.toOTPAddr());
        event.setSyncStyle(SyncStyle.FULL);
        // A full sync carrying exactly one interface, in an immutable single-element list.
        event.setInterfaces(Collections.singletonList(vif));
        return event;
    }
}
