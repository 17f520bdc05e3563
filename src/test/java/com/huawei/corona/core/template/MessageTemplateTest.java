/*
 * Checks that MessageTemplate and TemplatedInfo replace each placeholder with the next variable,
 * leave unfilled places empty, drop extra variables and cache templates by pattern and
 * placeholder.
 */
package com.huawei.corona.core.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Message templates (D19).
 */
public class MessageTemplateTest {
    @Test
    public void variablesFillThePlacesInOrder() {
        // The second argument to getInstance is the placeholder text to replace.
        assertEquals("x=1, y=2", MessageTemplate.getInstance("x=%s, y=%s", "%s").toString(1, 2));
        // TemplatedInfo takes the pattern, the placeholder "#" and then the variables.
        assertEquals("[a|b]", new TemplatedInfo("[#|#]", "#", "a", "b").toString());
        // The same pattern and placeholder return one cached instance.
        assertSame(MessageTemplate.getInstance("x=%s", "%s"), MessageTemplate.getInstance("x=%s", "%s"));
    }

    @Test
    public void missingVariablesLeaveEmptyPlacesAndExtraOnesAreDropped() {
        MessageTemplate template = MessageTemplate.getInstance("%s-%s-%s", "%s");
        // One variable for three places gives "1--".
        assertEquals("1--", template.toString(1));
        assertEquals("1-2-3", template.toString(1, 2, 3, 4));
    }
}
