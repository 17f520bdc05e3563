/*
 * Formats and parses timestamps with SimpleDateFormat objects cached per thread, since that class
 * keeps mutable state and cannot be shared between threads. The cache maps pattern to time zone to
 * formatter, and overloads without a zone use UTC. Each thread also owns one reusable Date that
 * getCurrentDate refills with the current time.
 */
package com.huawei.corona.core.datetime;

import com.huawei.corona.core.collection.LruMap;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public abstract class TimestampUtils
{
    protected static final class ThreadLevelInfo
    {
        /**
         * The outer map is an LruMap created with 100 as its argument and keyed by pattern; the
         * inner map for each pattern is a plain HashMap keyed by zone.
         */
        private final Map<String, Map<TimeZone, SimpleDateFormat>> formatters =
            new LruMap<String, Map<TimeZone, SimpleDateFormat>>(100);

        private final Date date = new Date();

        public Map<String, Map<TimeZone, SimpleDateFormat>> getFormatters()
        {
            return formatters;
        }

        public Date getDate()
        {
            return date;
        }
    }

    protected static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    protected static final ThreadLocal<ThreadLevelInfo> FORMATTER = new ThreadLocal<ThreadLevelInfo>()
    {
        protected ThreadLevelInfo initialValue()
        {
            return new ThreadLevelInfo();
        }
    };

    /**
     * 禁止新建实例。
     */
    protected TimestampUtils()
    {
    }

    public static String getTimestamp(String pattern)
    {
        Date date = getCurrentDate();
        return getTimestamp(pattern, date);
    }

    public static String getTimestamp(String pattern, Date date)
    {
        return getTimestamp(pattern, UTC_TIME_ZONE, date);
    }

    public static String getTimestamp(String pattern, TimeZone timeZone)
    {
        Date date = getCurrentDate();
        return getTimestamp(pattern, timeZone, date);
    }

    public static String getTimestamp(String pattern, TimeZone timeZone, Date date)
    {
        SimpleDateFormat formatter = getDateFormat(pattern, timeZone);
        return formatter.format(date);
    }

    public static Date getTime(String pattern, TimeZone timeZone, String timestamp)
    {
        SimpleDateFormat formatter = getDateFormat(pattern, timeZone);
        // Parsing with a position returns null instead of throwing when the text does not match,
        // and ignores any text after the parsed part.
        return formatter.parse(timestamp, new ParsePosition(0));
    }

    public static Date getTime(String pattern, String timestamp)
    {
        return getTime(pattern, UTC_TIME_ZONE, timestamp);
    }

    /**
     * Returns the thread's shared Date, so a later call on the same thread overwrites a value the
     * caller still holds.
     */
    protected static Date getCurrentDate()
    {
        Date date = FORMATTER.get().getDate();
        date.setTime(System.currentTimeMillis());
        return date;
    }

    /**
     * Creates and stores a formatter on the first use of each pattern and zone pair.
     */
    protected static SimpleDateFormat getDateFormat(String pattern, TimeZone timeZone)
    {
        Map<String, Map<TimeZone, SimpleDateFormat>> ptnMap = FORMATTER.get().getFormatters();

        Map<TimeZone, SimpleDateFormat> tzMap = ptnMap.get(pattern);
        if (tzMap == null)
        {
            tzMap = new HashMap<TimeZone, SimpleDateFormat>();
            ptnMap.put(pattern, tzMap);
        }

        SimpleDateFormat formatter = tzMap.get(timeZone);
        if (formatter == null)
        {
            formatter = new SimpleDateFormat(pattern);
            formatter.setTimeZone(timeZone);
            tzMap.put(timeZone, formatter);
        }
        return formatter;
    }
}
