/*
 * Base for periodic tasks that run as a timer in the container of the SBB given to start. start
 * keeps that SBB and the timer id so that stop can remove the timer, which means stop needs a
 * prior start. accept filters tasks by node.
 */
package com.huawei.corona.core.crontab;

import com.huawei.corona.core.timer.InfiniteLoopTimer;
import com.huawei.sgp.core.sbb.AbstractSbb;

public abstract class AbstractCronTabTask extends InfiniteLoopTimer implements ICronTabTask
{
    private final int nodeType;
    private final int nodeId;

    private AbstractSbb sbb;

    public AbstractCronTabTask(int nodeType, int nodeId)
    {
        this.nodeType = nodeType;
        this.nodeId = nodeId;
    }

    @Override
    public void start(AbstractSbb sbb)
    {
        this.sbb = sbb;
        long timerId = sbb.getContainer().setTimer(this);
        this.setTimerId(timerId);
    }

    @Override
    public void stop()
    {
        this.sbb.getContainer().removeTimer(this.getTimerId());
    }

    @Override
    public boolean accept(int nodeType, int nodeId)
    {
        // Zero in either field matches any value: a task built with (0, 5) accepts (3, 5) but
        // rejects (3, 6).
        if ((this.nodeType != nodeType && this.nodeType != 0) || (this.nodeId != nodeId && this.nodeId != 0))
        {
            return false;
        }

        return true;
    }

    protected final AbstractSbb getSbb()
    {
        return sbb;
    }
}
