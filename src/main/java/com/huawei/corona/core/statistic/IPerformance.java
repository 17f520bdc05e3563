package com.huawei.corona.core.statistic;

import java.util.Comparator;
import java.util.List;

/**
 * <p>IPerformance是对性能统计量的封装。</p>
 * 
 */
public interface IPerformance {
    
    /**
     * <p>获取统计量的名字。</p>
     *
     * @return 统计量的名字
     */
    String getName();
    
    /**
     * <p>获取统计量的类型。</p>
     * 
     * @return 统计量的类型
     */
    String getType();
    
    /**
     * <p>计数调用次数。</p>
     */
    void countRequest();
    
    /**
     * <p>记录成功的一次调用时间。</p>
     * 
     * @param value 调用时间
     */
    void updateSuccess(long value);
    
    /**
     * <p>记录失败的一次调用时间。</p>
     * 
     * @param value 调用时间
     */
    void updateFailure(long value);
    
    /**
     * <p>计数超时调用次数。</p>
     */
    void updateTimeout();
    
    /**
     * <p>获取相同统计量的成功调用次数。</p>
     * 
     * @return 成功调用次数
     */
    long getSuccessCount();
    
    /**
     * <p>获取相同统计量的失败调用次数。</p>
     * 
     * @return 失败调用次数
     */
    long getFailureCount();
    
    /**
     * <p>获取相同统计量的超时调用次数。</p>
     * 
     * @return 超时调用次数
     */
    long getTimeoutCount();
    
    /**
     * <p>获取相同统计量的总调用次数。</p>
     * 
     * @return 总调用次数
     */
    long getTotalCount();
    
    /**
     * <p>获取相同统计量的请求调用次数。</p>
     * 
     * @return 请求调用次数
     */
    long getRequestCount();
    
    /**
     * <p>获取平均时间。</p>
     * 
     * @return 平均时间
     */
    long getAverage();
    
    /**
     * <p>获取最小时间。</p>
     * 
     * @return 最小时间
     */
    long getMinValue();
    
    /**
     * <p>获取最大时间。</p>
     * 
     * @return 最大时间
     */
    long getMaxValue();
    
    /**
     * <p>返回所有区间。</p>
     * 
     * @return 所有区间的集合
     */
    List<? extends ISection> getAllSections();
    
    /**
     * <p>清除统计信息。</p>
     */
    void clear();
    
    /**
     * <p>关联一个IStatistic。</p>
     *
     * @param locType 统计的类型
     * @param locName 统计名
     * @return IStatistic实例
     */
    IStatistic attach(String locType, String locName);
    
    /**
     * <p>获取所有IStatistic。</p>
     *
     * @param locType 统计的类型
     * @param locComparator 比较器
     * @return 符合条件的所有IStatistic
     */
    List<IStatistic> attachments(String locType, Comparator<IStatistic> locComparator);
}
