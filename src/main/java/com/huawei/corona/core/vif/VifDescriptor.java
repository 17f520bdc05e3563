/*
 * Turns the numeric protocol, connection type, transmit type and link status codes of a virtual
 * interface into readable text of the form value:label. One shared instance is built at class load
 * by a singleton loader, and callers such as VifStat reach it through getInstance. The protected
 * constructor and non-final methods let a subclass replace these labels.
 */
package com.huawei.corona.core.vif;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;
import com.huawei.corona.core.vif.constant.ConnectType;
import com.huawei.corona.core.vif.constant.TransmitType;
import com.huawei.corona.core.vif.constant.VifStatus;

/**
 * <p><b>L2SS:</b> 载入VIF描述信息。
 */
public class VifDescriptor {

    /**
     * Created once during class initialisation by FastSingletonLoader, which is given this class's
     * name; the returned object may be of this class or of a subclass.
     */
    private static VifDescriptor instance = createInstance();

    protected VifDescriptor() {

    }

    public static VifDescriptor getInstance() {
        return instance;
    }

    private static VifDescriptor createInstance() {
        final ISingletonLoader<VifDescriptor> loader =
                new FastSingletonLoader<VifDescriptor>(VifDescriptor.class.getName(), VifDescriptor.class.getName());

        return loader.load();
    }

    /**
     * 获取通信协议的描述。
     */
    public String getProtocolDesc(int protocol) {
        // Every protocol maps to the unknown label here, so 17 gives 17:Unknown.
        return new StringBuilder(String.valueOf(protocol)).append(":Unknown").toString();
    }

    /**
     * 获取连接类型的描述。
     */
    public String getConnTypeDesc(byte connType) {
        // Each branch prefixes the raw code in decimal. A value matching neither constant, say 5,
        // yields 5:Unknown.
        switch (connType) {
            case ConnectType.SERVER:
                return new StringBuilder(String.valueOf(connType)).append(":Server").toString();
            case ConnectType.CLIENT:
                return new StringBuilder(String.valueOf(connType)).append(":Client").toString();
            default:
                return new StringBuilder(String.valueOf(connType)).append(":Unknown").toString();
        }
    }

    /**
     * 获取传输类型的描述。
     */
    public String getTransTypeDesc(byte transType) {
        // Three transmit types get a label; any other byte falls to the default branch.
        switch (transType) {
            case TransmitType.RECV_SEND:
                return new StringBuilder(String.valueOf(transType)).append(":Both Receive and Send").toString();
            case TransmitType.RECV_ONLY:
                return new StringBuilder(String.valueOf(transType)).append(":Receive only").toString();
            case TransmitType.SEND_ONLY:
                return new StringBuilder(String.valueOf(transType)).append(":Send only").toString();
            default:
                return new StringBuilder(String.valueOf(transType)).append(":Unknown").toString();
        }
    }

    /**
     * 获取链路状态的描述。
     */
    public String getConnStatusDesc(byte status) {
        // Only NORMAL, DISCONN and DELETE have labels. Any other status, including a negative
        // byte, prints as its signed decimal value followed by :Unknown.
        switch (status) {
            case VifStatus.NORMAL:
                return new StringBuilder(String.valueOf(status)).append(":Connected").toString();
            case VifStatus.DISCONN:
                return new StringBuilder(String.valueOf(status)).append(":Disconnected").toString();
            case VifStatus.DELETE:
                return new StringBuilder(String.valueOf(status)).append(":Deleted").toString();
            default:
                return new StringBuilder(String.valueOf(status)).append(":Unknown").toString();
        }
    }
}
