package com.huawei.corona.core.identifier.impl;

import com.huawei.corona.core.datetime.TimestampUtils;
import com.huawei.corona.core.identifier.IIdTokenizer;

import java.util.TimeZone;

import org.apache.commons.lang3.ArrayUtils;

/**
 * <p>
 * DateTimeTokenizer is to output date/time part to generated id.
 * </p>
 * 
 */
public class DateTimeTokenizer implements IIdTokenizer {
    /**
     * This tokenizer's name
     */
    public static final String NAME = "datetime";

    /**
     * When no pattern is given, null is passed through to TimestampUtils as the pattern.
     */
    private static final String DEFAULT_PATTERN = null;

    private final TimeZone timeZone;

    private final String pattern;

    /**
     * This constructor has one or two parameters. The first one is pattern, with which the date will be formatted.
     * Second one is the time zone.
     * 
     * @param params pattern to format the date time value, and time zone.
     */
    public DateTimeTokenizer(String... params) {
        // The factory uses this constructor with the placeholder's parameters: the first is the
        // pattern and the second a time zone id. An unrecognized id makes TimeZone.getTimeZone
        // return GMT.
        this.timeZone = initTimeZone(params);
        this.pattern = initPattern(params);
    }

    /**
     * The given pattern and default time zone will be used.
     * 
     * @param pattern pattern used for formatting
     */
    public DateTimeTokenizer(String pattern) {
        // A single String argument selects this constructor rather than the varargs one. The time
        // zone is the JVM default at construction time.
        this(TimeZone.getDefault(), pattern);
    }

    /**
     * The given pattern and time zone will be used
     * 
     * @param timeZone time zone using for converting to session date time.
     * @param pattern pattern used for formatting
     */
    public DateTimeTokenizer(TimeZone timeZone, String pattern) {
        this.timeZone = timeZone;
        this.pattern = pattern;
    }

    @Override
    public void nextValue(StringBuilder sb) {
        sb.append(TimestampUtils.getTimestamp(pattern, timeZone));
    }

    private String initPattern(String[] params) {
        if (ArrayUtils.isEmpty(params)) {
            return DEFAULT_PATTERN;
        } else {
            return params[0];
        }
    }

    private TimeZone initTimeZone(String[] params) {
        // Any parameters beyond the second are ignored.
        if (params.length < 2) {
            return TimeZone.getDefault();
        } else {
            return TimeZone.getTimeZone(params[1]);
        }
    }
}
