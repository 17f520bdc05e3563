/*
 * Singleton table of node records whose DAO gets named insert, delete, update and query-all
 * statements, loaded at the same priority as the other tables here.
 */
package com.huawei.corona.core.datamodel.tables.node;

import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.config.db.impl.AbstractTable;
import com.huawei.corona.core.config.db.impl.SgpIBatisDao;
import com.huawei.corona.core.datamodel.TableLoadPriorities;

public final class NodeTable extends AbstractTable<NodeRecord>
{
    public static final TableTrait TABLE_TRAIT = new TableTrait("T_NODE", TableLoadPriorities.CORONA);

    /**
     * Two separate unique keys: nodeIndex alone, and the pair nodeType with nodeId.
     */
    private static final String[][] UNIQUEKEYS = {{"nodeIndex"}, {"nodeType", "nodeId"}};

    /**
     * Non-unique lookups from widest to narrowest: type, host and user; then type and host; then
     * type alone.
     */
    private static final String[][] NON_UNIQUEKEYS = {{"nodeType", "hostName", "username"}, {"nodeType", "hostName"},
        {"nodeType"}};

    private static NodeTable instance = new NodeTable();

    private NodeTable()
    {
        super(new SgpIBatisDao("NodeInsertSQL", "NodeDeleteSQL", "NodeUpdateSQL", "NodeQueryAllSQL"), TABLE_TRAIT);
    }

    public static NodeTable getInstance()
    {
        return instance;
    }

    @Override
    protected String[][] getUniqueIndexFieldNames()
    {
        return UNIQUEKEYS;
    }

    @Override
    protected String[][] getNonuniqueIndexFieldNames()
    {
        return NON_UNIQUEKEYS;
    }
}
