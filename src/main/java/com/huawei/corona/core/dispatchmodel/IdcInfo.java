/*
 * Immutable pair of idc type and idc id that DefaultNodeInfoFactory uses as its current idc.
 */
package com.huawei.corona.core.dispatchmodel;

final class IdcInfo
{

    private final short idcType;
    private final short idcId;

    public IdcInfo(short idcType, short idcId)
    {
        this.idcType = idcType;
        this.idcId = idcId;
    }

    public short getIdcType()
    {
        return idcType;
    }

    public short getIdcId()
    {
        return idcId;
    }

}
