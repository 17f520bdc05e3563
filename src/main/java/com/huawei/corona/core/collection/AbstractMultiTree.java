/*
 * Stores values in a character trie. The subclass's getIndex turns each key character into a child
 * slot, and a value sits on the node where its key ends. put walks the key and creates nodes along
 * it. get, remove and getAll share findAllNode, which collects the nodes that hold a value on the
 * key's path from the root. The deepest collected node is the longest-prefix match, and getKey
 * rebuilds its key from parent links to test for an exact match.
 */
package com.huawei.corona.core.collection;

import com.huawei.corona.core.util.SafeStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 多叉树<br>
 * 按照字符索引逐层存放节点， 查找时返回沿路径上所有带值的节点<br>
 *
 * @param <E>
 */
public abstract class AbstractMultiTree<E> implements ITree<E>
{
    /**
     * 拼接key 使用的缓冲区
     */
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    
    private TreeNode<E> head;
    
    /**存放值的数量*/
    private int count;

    protected AbstractMultiTree()
    {
        super();
        // getChildrenCount is called from this constructor before any subclass constructor body
        // runs, so it must not depend on subclass instance fields.
        this.head = new TreeNode<E>(getChildrenCount());
    }
    
    @Override
    public boolean put(String key, E value)
    {
        // 如果 key 为空， 说明存放在根节点上
        if (isEmpty(key))
        {
            // A value on the root is counted like any other, as remove lowers the count for it.
            if (null == head.getValue())
            {
                count++;
            }
            head.setValue(value);
            return true;
        }
        
        char[] chars = key.toCharArray();
        TreeNode<E> parentNode = head;
        
        TreeNode<E> childNode = null;
        for (int i = 0; i < chars.length; i++)
        {
            // 索引位置
            int index = getIndex(chars[i]);
            
            // 是否存在寻址区间
            childNode = parentNode.getChild(index);
            
            // 如果没有， 创建一个对应的新子节点， 并建立与父节点的关联关系
            if (childNode == null)
            {
                // 创建新的子节点
                childNode = new TreeNode<E>(getChildrenCount());
                
                // 建立与父节点的关联关系
                if (!parentNode.addChild(index, childNode))
                {
                    // A character mapped outside the child array makes put return false, and the
                    // nodes made for earlier characters stay in the tree without a value.
                    return false;
                }
            }
            
            parentNode = childNode;
        }
        
        // 对子节点设置 value
        if (null == childNode.getValue())
        {
            // Overwriting an existing key leaves count unchanged.
            count++;
        }
        childNode.setValue(value);
        return true;
    }
    
    @Override
    public Stack<E> getAll(String key)
    {
        List<TreeNode<E>> treeNodeList = findAllNode(key);
        Stack<E> stack = new Stack<E>();
        for (TreeNode<E> elm : treeNodeList)
        {
            // Nodes run from the root to the deepest, so the top of the stack is the value
            // get(key, false) returns.
            stack.add(elm.getValue());
        }
        return stack;
    }
    
    @Override
    public E get(String key, boolean cur)
    {
        return get(key, cur, false);
    }
    
    @Override
    public E remove(String key, boolean cur)
    {
        return get(key, cur, true);
    }
    
    /**
     * 获取值， 可选择同时删除
     * 
     * @param key
     * @param del
     * @return E
     */
    private E get(String key, boolean cur, boolean del)
    {
        List<TreeNode<E>> nodeList = findAllNode(key);
        if (nodeList.isEmpty())
        {
            return null;
        }
        int lastIndex = nodeList.size() - 1;
        TreeNode<E> node = nodeList.get(lastIndex);
        
        // 如果是精确匹配， 节点的key 必须与提供的key 相同， 否则按照最长前缀匹配
        String nodeKey = getKey(node);
        // For example, with only "ab" stored, get("abc", true) reaches the "ab" node, whose key
        // differs, and returns null, while get("abc", false) returns the "ab" value.
        if (!nodeKey.equals(key) && cur)
        {
            return null;
        }
        
        E e = node.getValue();
        // 删除处理
        if (del)
        {
            if (null != e)
            {
                this.count--;
            }
            // 将数据清除
            node.setValue(null);
            // 如果节点没有孩子节点了， 就一直向父节点清除
            if (!node.hasChildren())
            {
                // Pruning climbs while nodes are empty and childless, so nodes that lead to longer
                // keys remain.
                node.delete();
            }
        }
        return e;
    }
    
    /**
     * 获取key 值
     * 
     * @param node
     * @return String
     */
    private String getKey(TreeNode<E> node)
    {
        // 一直向上直到根节点
        StringBuilder sb = BUFFER.getClearBuffer();
        // BUFFER is static and shared by all trees, so it is emptied before use.
        sb.setLength(0);
        while (node.getParent() != null)
        {
            // Characters are gathered from leaf to root and reversed afterwards, so "ab" is first
            // built as "ba". The root adds nothing, so its key is "".
            sb.append(getCharacter(node.getIndex()));
            node = node.getParent();
        }
        // 字符反转
        sb.reverse();
        return sb.toString();
    }

    
    /**
     * 获取所有匹配的Node 节点 
     * 
     * @param key
     * @return List<TreeNode<E>>
     */
    private List<TreeNode<E>> findAllNode(String key)
    {
        // Checking the root first makes a value stored under the empty key a prefix match for
        // every key.
        List<TreeNode<E>> elmentNodeList = new ArrayList<TreeNode<E>>();
        // 接着尝试赋值给根节点
        addNode(elmentNodeList, head);
        
        // 如果key 为空， 只取根节点值
        if (isEmpty(key))
        {
            return elmentNodeList;
        }
        
        
        char[] chars = key.toCharArray();
        TreeNode<E> parentNode = head;
        
        TreeNode<E> childNode = null;
        for (int i = 0; i < chars.length; i++)
        {
            // 索引位置
            int index = getIndex(chars[i]);
            
            // 是否存在寻址区间
            childNode = parentNode.getChild(index);
            // 如果子节点都不存在， 说明匹配结束
            if (null == childNode)
            {
                // An unmapped character also ends the walk here, since getChild returns null for
                // an out-of-range index.
                break;
            }
            
            // 尝试获取子节点值
            addNode(elmentNodeList, childNode);
            parentNode = childNode;
        }
        
        return elmentNodeList;
    }
    
    /**
     * 判断输入是否为空
     * 
     * @param key
     * @return boolean
     */
    private boolean isEmpty(String key)
    {
        return null == key || "".equals(key);
    }
    
    /**
     * 给定一个节点， 如果有值则放入队列
     * 
     * @param elmentNodeList
     * @param treeNode
     * @return void
     */
    private void addNode(List<TreeNode<E>> elmentNodeList, TreeNode<E> treeNode)
    {
        // Only nodes that hold a value are kept, so the list may be empty, and get then returns
        // null.
        if (null != treeNode.getValue())
        {
            elmentNodeList.add(treeNode);
        }
    }
    
    /**
     * 返回指定字符的索引
     * 
     * @param c
     * @return int
     */
    protected abstract int getIndex(char c);
    
    /**
     * 根据索引返回字符
     * 
     * @param index
     * @return char
     */
    protected abstract char getCharacter(int index);
    
    /**
     * 每个节点的子节点数量
     * 
     * @return int
     */
    protected abstract int getChildrenCount();
    
    @Override
    public int size()
    {
        return count;
    }
    
}
