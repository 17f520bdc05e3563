/*
 * Builds a two-level tree whose primary and secondary trees are both LiteralTree, so both keys use
 * the same character slots.
 */
package com.huawei.corona.core.collection;

/**
 * 以LiteralTree 为一级和二级树的双树
 *
 * @param <E>
 */
public class DoubleLiteralTree<E> extends AbstractDoubleMultiTree<E>
{
    
    /**
     * (non-Javadoc)
     * @see com.huawei.corona.core.collection.AbstractDoubleMultiTree#createMultiTree()
     */
    @Override
    protected <T> AbstractMultiTree<T> createMultiTree()
    {
        return new LiteralTree<T>();
    }
    
}
