// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.container;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.huawei.sgp.core.model.otpv2.OTPMsgV2;

/**
 * Sends messages to other nodes. This stand-in has no network: it records every message sent by it or by an SBB.
 */
public final class Dispatcher {
    private static final Dispatcher INSTANCE = new Dispatcher();

    private final List<Object> sentMessages = Collections.synchronizedList(new ArrayList<Object>());

    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Records the message.
     *
     * @return true
     */
    public boolean sendMessage(OTPMsgV2 msg) {
        sentMessages.add(msg);
        return true;
    }

    /**
     * @return the messages sent so far, in order; the host may read and clear it
     */
    public List<Object> getSentMessages() {
        return sentMessages;
    }
}
