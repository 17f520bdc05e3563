package com.huawei.corona.core.collection;

import java.util.Stack;

/**
 * 以字符串为key 的树结构
 *
 * @param <T>
 */
public interface ITree<T>
{
    /**
     * 
     * @param key
     * @param value
     * @return boolean
     */
    public boolean put(String key, T value);

    /**
     * if cur is true means get data only in the deepest level -->cur
     * if cur is false means get data in all of the level
     * @param key
     * @param cur
     * @return T
     */
    public T get(String key, boolean cur);
    
    /**
     * 
     * @param from
     * @return Stack<T>
     */
    public Stack<T> getAll(String from);

    /**
     * if cur is true means get data only in the deepest level -->cur
     * if cur is false means get data in all of the level
     * @param key
     * @param cur
     * @return T
     */
    public T remove(String key, boolean cur);
    
    /**
     * 
     * @return int
     */
    public int size();
}
