package com.huawei.corona.core.vif;

import java.util.Collection;

/**
 * <p><b>L2SS:</b> 虚拟接口同步变更监听器。
 */
public interface IVifSyncListener {
    /**
     * 在该方法内做同步的第一步操作。
     */
    void onClear();

    /**
     * 虚拟接口同步变更回调。
     *
     * @param synced 最新的同步变更内容。
     */
    void onSynchronize(Collection<? extends IVifInfo> synced);

    /**
     * 特定节点virtual清除回调。
     *
     * @param current 当前的接口。
     */
    void onDelete(Collection<? extends IVifInfo> current);
}
