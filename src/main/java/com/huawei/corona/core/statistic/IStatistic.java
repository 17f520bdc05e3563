package com.huawei.corona.core.statistic;

import java.util.List;

/**
 * <p>IStatistic是对统计量的封装。</p>
 *
 */
public interface IStatistic {
    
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
     * <p>更新相同统计量的数。</p>
     * 
     * @param value 待更新的统计数
     */
    void update(final long value);
    
    /**
     * <p>获取相同统计量的次数。</p>
     * 
     * @return 统计量的次数
     */
    long getCount();
    
    /**
     * <p>获取相同统计量的总数。</p>
     * 
     * @return 统计量的总数
     */
    long getTotal();
    
    /**
     * <p>获取平均统计量。</p>
     * 
     * @return 统计量的平均值
     */
    long getAverage();
    
    /**
     * <p>获取最小统计量。</p>
     *  
     * @return 最小统计量
     */
    long getMinValue();
    
    /**
     * <p>获取最大统计量。</p>
     * @return 最大统计量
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
    
}
