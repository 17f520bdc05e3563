package com.huawei.corona.core.collection;

/**
 * 多叉树的节点， 按索引保存子节点
 *
 * @param <E>
 */
class TreeNode<E>
{
    /** 节点挂载的直接子节点  (树的一个层级的所有孩子节点 )*/
    private TreeNode<E>[] children ;
    
    
    /** 节点在直接父节点children 中的位置信息*/
    private int index;
    
    /** 直接父节点*/
    private TreeNode<E> parent;
    
    /** 挂载在该节点的数据*/
    private E value = null;

    @SuppressWarnings("unchecked")
    public TreeNode(int size)
    {
        // The array size is fixed here; indices outside 0..size-1 are rejected by checkRange.
        children = new TreeNode[size];
    }

    /**
     * 添加子节点到一个区域值中
     * 
     * @param index
     * @param child
     * @return boolean
     */
    boolean addChild(int index, TreeNode<E> child)
    {
        if (!checkRange(index))
        {
            return false;
        }
        // Overwrites any child already in this slot; AbstractMultiTree adds only when the slot is
        // empty.
        children[index] = child;
        // Parent and index are recorded so getKey can rebuild the key and delete can detach the
        // node.
        child.parent = this;
        child.index = index;
        return true;
    }
    
    /**
     * 获取子节点
     * 
     * @param index
     * @return TreeNode<E>
     */
    TreeNode<E> getChild(int index)
    {
        if (checkRange(index))
        {
            return children[index];
        }
        return null;
    }

    /**
     * 检查下标值
     * 
     * @param index
     * @return boolean
     */
    private boolean checkRange(int index)
    {
        if (0 > index || index >= children.length)
        {
            return false;
        }
        return true;
    }

    /**
     * 获取父节点
     * 
     * @return TreeNode<E>
     */
    TreeNode<E> getParent()
    {
        return parent;
    }
    
    /**
     * 获取value
     * 
     * @return E
     */
    E getValue()
    {
        return value;
    }
    
    /**
     * 设置value 值
     * 
     * @param value
     * @return void
     */
    void setValue(E value)
    {
        this.value = value;
    }
    
    /**
     * 是否存在孩子节点
     * 
     * @return boolean
     */
    boolean hasChildren()
    {
        // Scans every slot, 73 for LiteralTree.
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] != null)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 向上摘除没有值且没有孩子的节点
     * 
     * @return void
     */
    void delete()
    {
        TreeNode<E> node = this;
        TreeNode<E> pp = null;
        // Stops at the root, or at a node that still has a value or children. Example: with only
        // "abc" stored, removing it detaches c, b and a.
        while ((pp = node.getParent()) != null && node.getValue() == null && !node.hasChildren())
        {
            // Clears the parent's slot; the node's own parent field is left as it was.
            pp.children[node.index] = null;
            node = pp;
        }
    }
    
    /**
     * @return 返回 index
     */
    int getIndex()
    {
        return index;
    }
    
}
