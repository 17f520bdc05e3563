/*
 * Hands out DefaultNodeInfo objects, memoised in a map whose long key packs the four identifiers,
 * and tracks the current idc and node. The constructor seeds both with idc (0, 0) and the SGP node
 * constants so they are usable before init. init rebuilds them through protected hooks that
 * subclasses can override.
 */
package com.huawei.corona.core.dispatchmodel;

import com.huawei.sgp.core.util.Constant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 默认的节点信息生成工厂。本类用于提供默认的实现.<br/>
 */
public class DefaultNodeInfoFactory
        extends NodeInfoFactory
{

    private static final short DEFAULT_IDC_TYPE = 0;
    private static final short DEFAULT_IDC_ID = 0;

    private final Map<Long, INodeInfo> cache;
    private IdcInfo currentIdcInfo;
    private INodeInfo currentNodeInfo;

    public DefaultNodeInfoFactory()
    {
        super();

        this.cache = new ConcurrentHashMap<Long, INodeInfo>();
        this.currentIdcInfo = new IdcInfo(DEFAULT_IDC_TYPE, DEFAULT_IDC_ID);
        this.currentNodeInfo = new DefaultNodeInfo(DEFAULT_IDC_TYPE, DEFAULT_IDC_ID,
                Constant.SGP_NODETYPE, Constant.SGP_NODEID, null);
    }

    /**
     * Fills in the current idc, so the result depends on whether init has run.
     */
    @Override
    public INodeInfo createNodeInfo(short nodeType, short nodeId)
    {
        return createNodeInfo(this.currentIdcInfo.getIdcType(), this.currentIdcInfo.getIdcId(), nodeType, nodeId);
    }

    @Override
    public INodeInfo createNodeInfo(short idcType, short idcId, short nodeType, short nodeId)
    {
        long key = hash(idcType, idcId, nodeType, nodeId);
        INodeInfo node = this.cache.get(key);
        // On a miss the group name is computed once and the node is stored, so later calls with
        // the same identifiers return the same instance.
        if( node == null)
        {
            String groupName = getGroupName(idcType, idcId, nodeType, nodeId);
            node = createNodeInfo(idcType, idcId, nodeType, nodeId, groupName);
            this.cache.put(key, node);
        }
        return node;
    }

    @Override
    public INodeInfo getCurrentNodeInfo()
    {
        return currentNodeInfo;
    }

    @Override
    public void init()
    {
        // The idc is rebuilt first because createCurrentNodeInfo reads currentIdcInfo; reversing
        // these lines would build the node with the old idc.
        this.currentIdcInfo = createCurrentIdcInfo();
        this.currentNodeInfo = createCurrentNodeInfo();
    }

    protected IdcInfo createCurrentIdcInfo()
    {
        return new IdcInfo(DEFAULT_IDC_TYPE, DEFAULT_IDC_ID);
    }

    protected INodeInfo createCurrentNodeInfo()
    {
        return createNodeInfo(this.currentIdcInfo.getIdcType(), this.currentIdcInfo.getIdcId(),
                Constant.SGP_NODETYPE, Constant.SGP_NODEID);
    }

    protected INodeInfo createNodeInfo(short idcType, short idcId, short nodeType, short nodeId, String groupName)
    {
        return new DefaultNodeInfo(idcType, idcId, nodeType, nodeId, groupName);
    }

    protected String getGroupName(short idcType, short idcId, short nodeType, short nodeId)
    {
        return null;
    }

    // 将各个short值按16位拼接为缓存键
    private long hash(short... shorts)
    {
        long result = 0;
        // Each value takes the next 16 bits, and the 0xFFFF mask stops negative shorts from
        // sign-extending. Four shorts fill exactly 64 bits, so distinct tuples give distinct keys;
        // for example (0, 0, 20, 3) gives 20 << 16 | 3 = 1310723.
        for(int i = 0;i < shorts.length;i++)
        {
            result = result << 16;
            result |= shorts[i] & 0xFFFFL;
        }
        return result;
    }

}
