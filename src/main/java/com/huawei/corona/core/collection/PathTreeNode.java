/*
 * A node of PathTree that holds one path segment name, an optional value, a link to its parent,
 * and its children keyed by name.
 */
package com.huawei.corona.core.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * PathTree 的节点， 按名称保存子节点
 *
 * @param <E>
 */
class PathTreeNode<E>
{
    private String name;
    
    private PathTreeNode<E> parent;
    
    private Map<String, PathTreeNode<E>> children ;
    
    private E value;

    public PathTreeNode(String name)
    {
        super();
        this.children = new HashMap<String, PathTreeNode<E>>();
        this.name = name;
    }
    
    public boolean hasChild()
    {
        return !children.isEmpty();
    }
    
    public PathTreeNode<E> getChild(String name)
    {
        return children.get(name);
    }
    
    public void addChild(PathTreeNode<E> child)
    {
        // A child with the same name replaces the earlier one. The parent link set here lets
        // PathTree walk back up when it removes values and prunes nodes.
        children.put(child.name, child);
        child.parent = this;
    }
    
    public void removeChild(PathTreeNode<E> child)
    {
        children.remove(child.name);
    }
    
    public PathTreeNode<E> getParent()
    {
        return parent;
    }
    
    public E getValue()
    {
        return value;
    }

    public void setValue(E value)
    {
        this.value = value;
    }

}
