package com.huawei.corona.core.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 双树，   由多个树构成一个树，  树和树会存在重复路径，   相当于二层树<br>
 * 该双树扩展了通配的定义<br>
 *
 * @param <E>
 */
public abstract class AbstractDoubleMultiTree<E>
{
    // 一级的key
    private AbstractMultiTree<AbstractMultiTree<E>> tree;
    
    public AbstractDoubleMultiTree()
    {
        super();
        // createMultiTree is generic, so the same factory builds the first-level tree of trees and
        // each second-level tree of E.
        tree = createMultiTree();
    }
    
    /**
     *<p>  将kv映射写入该双树</p>
     *<p>  如果主树不存在 ，  将在主树上新建出一个树写入数据 </p>
     * 
     * @return boolean
     */
    public boolean put(String key1, String key2, E value)
    {
        // 在根树上寻找一级树
        AbstractMultiTree<E> node = tree.get(key1, true);
        // 如果一级树为空， 新建树
        if (node == null)
        {
            node = createMultiTree();
            // The first-level put fails when key1 holds a character the tree cannot index; nothing
            // is stored then.
            if (!tree.put(key1, node))
            {
                return false;
            }
        }
        
        // 将二级key 写入一级树
        return node.put(key2, value);
    }
    
    /**
     * 
     * get the value of the secondary key under the primary key
     * 
     * @param key1
     * @param key2
     * @param cur
     * @return E
     */
    public E get(String key1, String key2, boolean cur)
    {
        if (cur)
        {
            // 在根树上寻找一级树
            AbstractMultiTree<E> node = tree.get(key1, true);
            if (node == null)
            {
                return null;
            }
            
            return node.get(key2, true);
        }

        // The values come out root first, so popping yields the second-level tree of the longest
        // matching key1 prefix first.
        Stack<AbstractMultiTree<E>> treeStack = tree.getAll(key1);
        AbstractMultiTree<E> node = null;
        if (treeStack.isEmpty())
        {
            return null;
        }
        E result;
        // Each second-level tree is asked for the longest key2 prefix with a value; the first
        // non-null result wins, and the search falls back to shorter key1 prefixes.
        do
        {
            if (treeStack.isEmpty())
            {
                return null;
            }
            node = treeStack.pop();
            result = node.get(key2, false);
        } while (result == null);
        return result;
    }
    
    /**
     * 
     * get all values matching the primary and secondary keys
     * 
     * @param path
     * @param customerPath
     * @return Stack<E>
     */
    public  Stack<E> getAll(String path, String customerPath)
    {
        Stack<AbstractMultiTree<E>> treeStack = tree.getAll(path);
        
        List<E> list = new ArrayList<E>();
        // Stack iteration runs bottom to top, so the result keeps shallow key1 matches at the
        // bottom and deep ones on top.
        for (AbstractMultiTree<E> abstractMultiTree : treeStack)
        {
            list.addAll(abstractMultiTree.getAll(customerPath));
        }
        
        Stack<E> stack = new Stack<E>();
        stack.addAll(list);
        return stack;
    }

    /**
     * 创建一个新的多叉树
     * 
     * @return AbstractMultiTree<T>
     */
    protected abstract <T> AbstractMultiTree<T> createMultiTree();
    
}
