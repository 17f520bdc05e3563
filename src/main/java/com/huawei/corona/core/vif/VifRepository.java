/*
 * Keeps a snapshot of virtual interfaces grouped by node key and tells registered listeners about
 * changes. Writers work on a deep copy of the map, register or unregister each interface's
 * management bean, notify listeners, and only then replace the map reference, so readers see
 * either the old map whole or the new one whole. Lookups by node number build the key from
 * nodeType and nodeId, while synchronize files each interface under its forwarder's getNodeInfo
 * string. The two must produce the same text for a node to be found.
 */
package com.huawei.corona.core.vif;

import com.huawei.corona.core.util.CoronaStringUtils;
import com.huawei.corona.core.vif.constant.VifStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p><b>L2SS:</b> 虚拟接口仓库，仅仅只是拥有虚拟接口的快照。
 * 在Repository内所有的Vif都是逻辑可访问的，
 * 即用户并不需要考虑Vif是否为删除状态。
 */
public final class VifRepository {
    private static VifRepository instance = new VifRepository();

    /**
     * Listeners run in the order they were added, on the caller's thread, during synchronize and
     * during clear(nodeType, nodeId).
     */
    private final List<IVifSyncListener> listeners = new ArrayList<IVifSyncListener>();
    private Map<String, Collection<IVifInfo>> interfaces = new HashMap<String, Collection<IVifInfo>>();

    private VifRepository() {

    }

    public static VifRepository getInstance() {
        return instance;
    }

    /**
     * 深拷贝虚拟接口映射，每个节点的接口集合均复制一份。
     *
     * @param src 源映射。
     * @return 拷贝后的映射。
     */
    private static Map<String, Collection<IVifInfo>> deepClone(Map<String, Collection<IVifInfo>> src) {
        Map<String, Collection<IVifInfo>> dest = new HashMap<String, Collection<IVifInfo>>();

        if (src.isEmpty()) return dest;

        Set<Map.Entry<String, Collection<IVifInfo>>> entries = src.entrySet();
        for (Map.Entry<String, Collection<IVifInfo>> entry : entries) {
            // Each node's set is copied, but the IVifInfo objects inside are shared, so edits to
            // the copy never alter the sets held by the current map.
            Collection<IVifInfo> col = new HashSet<IVifInfo>(entry.getValue());
            dest.put(entry.getKey(), col);
        }

        return dest;
    }

    /**
     * 添加同步监听器。
     *
     * @param listener 同步监听器。
     */
    public void addListener(IVifSyncListener listener) {
        // A new listener first gets onClear and then the full current snapshot, so it starts in
        // step with the repository.
        listeners.add(listener);

        // 已有虚拟套接口，通知新添加的监听器。
        listener.onClear();
        listener.onSynchronize(getInterfaces());
    }

    /**
     * 清除所有的虚拟接口。
     */
    public void clear() {
        // Swaps in an empty map. Unlike the per-node clear, it calls no unregMBean and no
        // listener.
        interfaces = new HashMap<String, Collection<IVifInfo>>();
    }

    /**
     * 清除特定节点相关的所有虚拟接口。
     */
    public void clear(short nodeType, short nodeId) {
        String node = getNodeInfo(nodeType, nodeId);
        Map<String, Collection<IVifInfo>> tempMap = deepClone(interfaces);

        Collection<IVifInfo> tempCol = tempMap.remove(node);
        // A node with no entry returns here: no listener is told and the map is not replaced.
        if (tempCol == null) return;

        for (IVifInfo vif : tempCol) {
            vif.unregMBean(); // 取消注册监控接口
        }

        // Listeners are notified before the reference swap, so during onDelete getInterfaces still
        // includes the removed node.
        for (IVifSyncListener listener : listeners) {
            listener.onDelete(tempCol);
        }

        interfaces = tempMap;
    }

    /**
     * 查询所有虚拟接口，所有虚拟接口均逻辑上存在。
     *
     * @return 返回找到的虚拟接口列表。
     */
    public Collection<IVifInfo> getInterfaces() {
        // A new list is built on each call, so callers may change it without touching the
        // repository.
        Collection<IVifInfo> list = new ArrayList<IVifInfo>();

        Collection<Collection<IVifInfo>> values = interfaces.values();
        for (Collection<IVifInfo> col : values) {
            list.addAll(col);
        }

        return list;
    }

    /**
     * 查询特定节点相关的所有虚拟接口，所有虚拟接口均逻辑上存在。
     *
     * @param nodeType 节点类型。
     * @param nodeId   节点ID。
     * @return 返回找到的虚拟接口列表。
     */
    public Collection<IVifInfo> getInterfaces(int nodeType, int nodeId) {
        String key = getNodeInfo(nodeType, nodeId);
        Collection<IVifInfo> vtifCol = interfaces.get(key);

        Collection<IVifInfo> list = new ArrayList<IVifInfo>();
        // An unknown node, or one whose set has been emptied by updates, gives an empty list.
        if (vtifCol == null || vtifCol.isEmpty()) return list;

        list.addAll(vtifCol);
        return list;
    }

    /**
     * 更新最新的虚拟接口信息，更新后的接口均真实存在
     * 。<br/>
     * 逻辑删除的接口会真正删除。
     *
     * @param vtifs 虚拟接口列表。
     */
    public void synchronize(Collection<? extends IVifInfo> vtifs) {
        Map<String, Collection<IVifInfo>> tempMap = deepClone(interfaces);

        for (IVifInfo vi : vtifs) {
            update(vi, tempMap);
        }

        for (IVifSyncListener listener : listeners) {
            // Listeners receive the collection passed in, not the stored result, so it may include
            // interfaces that update has just dropped.
            listener.onSynchronize(vtifs);
        }

        interfaces = tempMap;
    }

    private String getNodeInfo(int nodeType, int nodeId) {
        return CoronaStringUtils.concat("_", new String[] { String.valueOf(nodeType), String.valueOf(nodeId) });
    }

    /**
     * 更新某个虚拟接口：先移除旧的，状态为已连接或断开时再添加。
     */
    private void update(IVifInfo vi, Map<String, Collection<IVifInfo>> map) {
        // A node's set is created the first time that node is seen, and it stays in the map even
        // after all its entries are removed.
        Collection<IVifInfo> col = map.get(vi.getForwarderInfo().getNodeInfo());
        if (col == null) {
            col = new HashSet<IVifInfo>();
            map.put(vi.getForwarderInfo().getNodeInfo(), col);
        }

        // 移除旧的虚拟接口
        if (col.remove(vi)) {
            // Removal uses IVifInfo equality. unregMBean is called on the incoming object vi, not
            // on the stored element it matched.
            vi.unregMBean();
        }

        // Only DISCONN and NORMAL interfaces are stored again. Any other status, such as DELETE,
        // leaves the interface removed from the snapshot.
        if (VifStatus.DISCONN == vi.getLinkInfo().getStatus() || VifStatus.NORMAL == vi.getLinkInfo().getStatus()) {
            col.add(vi);
            vi.regMBean();
        }
    }
}
