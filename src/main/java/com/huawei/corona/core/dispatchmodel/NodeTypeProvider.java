/*
 * Maps short node-type values to NodeType objects through one shared provider, built at class
 * initialisation by FastSingletonLoader with this class itself as the default class. The
 * constructor fills the table once with initCache, and after that it is only read.
 */
package com.huawei.corona.core.dispatchmodel;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class NodeTypeProvider
{

    private static NodeTypeProvider instance = createInstance();

    private final Map<Short, NodeType> cache;

    protected NodeTypeProvider()
    {
        super();
        this.cache = initCache();
    }

    public static NodeTypeProvider provider()
    {
        return instance;
    }

    private static NodeTypeProvider createInstance()
    {
        ISingletonLoader<NodeTypeProvider> loader = new FastSingletonLoader<NodeTypeProvider>(
                NodeTypeProvider.class.getName(), NodeTypeProvider.class.getName());
        return loader.load();
    }

    /**
     * Returns null for any value that initCache did not add.
     */
    public NodeType getNodeType(short value)
    {
        return this.cache.get(value);
    }

    protected final NodeType createNodeType(short value, String name, boolean server, boolean client, NodeType... servers)
    {
        return new NodeType(value, name, server, client, new HashSet<NodeType>(Arrays.asList(servers)));
    }

    /**
     * Types are created in dependency order because each one lists already-built types as its
     * servers: CMSO (30) lists none, DR (40) and CMSA (60) list CMSO, SO (20) lists CMSO and DR,
     * and SA (10) lists all three. The constructor calls this overridable method, so a subclass
     * override runs before that subclass's own fields are set.
     */
    protected Map<Short, NodeType> initCache()
    {
        Map<Short, NodeType> temp = new HashMap<Short, NodeType>();
        NodeType cmso = createNodeType((short) 30, "CMSO", true, false);
        temp.put(cmso.getValue(), cmso);
        NodeType dr = createNodeType((short) 40, "DR", true, true, cmso);
        temp.put(dr.getValue(), dr);
        NodeType cmsa = createNodeType((short) 60, "CMSA", true, true, cmso);
        temp.put(cmsa.getValue(), cmsa);
        NodeType so = createNodeType((short) 20, "SO", true, true, cmso, dr);
        temp.put(so.getValue(), so);
        NodeType sa = createNodeType((short) 10, "SA", false, true, cmso, dr, so);
        temp.put(sa.getValue(), sa);
        return temp;
    }

}
