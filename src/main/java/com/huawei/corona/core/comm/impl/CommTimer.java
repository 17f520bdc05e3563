/*
 * Timer bound to one session id: when it fires, it removes that session from the owning SBB and
 * logs an error with the id. The id is the key under which the session was saved when the timer
 * was started.
 */
package com.huawei.corona.core.comm.impl;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.container.timer.TimerAdapter;
import com.huawei.sgp.core.sbb.AbstractSbb;

/**
 * 消息发送定时器
 */
class CommTimer extends TimerAdapter
{
    private static final IDebugLogger LOGGER = LogManager.getDebugLogger("Corona");

    public CommTimer(AbstractSbb sbb, int time, int sessionId)
    {
        super(sbb, time, sessionId);
    }

    @Override
    public void onTimeOut(ISession session)
    {
        // The session is dropped first, so a response arriving after the timeout no longer finds a
        // session to match.
        getServiceSbb().removeSession(session.getSessionId());

        LOGGER.error(DebugType.DFT_EVENT_TIMER, getClass().getName(), "",
            "Waiting for response time out, the session id is", session.getSessionId());
    }

}
