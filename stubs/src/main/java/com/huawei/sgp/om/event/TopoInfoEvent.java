// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.event;

import com.huawei.ans.uoa.oamlib.struct.TomTopoInfo;
import com.huawei.sgp.core.sbb.Event;

/**
 * Topology report sent to the UOA node.
 */
public class TopoInfoEvent extends Event {
    private static final long serialVersionUID = 1L;

    private TomTopoInfo topInfo;

    public TomTopoInfo getTopInfo() {
        return topInfo;
    }

    public void setTopInfo(TomTopoInfo topInfo) {
        this.topInfo = topInfo;
    }
}
