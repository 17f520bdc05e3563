/*
 * Adapts MergeUtils.merge to IMerger: it merges the second argument into the first and returns the
 * first, or returns whichever argument is non-null.
 */
package com.huawei.corona.core.util;

class DefaultMerger<T extends IMergeable<T>> implements IMerger<T>
{
    @Override
    public T merge(T one, T another)
    {
        return MergeUtils.merge(one, another);
    }
}
