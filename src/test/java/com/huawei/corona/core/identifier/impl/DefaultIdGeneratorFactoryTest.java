/*
 * Tests ids built from a rule that mixes literal text with ${...} tokens. Each test gets a
 * generator for its rule from the factory singleton after the platform has started, calls
 * nextValue and checks the result against a pattern or an exact string. In every test a new
 * generator's sequence starts at zero and advances by one on each call.
 */
package com.huawei.corona.core.identifier.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.identifier.IIdGenerator;
import com.huawei.corona.core.identifier.IdGeneratorFactory;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * B14: ids generated from a rule of literal text and tokens.
 */
public class DefaultIdGeneratorFactoryTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    private static IIdGenerator generator(String rule) {
        return IdGeneratorFactory.getInstance().createIdGenerator(rule);
    }

    @Test
    public void ruleMixesTextAndTokens() {
        IIdGenerator generator = generator(
                "ID-${sequence(3)}-${ millis }-${datetime(yyyy, UTC)}-${container(idc, NODE)}");
        // Taking the clock before and after both calls gives a window that the millis token must
        // fall inside, however fast the machine is.
        long before = System.currentTimeMillis();
        String first = generator.nextValue();
        String second = generator.nextValue();
        long after = System.currentTimeMillis();

        // The groups are the three-digit sequence, the millis, the four-digit year and the
        // container digits; the spaces inside ${ millis } are expected to be ignored.
        Matcher matcher = Pattern.compile("ID-(\\d{3})-(\\d+)-(\\d{4})-(\\d+)").matcher(first);
        assertTrue(first, matcher.matches());
        assertEquals("000", matcher.group(1));
        long millis = Long.parseLong(matcher.group(2));
        assertTrue(first, before <= millis && millis <= after);
        // The year comes from a UTC calendar to match the UTC zone given in the datetime token.
        assertEquals(String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR)),
                matcher.group(3));
        // idc 0-0, node type 20 / 10 and node id 1, two digits each.
        assertEquals("00000201", matcher.group(4));
        // The same generator's second call advances the sequence from 000 to 001.
        assertTrue(second, second.startsWith("ID-001-"));
    }

    @Test
    public void sequenceKeepsItsLastDigits() {
        IIdGenerator generator = generator("${sequence(1)}");
        StringBuilder values = new StringBuilder();
        // Twelve calls give the values 0 to 11, and width 1 keeps only the last digit, so 10
        // becomes "0" and 11 becomes "1", giving "012345678901".
        for (int i = 0; i < 12; i++) {
            values.append(generator.nextValue());
        }
        assertEquals("012345678901", values.toString());
    }

    @Test
    public void unknownOrUnusableTokensStayText() {
        // nosuch is not a known token and static(x) cannot be used, so both are kept verbatim; a
        // bare ${sequence} with no width gives five digits, "00000" on a new generator.
        assertEquals("A${nosuch(1)}B${static(x)}C00000", generator("A${nosuch(1)}B${static(x)}C${sequence}").nextValue());
    }
}
