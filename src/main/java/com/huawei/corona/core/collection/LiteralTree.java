/*
 * Maps the characters allowed in keys onto child slots for the trie in AbstractMultiTree. Digits
 * take slots 0 to 9, lowercase letters 10 to 35, uppercase letters 36 to 61, and the listed
 * symbols take the slots from 62 on in array order. getIndex and getCharacter are inverses over
 * these 73 slots, so keys rebuilt by getKey match the stored ones.
 */
package com.huawei.corona.core.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符串的通用的树结构
 *
 */
public class LiteralTree<E> extends AbstractMultiTree<E>
{
    
    /** 索引错误的定义*/
    private static final int INVALID_INDEX = -1;
    /** 小写字母的起始顺序 */
    private static final int LOWERCASE_INDEX = 10;
    /** 大写字母的起始顺序 */
    private static final int UPPERCASE_INDEX = 36;
    /** 符号的起始顺序 */
    private static final int SYMBOL_INDEX = 62;
    
    /**  以下是构建SYMBOL_ARRAY、INDEX_MAP 及TOTAL_COUNT的思路，  后续如果更新，  直接改下面三个函数    */
    private static final char[] SYMBOL_ARRAY = buildSymbolArray();
    
    /**
     * Declared after SYMBOL_ARRAY because static fields initialise in textual order; with 11
     * symbols this gives 73 slots.
     */
    private static final int TOTAL_COUNT = SYMBOL_INDEX + SYMBOL_ARRAY.length;
    
    /**
     * This also needs SYMBOL_ARRAY to be set already, since buildIndexMap reads it.
     */
    private static final Map<Character, Integer> INDEX_MAP = buildIndexMap();
    
    /**构建需要支持的特殊符号数组*/
    private static char[] buildSymbolArray()
    {
        return new char[] { ':', '*', '#', ' ', '+', '-', '_', '$', '&', '@', '.' };
    }
    
    /**将特殊字符的索引存入MAP，  提高访问效率*/
    private static Map<Character, Integer> buildIndexMap()
    {
        Map<Character, Integer> indexMap = new HashMap<Character, Integer>();
        for (int i = 0; i < SYMBOL_ARRAY.length; i++)
        {
            indexMap.put(SYMBOL_ARRAY[i], SYMBOL_INDEX + i);
        }
        return indexMap;
    }
    
    @Override
    protected char getCharacter(int index)
    {
        if (index >= 0 && index < LOWERCASE_INDEX)
        {
            return (char)('0' + index);
        }
        else if (index >= LOWERCASE_INDEX && index < UPPERCASE_INDEX)
        {
            return (char)('a' + index - LOWERCASE_INDEX);
        }
        else if (index >= UPPERCASE_INDEX && index < SYMBOL_INDEX)
        {
            // For example, getIndex maps 'C' to 2 + 36 = 38, and 38 maps back here to 'A' + 2 =
            // 'C'.
            return (char)('A' + index - UPPERCASE_INDEX);
        }
        else if (index >= SYMBOL_INDEX && index < TOTAL_COUNT)
        {
            return SYMBOL_ARRAY[index - SYMBOL_INDEX];
        }
        else
        {
            return '0';
        }
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected int getChildrenCount()
    {
        return TOTAL_COUNT;
    }

    /**
     * 获取给定字符的索引位置
     * 
     */
    @Override
    protected int getIndex(char c)
    {
        if ('0' <= c && c <= '9')
        {
            return c - '0';
        }
        
        if ('a' <= c && c <= 'z')
        {
            return c - 'a' + LOWERCASE_INDEX;
        }
        
        if ('A' <= c && c <= 'Z')
        {
            return c - 'A' + UPPERCASE_INDEX;
        }

        Integer index = INDEX_MAP.get(c);
        // Any other character gets -1, which TreeNode treats as out of range, so it cannot be
        // stored or matched.
        return index == null ? INVALID_INDEX : index;
    }
}
