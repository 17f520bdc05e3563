package com.huawei.corona.core.logging.constant;

/**
 * 异常代码跟踪日志类型定义
 * 
 */
public enum DebugType {
    // １：消息处理打印
    // 收发消息和编解码相关
    /**
     * 数据对象交换公共打印
     */
    DFT_MSG_COMMON,
    /**
     * 收发心跳消息
     */
    DFT_MSG_HBT,
    /**
     * 收发消息的编解码消息码流
     */
    DFT_MSG_DEAL_CODE,
    /**
     * 收发消息的编解码消息明文
     */
    DFT_MSG_DEAL_MTXT,
    /**
     * 发送消息统一打印
     */
    DFT_MSG_SEND,
    /**
     * 接收消息统一打印
     */
    DFT_MSG_RECV,
    // ２：事件处理打印
    // 消息/事件处理信息
    /**
     * 事件处理时公共打印
     */
    DFT_EVENT_COMMON,
    /**
     * 定时器超时、定时器启动时可打印的信息
     */
    DFT_EVENT_TIMER,
    /**
     * 信号相关信息
     */
    DFT_EVENT_SIGNAL,
    // ３：操作处理打印
    // 一般为关键函数
    /**
     * 处理过程的公共打印
     */
    DFT_OPER_COMMON,
    /**
     * 函数进入
     */
    DFT_OPER_FUNC_ENTER,
    /**
     * 函数退出
     */
    DFT_OPER_FUNC_EXIT,
    /**
     * 任务处理过程节点
     */
    DFT_OPER_SEQ,
    /**
     * CDR模块输出结果
     */
    DFT_OPER_CDR_OUTPUT,
    /**
     * DB部分执行的SQL
     */
    DFT_OPER_DB_SQL,
    /**
     * DB部分SQL语句执行结果
     */
    DFT_OPER_DB_RS,
    /**
     * 连接建立
     */
    DFT_OPER_CONN_BUILD,
    /**
     * 连接断开
     */
    DFT_OPER_CONN_DISCONN,
    /**
     * 数据对象操作
     */
    DFT_OPER_DAT,
    /**
     * 对象的创建
     */
    DFT_OPER_CRT,
    /**
     * 对象的销毁
     */
    DFT_OPER_DES,
    // ４：状态变迁打印
    // 一般为各种状态机上的变迁打印
    /**
     * 处理过程的公共打印
     */
    DFT_STATE_COMMON,
    /**
     * 自定义状态机的变迁
     */
    DFT_STATE_TRAN,
    // ５：资源分配释放打印
    // 一般打印到操作系统的资源
    /**
     * 处理过程的公共打印
     */
    DFT_RES_COMMON,
    /**
     * 线程资源申请和释放
     */
    DFT_RES_THREAD,
    /**
     * 互斥量资源申请和释放
     */
    DFT_RES_MUTEX,
    /**
     * 文件(句柄)申请和释放
     */
    DFT_RES_HANDLE,
    /**
     * 内存申请和释放
     */
    DFT_RES_MEM,
    // ６：性能打印
    /**
     * 处理过程的公共打印
     */
    DFT_PERF_COMMON,
    /**
     * 请求时延打印方便定位性能问题
     */
    DFT_PERF_DELAY,
    /**
     * 请求处理计数方便定位处理逻辑
     */
    DFT_PERF_COUNT,
    /**
     * 请求处理计算TPS打印
     */
    DFT_PERF_TPS,
    /**
     * 请求处理是资源利用情况
     */
    DFT_PERF_RES,
    /**
     * 外部服务调用频率统计
     */
    DFT_PERF_SRV,
    // ７：错误统计打印
    /**
     * 一般的常规错误
     */
    DFT_ERR_DEBUG,
    /**
     * 较严重错误
     */
    DFT_ERR_ERROR,
    /**
     * 异常错误
     */
    DFT_ERR_CRIT,
    /**
     * 致命错误
     */
    DFT_ERR_FATAL,
    
    /**
     * 信息打印
     */
    INFO
}
