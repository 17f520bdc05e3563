/*
 * Drives DefaultTableSerializer directly, writing records to a CSV file and reading them back into
 * the records' private fields. Because an explicit path is always passed, no platform home is
 * needed. The tests cover a round trip with null and primitive fields, keeping the previous file
 * as .old, removing the .tmp file, a header written for another record class, a failed final
 * flush, and a bare file name.
 */
package com.huawei.corona.core.config.db.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

/**
 * The textual backup and restore of table records (D18).
 */
public class TableBackupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The fields are private and have no accessors, so the serializer has to fill them itself.
     * Together they cover a String, a primitive int and char, and a nullable Boolean.
     */
    public static class Row implements IRecord<Row> {
        private String name;
        private int size;
        private Boolean enabled;
        private char mark;

        public ITable<Row> getTable() {
            return null;
        }
    }

    /**
     * Its fields differ from Row's, so a file written for Row has a header that does not match
     * this class.
     */
    public static class OtherRow implements IRecord<OtherRow> {
        private String name;

        public ITable<OtherRow> getTable() {
            return null;
        }
    }

    /** The file path is given to backup and restore, so the host home is not read. */
    private static <T extends IRecord<T>> DefaultTableSerializer<T> serializer(Class<T> type) {
        // initFilePath returns null, so backup and restore get their path only from their
        // arguments.
        return new DefaultTableSerializer<T>("T_ROW", type) {
            @Override
            protected String initFilePath() {
                return null;
            }
        };
    }

    /**
     * mark is always 'm', so the round trip also checks that a char survives.
     */
    private static Row row(String name, int size, Boolean enabled) {
        Row row = new Row();
        row.name = name;
        row.size = size;
        row.enabled = enabled;
        row.mark = 'm';
        return row;
    }

    @Test
    public void recordsRoundTripAndPreviousFileIsKept() throws Exception {
        String file = new File(folder.getRoot(), "conf/T_ROW.csv").getPath();
        DefaultTableSerializer<Row> serializer = serializer(Row.class);
        serializer.backup(Arrays.asList(row("a", 1, true)), file, "UTF-8");
        // This second backup replaces the first file and moves it to .old, leaving no .tmp behind.
        serializer.backup(Arrays.asList(row("b", 2, null), row(null, 3, false)), file, "UTF-8");
        assertTrue(new File(file + ".old").exists());
        assertFalse(new File(file + ".tmp").exists());

        // Rows come back in the order they were written, and the first backup's row "a" is gone.
        Collection<Row> restored = serializer.restore(file, "UTF-8");
        assertEquals(2, restored.size());
        Iterator<Row> it = restored.iterator();
        Row first = it.next();
        assertEquals("b", first.name);
        assertEquals(2, first.size);
        // A null Boolean reads back as null, not false.
        assertNull(first.enabled);
        assertEquals('m', first.mark);
        Row second = it.next();
        // A null String reads back as null rather than as text.
        assertNull(second.name);
        assertEquals(Boolean.FALSE, second.enabled);
    }

    @Test
    public void headerOfAnotherRecordClassRestoresNothing() throws Exception {
        String file = new File(folder.getRoot(), "T_ROW.csv").getPath();
        serializer(Row.class).backup(Arrays.asList(row("a", 1, true)), file, "UTF-8");
        // Restoring with the wrong record class gives an empty collection instead of throwing.
        assertTrue(serializer(OtherRow.class).restore(file, "UTF-8").isEmpty());
    }

    @Test
    public void failedFinalFlushKeepsThePreviousFile() throws Exception {
        // The temp file stands on a full device, so the writes fail when the writer flushes on close.
        Assume.assumeTrue(new File("/dev/full").exists());
        // The first backup writes a good file, whose bytes are kept for comparison below.
        File file = new File(folder.getRoot(), "T_ROW.csv");
        DefaultTableSerializer<Row> serializer = serializer(Row.class);
        serializer.backup(Arrays.asList(row("a", 1, true)), file.getPath(), "UTF-8");
        byte[] good = Files.readAllBytes(file.toPath());
        // The symbolic link makes the serializer's temp path write into /dev/full, so the second
        // backup fails before it can replace the real file.
        Files.createSymbolicLink(new File(file.getPath() + ".tmp").toPath(), new File("/dev/full").toPath());
        try {
            serializer.backup(Arrays.asList(row("b", 2, null)), file.getPath(), "UTF-8");
            fail("the failed flush must be reported");
        } catch (IOException e) {
            // After the failure, the real file still holds the first backup's bytes.
            assertEquals(new String(good, StandardCharsets.UTF_8),
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void bareFileNameIsWrittenInTheWorkingFolder() throws Exception {
        // nanoTime makes the name unique per run, so a file left over from an earlier run cannot
        // interfere.
        String file = "TableBackupTest-" + System.nanoTime() + ".csv";
        try {
            serializer(Row.class).backup(Arrays.asList(row("a", 1, true)), file, "UTF-8");
            assertEquals(1, serializer(Row.class).restore(file, "UTF-8").size());
        } finally {
            // Only one backup is written here, so there is no .old file to remove.
            new File(file).delete();
            new File(file + ".tmp").delete();
        }
    }
}
