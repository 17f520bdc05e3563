/*
 * A section whose clear only sets a mark. getCount reports 0 while the mark is set, and the stored
 * count is zeroed only when doClear is called.
 */
package com.huawei.corona.core.statistic.impl;

/**
 * <p>"DeferClearSection"类说明: 是一个延迟清除计数的区间段</p>
 */
public final class DeferClearSection extends DefaultSection {

    private boolean needClear = false;
    
    /**
     * <p>构造函数，由{@link SectionFactory}构造。</p>
     * @see DefaultSection#DefaultSection(long, long)
     * @param lowerLimit 区间的下界（包含）
     * @param upperLimit 区间的上界（不包含）
     */
    protected DeferClearSection(final long lowerLimit, final long upperLimit) {
        super(lowerLimit, upperLimit);
    }
    
    @Override
    public long getCount() {
        // increase still adds to the field while the mark is set: count 5, then clear, then two
        // increases leaves the field at 7, but getCount returns 0 until doClear resets it.
        if (this.needClear) {
            return 0L;
        }
        return this.count;
    }
    
    @Override
    public void clear() {
        this.needClear = true;
    }
    
    /**
     * <p>清除计数</p>
     * <p>真正将计数清零，并取消{@link #clear()}设置的延迟清除标记。</p>
     */
    public void doClear() {
        this.count = 0L;
        this.needClear = false;
    }
}
