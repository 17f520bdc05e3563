/*
 * Comparator that puts statistics with higher getCount values earlier, for example when sorting
 * DefaultPerformance.attachments results.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.statistic.IStatistic;

import java.util.Comparator;

/**
 * <p>ErrorStatisticComparator大小比较器说明：按计数从大到小排序。</p>
 *
 */
public class ErrorStatisticComparator implements Comparator<IStatistic> {
    
    @Override
    public int compare(IStatistic object1, IStatistic object2) {

        // Only the sign of the difference is used: counts 5 and 3 give 2, so the result is -1 and
        // the statistic with 5 sorts first.
        long results = object1.getCount() - object2.getCount();
        if(results<0){
            return 1;
        }else if(results > 0){
            return -1;
        }else{
            return 0;
        }
    }
}
