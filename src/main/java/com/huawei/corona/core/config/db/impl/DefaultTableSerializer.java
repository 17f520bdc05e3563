/*
 * Backs up a table's records to a text file on the local node and restores them, using the file
 * handling inherited from DocPersistence while readData and writeData define the format. The file
 * holds a version line, a timestamp line and a column header built from the record type's cached
 * fields. One line per record follows, produced by a TextualSerializer with the ",\t" separator.
 * serialize skips a write when the previous accepted one is too recent, tracked in
 * lastSerializeTime. Both public entry points log failures instead of throwing, and a restore is
 * accepted only when the version and the header match exactly.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.cache.IFieldCache;
import com.huawei.corona.core.cache.impl.ThreadLevelFieldCache;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITableSerialzier;
import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.dispatchmodel.NodeType;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.serialize.DocPersistence;
import com.huawei.corona.core.serialize.ISerializer;
import com.huawei.corona.core.serialize.SerializeException;
import com.huawei.corona.core.serialize.TextualSerializer;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.SafeStringBuilder;
import com.huawei.sgp.core.util.Constant;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * 表的缺省序列化反序列化实现<br>
 * @param <T>
 */
public class DefaultTableSerializer<T extends IRecord<T>> extends DocPersistence<Collection<T>>
        implements ITableSerialzier<T>
{
    /**
     * 数据序列化最小间隔（秒）的配置项
     */
    private static final String CONF_MIN_INTERVAL = "MinSerializeTableInterval";

    /**
     * Default for CONF_MIN_INTERVAL in seconds; serialize multiplies it by 1000, so 600 becomes a
     * gap of 600000 ms between backups.
     */
    private static final int DEFAULT_MIN_INTERVAL = 600;

    private static final String CSV_FILE_EXT = ".csv";

    /**
     * 字段Cache
     */
    private static final IFieldCache FIELD_CACHE =
        new ThreadLevelFieldCache(ThreadLevelFieldCache.SERIALIZABLE_MODIFIERS, true);

    /**
     * Shared by initColumnNames and initFilePath; each takes it through getClearBuffer and copies
     * the text out with toString before returning.
     */
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    /**
     * csv文件首行版本号
     */
    private static final String FILE_VERSION = "1";

    /**
     * csv文件分隔符
     */
    private static final String SEPARATOR = ",\t";

    /**
     * Turns one record into one line and back, built with the same field cache and separator that
     * initColumnNames uses for the header.
     */
    private final ISerializer<String> serializer;

    private final Class<T> recordType;

    /**
     * 列名
     */
    private final String columnNames;

    /**
     * 备份文件路径
     */
    private final String filePath;

    /**
     * 上次备份数据的时间
     */
    private long lastSerializeTime;

    /**
     * 创建表序列化器
     * @param tableName
     * @param recordType
     */
    public DefaultTableSerializer(String tableName, Class<T> recordType)
    {
        // The parent receives the file name, later read back as moduleName by initFilePath and
        // toString.
        super(tableName + CSV_FILE_EXT);
        serializer = new TextualSerializer(FIELD_CACHE, recordType, SEPARATOR);
        this.recordType = recordType;
        // Must run after recordType is assigned, because initColumnNames reads this.recordType to
        // list the fields.
        this.columnNames = initColumnNames();
        // initFilePath can be overridden and runs here from the constructor, so an override runs
        // before a subclass's own fields are set.
        this.filePath = initFilePath();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> deserialize()
    {
        try
        {
            // restore reads the file at filePath through readData with the platform default
            // charset, the same charset serialize writes with.
            return restore(filePath, Charset.defaultCharset().name());
        }
        catch (Exception e)
        {
            IDebugLogger debug = LogManager.getDebugLogger("DBService");
            debug.error(DebugType.DFT_OPER_DAT,
                this.getClass().getName(),
                "",
                e,
                new Object[] {"Restore database from local backup files fail.", filePath});
        }
        // After a logged failure callers get an immutable empty list rather than an exception.
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(Collection<T> records)
    {
        // Read on every call, so a configuration change applies at the next backup; the default
        // 600 gives 600000 ms.
        long minInterval = ConfigureDataService.getPropertyAsLong(CONF_MIN_INTERVAL, DEFAULT_MIN_INTERVAL) * 1000;
        long current = System.currentTimeMillis();
        // lastSerializeTime starts at 0, so the first call passes unless the interval exceeds the
        // current epoch time; with the default interval, a call 300000 ms after the last accepted
        // one is dropped.
        if (current - lastSerializeTime < minInterval)
        {
            IDebugLogger debug = LogManager.getDebugLogger("DBService");
            debug.debug(DebugType.DFT_OPER_DAT,
                this.getClass().getName(),
                "",
                "Backup database too frequent, this backup will be ignored.",
                filePath);
            return;
        }

        // Set before the write is tried, so a failed backup still blocks further attempts until
        // the interval has passed.
        lastSerializeTime = current;

        try
        {
            backup(records, filePath, Charset.defaultCharset().name());
        }
        catch (Exception e)
        {
            IDebugLogger debug = LogManager.getDebugLogger("DBService");
            debug.error(DebugType.DFT_OPER_DAT,
                this.getClass().getName(),
                "",
                e,
                new Object[] {"Backup database to local backup files fail.", filePath});
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("DefaultTableSerializer [moduleName=");
        builder.append(moduleName);
        builder.append(", recordType=");
        builder.append(recordType);
        builder.append("]");
        return builder.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<T> fallbackData()
    {
        // A fresh mutable list, returned by readData when the version or the header does not
        // match.
        return new ArrayList<T>();
    }

    /**
     * 初始化备份文件路径
     */
    protected String initFilePath()
    {
        // Example: home /opt/app, no node name, node type named "worker", node id 3 and table user
        // give /opt/app/data/conf/worker-3/user.csv.
        StringBuilder buffer = BUFFER.getClearBuffer();
        buffer.append(Constant.SGP_HOME).append("/data/conf/");
        String nodeName = Constant.SGP_NODENAME;
        if (StringUtils.isEmpty(nodeName))
        {
            // Without a configured node name the node type's name is used, lowercased with
            // Locale.US so the path does not depend on the default locale.
            nodeName = NodeType.valueOf(Constant.SGP_NODETYPE).getName().toLowerCase(Locale.US);
        }
        buffer.append(nodeName).append("-").append(Constant.SGP_NODEID);
        buffer.append("/").append(moduleName);

        return buffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<T> readData(BufferedReader reader)
        throws IOException
    {
        // 文件版本
        String version = readFileVersion(reader);
        // 版本不一致
        if (!FILE_VERSION.equals(version))
        {
            // An empty file also ends here, because readLine returns null and "1".equals(null) is
            // false.
            return fallbackData();
        }

        // 时间戳
        readTimestamp(reader);

        // 列名
        String columns = readColumns(reader);
        // Exact string match against the header built from the current record type, so renaming,
        // adding or reordering a field makes older backups load as empty.
        if (!this.columnNames.equals(columns))
        {
            return fallbackData();
        }

        Collection<T> col = new ArrayList<T>();
        String line = null;
        T record = null;
        // A line that fails to parse comes back null and is skipped, so one bad row drops only
        // that record.
        while ((line = reader.readLine()) != null)
        {
            record = deserialize(line);
            if (record != null)
            {
                col.add(record);
            }
        }
        return col;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeData(BufferedWriter writer, Collection<T> data)
        throws IOException
    {
        // The three header lines are written in the same order readData reads them.
        writeFileVersion(writer);
        writeTimestamp(writer);
        writeColumnNames(writer);

        String line = null;
        for (T record : data)
        {
            // A record that cannot be serialized is left out, so the file may hold fewer rows than
            // data has records.
            line = serialize(record);
            if (line != null)
            {
                writer.write(line);
                writer.newLine();
            }
        }
    }

    /**
     * 反序列化一行记录，失败时返回null
     */
    @SuppressWarnings("unchecked")
    private T deserialize(String line)
        throws IOException
    {
        try
        {
            // Only SerializeException becomes null; other exceptions reach the caller.
            return (T) serializer.deserialize(line);
        }
        catch (SerializeException e)
        {
            return null;
        }
    }

    /**
     * 初始化类定义列头
     */
    private String initColumnNames()
    {
        // The field order here defines the header; if the cache yields no fields the header is the
        // empty string.
        Collection<Field> fields = FIELD_CACHE.getFields(this.recordType);
        if (CollectionUtils.isEmpty(fields))
        {
            return "";
        }

        StringBuilder buffer = BUFFER.getClearBuffer();
        for (Field field : fields)
        {
            buffer.append(field.getName()).append(SEPARATOR);
        }
        // Drops the trailing separator: fields id and name build "id,\tname,\t", which is cut to
        // "id,\tname".
        buffer.setLength(buffer.length() - SEPARATOR.length());
        return buffer.toString();
    }

    private String readColumns(BufferedReader reader)
        throws IOException
    {
        return reader.readLine();
    }

    private String readFileVersion(BufferedReader reader)
        throws IOException
    {
        return reader.readLine();
    }

    private String readTimestamp(BufferedReader reader)
        throws IOException
    {
        return reader.readLine();
    }

    /**
     * 序列化一条记录，失败时返回null
     */
    private String serialize(T record)
        throws IOException
    {
        try
        {
            return serializer.serialize(record);
        }
        catch (SerializeException e)
        {
            return null;
        }
    }

    private void writeColumnNames(BufferedWriter writer)
        throws IOException
    {
        writer.write(columnNames);
        writer.newLine();
    }

    private void writeFileVersion(BufferedWriter writer)
        throws IOException
    {
        writer.write(FILE_VERSION);
        writer.newLine();
    }

    private void writeTimestamp(BufferedWriter writer)
        throws IOException
    {
        // Written in Date.toString format for human reading only, since readData reads past it
        // without checking it.
        writer.write(new Date().toString());
        writer.newLine();
    }
}
