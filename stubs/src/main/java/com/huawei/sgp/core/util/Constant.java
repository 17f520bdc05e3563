// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.util;

/**
 * Host settings, read once from system properties when this class is first used:
 * {@code com.huawei.sgp.home} (default: the working directory), {@code com.huawei.sgp.nodetype} (10, 20, 30, 40 or
 * 60; default 20), {@code com.huawei.sgp.nodeid} (default 1) and {@code com.huawei.sgp.nodename} (default empty).
 */
public final class Constant {
    private static final String HOME_PROPERTY = "com.huawei.sgp.home";

    private static final String NODETYPE_PROPERTY = "com.huawei.sgp.nodetype";

    private static final String NODEID_PROPERTY = "com.huawei.sgp.nodeid";

    private static final String NODENAME_PROPERTY = "com.huawei.sgp.nodename";

    /** Platform home directory; the home property is set to it if it was absent. */
    public static final String SGP_HOME;

    /** Configuration directory: {@code <SGP_HOME>/conf}. */
    public static final String CONFIGPATH;

    public static final short SGP_NODETYPE;

    public static final short SGP_NODEID;

    /** Node name; empty means the node type's name. */
    public static final String SGP_NODENAME;

    static {
        String home = System.getProperty(HOME_PROPERTY);
        if (home == null || home.isEmpty()) {
            home = System.getProperty("user.dir");
            System.setProperty(HOME_PROPERTY, home);
        }
        SGP_HOME = home;
        CONFIGPATH = home + "/conf";
        SGP_NODETYPE = readShort(NODETYPE_PROPERTY, "20");
        if (SGP_NODETYPE != 10 && SGP_NODETYPE != 20 && SGP_NODETYPE != 30 && SGP_NODETYPE != 40
                && SGP_NODETYPE != 60) {
            throw new IllegalStateException(NODETYPE_PROPERTY + " must be 10, 20, 30, 40 or 60: " + SGP_NODETYPE);
        }
        SGP_NODEID = readShort(NODEID_PROPERTY, "1");
        SGP_NODENAME = System.getProperty(NODENAME_PROPERTY, "");
    }

    private Constant() {
    }

    private static short readShort(String property, String defaultValue) {
        String value = System.getProperty(property, defaultValue).trim();
        try {
            return Short.parseShort(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException(property + " is not a short number: " + value, e);
        }
    }
}
