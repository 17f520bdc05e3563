/*
 * Static helpers that register and unregister objects with the platform MBean server. They report
 * problems without throwing: null arguments, name clashes and JMException are logged to the OAM
 * debug logger, and regMBean then returns null.
 */
package com.huawei.corona.core.management;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

public abstract class MBeanUtils {

    private static final IDebugLogger LOGGER = LogManager.getDebugLogger("OAM");

    /**
     * With force, an object already registered under name is unregistered first so the new one
     * takes its place; without force, the call logs and returns null. On success it returns the
     * ObjectInstance from registerMBean.
     */
    public static ObjectInstance regMBean(Object mbean, ObjectName name, boolean force) {
        if (mbean == null) {
            LOGGER.error(DebugType.DFT_OPER_COMMON, MBeanUtils.class.getName(), "",
                    "Register MBean failed. MBean is null.");
            return null;
        }
        if (name == null) {
            LOGGER.error(DebugType.DFT_OPER_COMMON, MBeanUtils.class.getName(), "",
                    "Register MBean failed. Object name is null.");
            return null;
        }

        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        // isRegistered and registerMBean are separate calls, so a registration made in between by
        // someone else surfaces as the JMException caught below.
        if (mbs.isRegistered(name)) {
            if (!force) {
                LOGGER.error(DebugType.DFT_OPER_COMMON, MBeanUtils.class.getName(), "",
                        "Register MBean failed. Object name", name, "is already existed.");
                return null;
            }

            try {
                // If unregistering fails, registration is abandoned and the existing MBean stays
                // in place.
                mbs.unregisterMBean(name);
            } catch (JMException e) {
                LOGGER.error(DebugType.DFT_OPER_COMMON, MBeanUtils.class.getName(), "", e,
                        "Unregister MBean failed. Object name is", name);
                return null;
            }
        }

        try {
            // Only JMException subclasses, such as a non-compliant MBean or an already existing
            // name, are caught here; runtime exceptions propagate.
            return mbs.registerMBean(mbean, name);
        } catch (JMException e) {
            LOGGER.error(DebugType.DFT_OPER_COMMON, MBeanUtils.class.getName(), "", e,
                    "Register MBean failed. Object name is", name);
            return null;
        }
    }

    public static ObjectInstance regMBean(Object mbean, ObjectName name) {
        return regMBean(mbean, name, false);
    }

    /**
     * Logs instead of throwing when the name is null or not registered, and returns nothing, so
     * callers cannot tell whether it succeeded.
     */
    public static void unregMBean(ObjectName name) {
        if (name == null) {
            LOGGER.error(DebugType.DFT_OPER_COMMON, MBeanUtils.class.getName(), "",
                    "Unregister MBean failed. Object name is null.");
            return;
        }

        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        if (mbs.isRegistered(name)) {
            try {
                mbs.unregisterMBean(name);
            } catch (JMException e) {
                LOGGER.error(DebugType.DFT_OPER_COMMON, MBeanUtils.class.getName(), "", e,
                        "Unregister MBean failed. Object name is", name);
            }

            // Returns after an unregister attempt, whether or not it succeeded, so the not-existed
            // message is logged only for unknown names.
            return;
        }

        LOGGER.error(DebugType.DFT_OPER_COMMON, MBeanUtils.class.getName(), "",
                "Unregister MBean failed. Object name", name, "is not existed.");
    }
}
