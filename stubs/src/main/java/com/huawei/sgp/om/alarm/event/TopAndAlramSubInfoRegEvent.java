// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.alarm.event;

import java.util.List;

import com.huawei.sgp.core.sbb.Event;

/**
 * Subscription (or cancellation) of platform alarm and topology notifications by name.
 */
public class TopAndAlramSubInfoRegEvent extends Event {
    private static final long serialVersionUID = 1L;

    private String registerType;

    private List<String> alarmRegisterList;

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public List<String> getAlarmRegisterList() {
        return alarmRegisterList;
    }

    public void setAlarmRegisterList(List<String> alarmRegisterList) {
        this.alarmRegisterList = alarmRegisterList;
    }
}
