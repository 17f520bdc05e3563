package com.huawei.corona.core.logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Test helper: collects the records written to one log4j logger (a log type: DEBUG, RUN, INTERFACE,
 * SECURITY) while open.
 */
public final class LogRecords extends AppenderSkeleton implements AutoCloseable {
    private final Logger logger;

    private final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    private LogRecords(String type) {
        logger = Logger.getLogger(type);
        logger.addAppender(this);
    }

    /**
     * @param type the log type
     * @return an open collector
     */
    public static LogRecords of(String type) {
        return new LogRecords(type);
    }

    /**
     * @param part text to look for
     * @return the records that contain it
     */
    public List<String> with(String part) {
        List<String> found = new ArrayList<String>();
        synchronized (records) {
            for (String record : records) {
                if (record.contains(part)) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    @Override
    protected void append(LoggingEvent event) {
        records.add(event.getRenderedMessage());
    }

    @Override
    public void close() {
        logger.removeAppender(this);
    }

    @Override
    public boolean requiresLayout() {
        return false;
    }
}
