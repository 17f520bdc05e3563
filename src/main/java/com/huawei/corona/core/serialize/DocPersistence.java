/*
 * Saves a value of T to a text file and loads it back, with the subclass's writeData and readData
 * deciding the format and the caller giving the file name and character encoding. backup writes
 * the whole value into a sibling ".tmp" file first and only then swaps it in, keeping the previous
 * file as ".old", so an exception while writing leaves the current file untouched. restore reads
 * the named file directly, and both methods close their streams in finally blocks.
 */
package com.huawei.corona.core.serialize;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.commons.io.IOUtils;

public abstract class DocPersistence<T> {

    private static final IDebugLogger DEBUG = LogManager.getDebugLogger("Corona");

    private static final String TEMP_FILE_EXT = ".tmp";

    private static final String OLD_FILE_EXT = ".old";

    protected final String moduleName;

    public DocPersistence(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Exceptions from opening the temp file or from writeData propagate before any rename, but a
     * folder that cannot be prepared or a failed rename is only logged, so the caller sees no
     * error in those two cases.
     */
    public void backup(T data, String fileName, String encoding) throws IOException {

        // 1. write to temp
        File tempFile = new File(fileName + TEMP_FILE_EXT).getAbsoluteFile();
        // The path was made absolute above so that a bare name such as "state.dat" still has a
        // parent folder here; the relative File would give null.
        if (!prepareFolder(tempFile.getParentFile())) {
            DEBUG.error(DebugType.DFT_OPER_DAT, getClass().getName(), "",
                    "Cannot prepare [", moduleName, "] persist folder, the folder is",
                    tempFile.getParentFile().getAbsolutePath());
            return;
        }

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(tempFile), encoding));
            writeData(writer, data);
            // close here, so that a failed final flush stops the rename
            writer.close();
        } finally {
            // This only does work when writeData or close threw; after the successful close above
            // there is nothing left to release.
            IOUtils.closeQuietly(writer);
        }

        // 2. rename
        if (!renameTempFile(fileName)) {
            DEBUG.error(DebugType.DFT_OPER_DAT, getClass().getName(), "",
                    "Rename [", moduleName, "] persist temp file failed.");
        }

    }

    /**
     * Errors from opening the file and anything readData throws reach the caller; the reader is
     * closed either way.
     */
    public T restore(String fileName, String encoding) throws IOException {

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(fileName), encoding));
            return readData(reader);
        } finally {
            IOUtils.closeQuietly(reader);
        }

    }

    protected abstract T readData(BufferedReader reader) throws IOException;

    protected abstract void writeData(BufferedWriter writer, T data) throws IOException;

    protected abstract T fallbackData();

    /**
     * True when the folder exists or was created; a plain file sitting at the folder path is
     * deleted first, and false from delete or mkdirs makes backup give up.
     */
    private boolean prepareFolder(File logFolder) {

        if (!logFolder.exists()) {
            // create a new one
            return logFolder.mkdirs();
        }

        // not a folder
        if (!logFolder.isDirectory()) {
            if (!logFolder.delete()) {
                return false;
            }

            // create a new one
            return logFolder.mkdirs();
        }

        return true;
    }

    /**
     * Order for "state.dat": delete "state.dat.old", move "state.dat" to "state.dat.old", then
     * move "state.dat.tmp" to "state.dat". A failure in either of the first two steps returns
     * false before the temp file moves, so the current file keeps its content; with no temp file
     * the result is true.
     */
    private boolean renameTempFile(String fileName) {

        File tempFile = new File(fileName + TEMP_FILE_EXT);
        if (tempFile.exists()) {

            File oldFile = new File(fileName);
            if (oldFile.exists()) {
                File backupFile = new File(fileName + OLD_FILE_EXT);
                if (backupFile.exists()) {
                    if (!backupFile.delete()) {
                        return false;
                    }
                }

                if (!oldFile.renameTo(backupFile)) {
                    return false;
                }
            }

            return tempFile.renameTo(oldFile);
        }
        return true;

    }

}
