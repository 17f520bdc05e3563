/*
 * Repeating timer that calls its MBean's update each time it fires, with the given timeout
 * converted to a period by SgpTimerUtils.transformPeriod.
 */
package com.huawei.corona.core.management;

import com.huawei.corona.core.timer.InfiniteLoopTimer;
import com.huawei.corona.core.timer.SgpTimerUtils;

public class MBeanUpdateTimer extends InfiniteLoopTimer {

    private final IMBean mbean;

    public MBeanUpdateTimer(int timeOut, IMBean mbean) {
        super(SgpTimerUtils.transformPeriod(timeOut));
        this.mbean = mbean;
    }

    public void onTimeOut() {
        mbean.update();
    }

    protected final IMBean getMbean() {
        return mbean;
    }
}
