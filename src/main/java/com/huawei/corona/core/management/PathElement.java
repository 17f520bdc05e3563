package com.huawei.corona.core.management;

/**
 * One level of an MBean object name path.<br>
 * The full name becomes the value of the level key, and the short name is joined into the prefix
 * of the name key.
 */
public final class PathElement {

    private final String fullName;

    private final String shortName;

    /**
     * A null or empty short name adds no name prefix; the element still gets its level key.
     */
    public PathElement(String fullName, String shortName) {
        this.fullName = fullName;
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }
}
