// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.data.uoaregst;

/**
 * A record of T_UOAREGISTER, keyed "nodeId|nodeType".
 */
public class UOARegstField {
    private String moduleCode;

    public UOARegstField(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleCode() {
        return moduleCode;
    }
}
