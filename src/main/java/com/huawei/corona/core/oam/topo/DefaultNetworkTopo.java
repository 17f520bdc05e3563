/*
 * Mutable holder for one connection's topology: remote NE id, module type and role, plus
 * connection state, type and direction. The values are read through INetworkTopo and written by
 * the setters, which store whatever they are given without checks.
 */
package com.huawei.corona.core.oam.topo;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DefaultNetworkTopo implements INetworkTopo {
    private long remoteNeId;
    private int remoteModuleType;
    private int remoteRole;

    private int connState;
    private int connType;
    private int connDirection;

    /**
     * Getters and setters are final, so subclasses cannot change how a field is read or stored.
     */
    @Override
    public final int getConnDirection() {
        return this.connDirection;
    }

    @Override
    public final int getConnState() {
        return this.connState;
    }

    @Override
    public final int getConnType() {
        return connType;
    }

    @Override
    public final int getRemoteModuleType() {
        return this.remoteModuleType;
    }

    @Override
    public final long getRemoteNeId() {
        return this.remoteNeId;
    }

    @Override
    public final int getRemoteRole() {
        return this.remoteRole;
    }

    public final void setConnDirection(int connDirection) {
        this.connDirection = connDirection;
    }

    public final void setConnState(int connState) {
        this.connState = connState;
    }

    public final void setConnType(int connType) {
        this.connType = connType;
    }

    public final void setRemoteModuleType(int remoteModuleType) {
        this.remoteModuleType = remoteModuleType;
    }

    public final void setRemoteNeId(long remoteNeId) {
        this.remoteNeId = remoteNeId;
    }

    public final void setRemoteRole(int remoteRole) {
        this.remoteRole = remoteRole;
    }

    @Override
    public String toString() {
        // ReflectionToStringBuilder reads all six fields by reflection, so fields added later show
        // up without changes here; the short-prefix style puts the simple class name before the
        // bracketed field list.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
