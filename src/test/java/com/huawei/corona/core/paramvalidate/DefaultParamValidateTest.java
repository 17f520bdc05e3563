package com.huawei.corona.core.paramvalidate;

import static org.junit.Assert.assertEquals;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.datamodel.tables.javaparamvalidate.JavaParamValidateRecord;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A19: parameter objects checked against their T_JAVAPARAMETERVALIDATE rows (test database rows of Order and Item).
 */
public class DefaultParamValidateTest {
    /** Rules: id not null and digits (code 101); items not empty (code 0, so 10); note by NoBlank. */
    public static final class Order {
        private String id;

        private List<Item> items;

        private String note;

        Order(String id, String note, Item... items) {
            this.id = id;
            this.note = note;
            this.items = Arrays.asList(items);
        }
    }

    /** Rule: qty not null and a positive number (code 102). */
    public static final class Item {
        private Integer qty;

        Item(Integer qty) {
            this.qty = qty;
        }
    }

    /** The custom check of Order.note: a blank note is code 103; null passes. */
    public static final class NoBlank implements ICustomizeParamValidate {
        @Override
        public void validate(Object param, JavaParamValidateRecord record) throws ParamValidateException {
            if (param != null && param.toString().trim().isEmpty()) {
                throw new ParamValidateException(103, record.getExhibitName(), param);
            }
        }
    }

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    private static String check(Object param) {
        try {
            ParamValidate.getInstance().validate(param);
            return "valid";
        } catch (ParamValidateException e) {
            return e.getResultCode() + " " + e.getParamName().replace(DefaultParamValidateTest.class.getName(), "")
                    + " " + e.getParamValue();
        }
    }

    @Test
    public void rulesOfTheTableRejectValues() {
        assertEquals("valid", check(new Order("12", "n", new Item(3))));
        assertEquals("101 $Order.id 12a", check(new Order("12a", "n", new Item(3))));
        assertEquals("101 $Order.id null", check(new Order(null, "n", new Item(3))));
        assertEquals("10 $Order.items empty", check(new Order("12", "n")));
        assertEquals("102 $Item.qty 0", check(new Order("12", "n", new Item(3), new Item(0))));
        assertEquals("102 $Item.qty null", check(new Order("12", "n", new Item(null))));
        // The custom checker replaces the built-in checks, so a null note passes although it is not optional.
        assertEquals("103 $Order.note  ", check(new Order("12", " ", new Item(3))));
        assertEquals("valid", check(new Order("12", null, new Item(3))));
    }
}
