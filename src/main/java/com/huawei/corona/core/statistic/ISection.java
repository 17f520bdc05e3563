package com.huawei.corona.core.statistic;

/**
 * <p>ISection是对区间段的封装。</p>
 * <p>每个Section是一个区间段。其定义了区间段的上限，下限和区间段的计数。</p>
 * 
 */
public interface ISection {
    
    /**
     * <p>获取区间段的下限值。</p>
     * 
     * @return 区间段的下限值
     */
    long getLowerLimit();
    
    /**
     * <p>获取区间段的上限值。</p>
     * 
     * @return 区间段的上限值
     */
    long getUpperLimit();
    
    /**
     * <p>获取区间段的计数。</p>
     * 
     * @return 区间段的计数
     */
    long getCount();
    
    /**
     * <p>合并区间段计数。</p>
     * 
     * @param another 合并的区间段
     */
    void merge(ISection another);
    
    /**
     * <p>增加区间段计数。</p>
     */
    void increase();
    
    /**
     * <p>计数清零。</p>
     */
    void clear();
}
