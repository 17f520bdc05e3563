/*
 * Counts how many values fell within one range of a histogram whose lower and upper limits are
 * fixed at construction. The count changes through increase and clear, and merge adds another
 * section's count only when both limits match.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.statistic.ISection;
import com.huawei.corona.core.util.SafeStringBuilder;

/**
 * <p>"DefaultSection"类说明: 默认区间段实现</p>
 * 
 * @see SectionFactory 
 */
public class DefaultSection implements ISection {
    
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    
    private final long lowerLimit;
    
    private final long upperLimit;
    
    /**
     * Protected so that DeferClearSection can read and reset it directly.
     */
    protected long count;
    
    protected DefaultSection(final long lowerLimit, final long upperLimit) {
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
    }
    
    @Override
    public long getLowerLimit() {
        return this.lowerLimit;
    }
    
    @Override
    public long getUpperLimit() {
        return this.upperLimit;
    }
    
    @Override
    public long getCount() {
        return this.count;
    }
    
    @Override
    public void merge(ISection another) {
        // A section with different limits is ignored: [0~10):3 merged with [0~10):2 becomes 5, but
        // merged with [10~20):4 stays 3.
        if (this.lowerLimit == another.getLowerLimit() && this.upperLimit == another.getUpperLimit()) {
            this.count += another.getCount();
        }
    }
    
    @Override
    public void increase() {
        ++this.count;
    }
    
    @Override
    public void clear() {
        this.count = 0;
    }
    
    @Override
    public String toString() {
        //"[<lowerLimit>~<upperLimit>):<count>"
        StringBuilder buffer = BUFFER.getClearBuffer();
        // Uses getCount() rather than the field, so a subclass's override decides the printed
        // count.
        buffer.append("[").append(lowerLimit).append("~").append(upperLimit).append("):").append(this.getCount());
        return buffer.toString();
    }
}
