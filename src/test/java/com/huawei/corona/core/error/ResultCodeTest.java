/*
 * Checks ResultCode lookup by number and by text, the fallback code, and CoronaException messages
 * of the form code: text.
 */
package com.huawei.corona.core.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Result codes and CoronaException (D20).
 */
public class ResultCodeTest {
    @Test
    public void unknownCodeKeepsItsValueWithTheFallbackText() {
        CoronaException e = new CoronaException(ResultCode.valueOf(5));
        assertEquals("5: Unknown error.", e.getMessage());
        assertEquals(ResultCode.valueOf(5), e.getResultCode());
        // Text that parses as a number gives the code with that number.
        assertEquals(5, ResultCode.valueOf("5").getIntValue());
    }

    @Test
    public void unparsableTextGivesTheFallbackCode() {
        // E12 does not parse, so the fallback 999999 comes back; null gives the fallback as well.
        assertEquals(999999, ResultCode.valueOf("E12").getIntValue());
        assertEquals(ResultCode.getFallback(), ResultCode.valueOf((String) null));
    }

    @Test
    public void descriptionPlacesAreFilledInOrder() {
        Exception cause = new IllegalStateException();
        CoronaException e = new CoronaException(new ResultCode(7, "Node %1 in %2, %3"), cause, "n1", null);
        // %1 takes n1, the null for %2 becomes empty, and %3 stays because there is no third
        // argument.
        assertEquals("7: Node n1 in , %3", e.getMessage());
        assertSame(cause, e.getCause());
    }
}
