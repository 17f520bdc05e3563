package com.huawei.corona.core.comm.impl;

import com.huawei.sgp.core.AbstractSession;

/**
 * 消息信息的Session
 */
class CommSession extends AbstractSession
{
}
