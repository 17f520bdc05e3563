/*
 * Builds JMX ObjectName instances for the management beans under a configurable domain. The path
 * overloads turn each path level into a key level0, level1 and so on, prepend the level names to
 * the short name as the name key, and pass the whole string to the single-string overload. That
 * overload logs the problem and returns null instead of throwing when the name is malformed.
 */
package com.huawei.corona.core.management;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.util.RuntimeProperties;
import com.huawei.corona.core.util.SafeStringBuilder;

import javax.management.ObjectName;

import org.apache.commons.lang3.ArrayUtils;

/**
 * object name utilities
 *
 */
public abstract class ObjectNameUtils {

    /**
     * Read from the runtime property named after this class plus ".domain", falling back to a
     * built-in value; the MBean interfaces pass it as their domain.
     */
    public static final String DOMAIN = initDomain();

    private static final IDebugLogger LOG = LogManager.getDebugLogger("OAM");

    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    /**
     * create object name<br>
     * note: it will log error if creation was failed and return null
     * 
     * @param nameStr full name
     * @return object name
     */
    public static ObjectName createObjectName(String nameStr) {
        try {
            return new ObjectName(nameStr);
        }
        catch (Exception e) {
            LOG.error(DebugType.DFT_OPER_COMMON, ObjectNameUtils.class.getName(), "", e,
                    new Object[] {"Create object name failed, the name is", nameStr});
            return null;
        }
    }

    /**
     * create the object name
     */
    public static ObjectName createObjectName(String domain, String shortName, PathElement ...path) {
        String pathDesc = buildPath(path);
        String namePrefix = buildNamePrefix(path);

        // Same layout as the String overload below, except that levels use each element's full
        // name and the prefix uses its short name.
        return createObjectName(domain + ":" + pathDesc + "name=" + namePrefix + shortName);
    }

    public static ObjectName createObjectName(String domain, String shortName, String ...path) {
        String pathDesc = buildPath(path);
        String namePrefix = buildNamePrefix(path);

        // For domain D, short name "CPU usage" and the single level "Resource", this gives
        // D:level0=Resource,name=Resource-CPU usage.
        return createObjectName(domain + ":" + pathDesc + "name=" + namePrefix + shortName);
    }

    private static String buildNamePrefix(PathElement[] path) {
        if (path == null || path.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (PathElement elem : path) {
            // An element with a null or empty short name still gets its level key in buildPath but
            // adds nothing to the prefix.
            if (elem.getShortName() == null || "".equals(elem.getShortName())) {
                continue;
            }

            sb.append(elem.getShortName()).append("-");
        }

        return sb.toString();
    }

    private static String buildNamePrefix(String[] path) {
        if (ArrayUtils.isEmpty(path)) {
            return "";
        }

        // toString() copies the text out before returning, so the String does not depend on any
        // later use of the shared BUFFER.
        StringBuilder sb = BUFFER.getClearBuffer();
        for (String elem : path) {
            sb.append(elem).append("-");
        }

        return sb.toString();
    }

    private static String buildPath(PathElement[] path) {
        if (path == null || path.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < path.length; i++) {
            sb.append("level").append(i).append("=").append(path[i].getFullName()).append(",");
        }

        return sb.toString();
    }

    private static String buildPath(String[] path) {
        if (ArrayUtils.isEmpty(path)) {
            return "";
        }

        StringBuilder sb = BUFFER.getClearBuffer();
        for (int i = 0; i < path.length; i++) {
            sb.append("level").append(i).append("=").append(path[i]).append(",");
        }

        return sb.toString();
    }

    /**
     * Runs during static initialization before LOG and BUFFER are assigned, because static fields
     * initialize in textual order, so it must not use either of them.
     */
    private static String initDomain() {
        return RuntimeProperties.getProperty(ObjectNameUtils.class.getName() + ".domain", "com.huawei.corona");
    }
}
