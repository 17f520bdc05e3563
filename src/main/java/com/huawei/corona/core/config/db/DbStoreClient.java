/*
 * Thin wrapper over an iBATIS SqlMapClient: each statement method delegates by statement id, logs
 * any SQLException and rethrows it. Transactions follow startTranscation, statements,
 * commitTranscation, then endTransaction, with autoCommit false between a successful start and a
 * successful end. An optional interceptor is notified after a transaction starts and after it
 * commits. Batch methods queue one statement per array element and run them as a single batch.
 */
package com.huawei.corona.core.config.db;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.persistent.SqlMapClientFactory;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 模拟仿ibatis接口封装的DbStoreClient
 */
public class DbStoreClient<T>
{
    protected static final IDebugLogger LOGGER = LogManager.getDebugLogger("DBService");

    /**
     * 默认的SqlMap实现
     */
    private SqlMapClient sqlMapClient;

    /**
     * At most one interceptor; it stays null unless given to a constructor or regInterceptor.
     */
    private IDbStoreInterceptor interceptor;

    /**
     * True outside a transaction; set false only after startTransaction succeeds and back to true
     * only after endTransaction succeeds.
     */
    private boolean autoCommit = true;

    /**
     * 默认构造函数
     */
    protected DbStoreClient()
    {
        // The no-name constructors use the factory's default data source; the others take a named
        // data source.
        sqlMapClient = SqlMapClientFactory.newSqlMapClient();
    }

    /**
     * 带拦截器的构造器
     * 
     * @param interceptor 拦截器
     */
    protected DbStoreClient(IDbStoreInterceptor interceptor)
    {
        sqlMapClient = SqlMapClientFactory.newSqlMapClient();
        this.interceptor = interceptor;
    }

    /**
     * 构造器
     */
    protected DbStoreClient(String dbSourceName)
    {
        sqlMapClient = SqlMapClientFactory.newSqlMapClient(dbSourceName);
    }

    /**
     * 带拦截器的构造器
     * 
     * @param interceptor 拦截器
     */
    protected DbStoreClient(String dbSourceName, IDbStoreInterceptor interceptor)
    {
        sqlMapClient = SqlMapClientFactory.newSqlMapClient(dbSourceName);
        this.interceptor = interceptor;
    }

    /**
     * 注册拦截器
     * 
     * @param dbInterceptor 拦截器
     */
    public void regInterceptor(IDbStoreInterceptor dbInterceptor)
    {
        // Replaces any interceptor already registered, and null turns notification off.
        this.interceptor = dbInterceptor;
    }

    public final boolean isAutoCommit()
    {
        return autoCommit;
    }

    public void insert(String sqlID)
        throws SQLException
    {
        // Each one-argument form passes a null parameter object to the statement.
        insert(sqlID, null);
    }

    public void insert(String sqlID, T param)
        throws SQLException
    {
        try
        {
            sqlMapClient.insert(sqlID, param);
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    public void update(String sqlID)
        throws SQLException
    {
        update(sqlID, null);
    }

    public void update(String sqlID, Object param)
        throws SQLException
    {
        try
        {
            sqlMapClient.update(sqlID, param);
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    public void delete(String sqlID)
        throws SQLException
    {
        delete(sqlID, null);
    }

    public void delete(String sqlID, Object param)
        throws SQLException
    {
        try
        {
            sqlMapClient.delete(sqlID, param);
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public T queryForObject(String sqlID)
        throws SQLException
    {
        return queryForObject(sqlID, null);
    }

    @SuppressWarnings("unchecked")
    public T queryForObject(String sqlID, Object paramObject)
        throws SQLException
    {
        try
        {
            // The cast to T is unchecked, so a wrong result type surfaces where the caller uses
            // the value, not here.
            return (T) sqlMapClient.queryForObject(sqlID, paramObject);
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    public List<T> queryForList(String sqlID)
        throws SQLException
    {
        return queryForList(sqlID, null);
    }

    @SuppressWarnings("unchecked")
    public List<T> queryForList(String sqlID, Object paramObject)
        throws SQLException
    {
        try
        {
            return sqlMapClient.queryForList(sqlID, paramObject);
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    public void batchInsert(String sqlID)
        throws SQLException
    {
        batchInsert(sqlID, null);
    }

    public void batchInsert(String sqlID, T[] param)
        throws SQLException
    {
        // A null array runs the statement once with a null parameter, outside any batch.
        if (param == null)
        {
            insert(sqlID);
            return;
        }

        try
        {
            // An empty array still starts and executes a batch with nothing queued.
            sqlMapClient.startBatch();
            int len = param.length;
            for (int i = 0; i < len; i++)
            {
                sqlMapClient.insert(sqlID, param[i]);
            }
            sqlMapClient.executeBatch();
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    public void batchUpdate(String sqlID)
        throws SQLException
    {
        batchUpdate(sqlID, null);
    }

    public void batchUpdate(String sqlID, T[] param)
        throws SQLException
    {
        if (param == null)
        {
            update(sqlID);
            return;
        }

        try
        {
            sqlMapClient.startBatch();
            int len = param.length;
            for (int i = 0; i < len; i++)
            {
                sqlMapClient.update(sqlID, param[i]);
            }
            sqlMapClient.executeBatch();
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    public void batchDelete(String sqlID)
        throws SQLException
    {
        batchDelete(sqlID, null);
    }

    /**
     * Unlike insert and update batches, delete parameters are plain Objects, not T.
     */
    public void batchDelete(String sqlID, Object[] param)
        throws SQLException
    {
        if (param == null)
        {
            delete(sqlID);
            return;
        }

        try
        {
            sqlMapClient.startBatch();
            int len = param.length;
            for (int i = 0; i < len; i++)
            {
                sqlMapClient.delete(sqlID, param[i]);
            }
            sqlMapClient.executeBatch();
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, T> queryForMap(String sqlID, Object paramObject, String keyProp)
        throws SQLException
    {
        try
        {
            // Rows are keyed by the value of the keyProp property of each result.
            return sqlMapClient.queryForMap(sqlID, paramObject, keyProp);
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    public Map<String, String> queryForMap(String sqlID, Object paramObject, String keyProp, String valueProp)
        throws SQLException
    {
        try
        {
            // Each key maps to the valueProp property of the same row rather than to the whole
            // row.
            return sqlMapClient.queryForMap(sqlID, paramObject, keyProp, valueProp);
        }
        catch (SQLException e)
        {
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, DbStoreClient.class.getName(), "", e);
            throw e;
        }
    }

    public void startTranscation()
        throws SQLException
    {
        try
        {
            // A failed start is logged and rethrown; autoCommit stays true.
            sqlMapClient.startTransaction();
            autoCommit = false;
        }
        catch (SQLException e)
        {
            LOGGER.error(
                DebugType.DFT_ERR_ERROR,
                DbStoreClient.class.getName(),
                "",
                "Start transaction failed. The exception is : ",
                e.getMessage());
            throw e;
        }
        // The interceptor is notified only when the transaction started.
        if (interceptor != null)
        {
            interceptor.onStartTranscation();
        }

    }

    public void commitTranscation(String identifier)
        throws SQLException
    {
        try
        {
            // A failed commit is logged and rethrown; the interceptor is notified with the
            // identifier only after a commit.
            sqlMapClient.commitTransaction();
        }
        catch (SQLException e)
        {
            LOGGER.error(
                DebugType.DFT_ERR_ERROR,
                DbStoreClient.class.getName(),
                "",
                "Commit transaction failed. The exception is : ",
                e.getMessage());
            throw e;
        }

        if (interceptor != null)
        {
            interceptor.onCommitTranscation(identifier);
        }
    }

    public void commitTranscation()
        throws SQLException
    {
        // Commits with a null identifier, which is what the interceptor then receives.
        commitTranscation(null);
    }

    public void rollbackTrascation()
    {
    }

    public void endTransaction()
    {
        try
        {
            // A failure here is logged but not rethrown, and autoCommit then stays false.
            sqlMapClient.endTransaction();
            autoCommit = true;
        }
        catch (SQLException e)
        {
            LOGGER.error(
                DebugType.DFT_ERR_ERROR,
                DbStoreClient.class.getName(),
                "",
                "End transaction failed. The exception is : ",
                e.getMessage());
        }
    }

    public boolean checkConnection()
    {
        // A client whose SqlMapClient is missing reports no connection instead of throwing.
        if (sqlMapClient == null)
        {
            return false;
        }

        // The connection is borrowed only for the check and closed by try-with-resources;
        // isValid(0) means no timeout for the check.
        try (Connection connection = sqlMapClient.getDataSource().getConnection())
        {
            return connection.isValid(0);
        }
        catch (SQLException e)
        {
            return false;
        }
    }

    public int executeBatch()
        throws SQLException
    {
        try
        {
            // Returns the count reported by the SqlMapClient for the queued statements.
            return sqlMapClient.executeBatch();
        }
        catch (SQLException e)
        {
            LOGGER.error(
                DebugType.DFT_ERR_ERROR,
                DbStoreClient.class.getName(),
                "",
                "Execute batch failed. The exception is : ",
                e);

            throw e;
        }
    }

    /**
     * Lets callers open a batch themselves and close it with executeBatch after issuing insert,
     * update or delete calls.
     */
    public void startBatch()
        throws SQLException
    {
        try
        {
            sqlMapClient.startBatch();
        }
        catch (SQLException e)
        {
            LOGGER.error(
                DebugType.DFT_ERR_ERROR,
                DbStoreClient.class.getName(),
                "",
                "Start batch failed. The exception is : ",
                e);
            throw e;
        }
    }

    protected SqlMapClient getSqlMapClient()
    {
        // Gives subclasses direct access to the underlying client.
        return sqlMapClient;
    }

}
