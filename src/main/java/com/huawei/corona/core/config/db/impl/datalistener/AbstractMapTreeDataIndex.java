/*
 * Splits a watched table's records into groups by the joined values of the unique key fields, and
 * indexes each group in a one-level tree keyed by a single fuzzy field's value. createElement
 * receives each record together with the value the tree already holds for its key, so a subclass
 * can replace or merge. A lookup finds the group first and then queries its tree. With case
 * sensitivity off, group keys, fuzzy keys and lookup values are all lowered with Locale.US.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.ITree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.util.CoronaObjectUtils;
import com.huawei.corona.core.util.CoronaStringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

/** 
 * 按一级字段值划分到Map的索引（树结构）<br/> 
 *  
 */
public abstract class AbstractMapTreeDataIndex<T extends IRecord<T>,E> extends AbstractDataMonitor<T>{
	
	private Map<String,ITree<E>> data=null;
	
	private String [] uniqueKeys=null;
	
	private String fuzzyField=null;
	
	/**
	 * Defaults to true. Only the first constructor changes it, and it does so before the initial
	 * refresh.
	 */
	private boolean caseSensitive=true;
	/**
	 * <默认构造函数>
	 * 
	 * @param table 需要监控变更的表
	 * @param uniqueKeys 分组的唯一字段
	 */
	public AbstractMapTreeDataIndex(ITable<T> table,boolean caseSensitive,String fuzzyKey,String... uniqueKeys) {
	  super(table);
	  this.fuzzyField=fuzzyKey;
	  this.uniqueKeys=uniqueKeys;
	  this.caseSensitive=caseSensitive;
	  refresh(table.queryAll());
	}
	/**
     * <默认构造函数>
     * 
     * @param table 需要监控变更的表
     * @param uniqueKeys 分组的唯一字段
     */
    public AbstractMapTreeDataIndex(ITable<T> table,String fuzzyKey,String... uniqueKeys) {
      super(table);
      this.fuzzyField=fuzzyKey;
      this.uniqueKeys=uniqueKeys;
      refresh(table.queryAll());
    }

	@Override
	public void refresh(Collection<T> fields) {
		// The map is built aside and assigned only when complete, so the field never points at a
		// partial grouping.
		Map<String, ITree<E>> tmp=new HashMap<String, ITree<E>>();
		for(T field:fields){
			String uniqueKey=CoronaObjectUtils.joinFieldValues(field, uniqueKeys);
			if(!caseSensitive){
				uniqueKey=uniqueKey.toLowerCase(Locale.US);
			}
			ITree<E> tree=tmp.get(uniqueKey);
			if(tree==null){
				// A tree is created only for the first record of each group.
				tree=createTree();
				tmp.put(uniqueKey, tree);
			}
			String fuzzyKey = CoronaObjectUtils.joinFieldValues(field, fuzzyField);
			if(!caseSensitive){
				fuzzyKey = fuzzyKey.toLowerCase(Locale.US);
			}
			// createElement receives the tree's current value for this key, fetched with the flag
			// set to true, and its result is stored back under the same key.
			tree.put(fuzzyKey, createElement(field,tree.get(fuzzyKey,true)));
		}
		data=tmp;
	}
	/**
     * 获取数据集合
     * 
     * @param uniqueValues 用于分组的唯一字段值
     * @return 数据集合 <无效查询结果返回null>
     */
    public E getData(String fuzzyValue,String... uniqueValues)
    {
        // The group key must join to the same string that joinFieldValues produced when storing.
        // For example, with case folding off, "Eu" becomes "eu" and finds the group stored under
        // "eu".
        String uniqueKey = CoronaStringUtils.join(uniqueValues);
        if(!caseSensitive){
			uniqueKey=uniqueKey.toLowerCase(Locale.US);
		}
        ITree<E> tree = data.get(uniqueKey);
        if(tree==null){
        	return null;
        }
        if(!caseSensitive){
			// A null fuzzy value is passed on unchanged.
			if(fuzzyValue!=null){
				fuzzyValue=fuzzyValue.toLowerCase(Locale.US);
			}
		}
        return tree.get(fuzzyValue, false);
    }
    /**
     * 获取数据集合
     * 
     * @param uniqueValues 用于分组的唯一字段值
     * @return 数据集合 <无效查询结果返回空集合>
     */
    public Stack<E> getAllData(String fuzzyValue,String... uniqueValues)
    {
        String uniqueKey = CoronaStringUtils.join(uniqueValues);
        if(!caseSensitive){
			uniqueKey=uniqueKey.toLowerCase(Locale.US);
		}
        ITree<E> tree = data.get(uniqueKey);
        if(tree==null){
        	// An unknown group gives a new empty stack, so callers can iterate the result without
        	// a null check, unlike getData, which returns null in that case.
        	return new Stack<E>();
        }
        if(!caseSensitive){
			if(fuzzyValue!=null){
				fuzzyValue=fuzzyValue.toLowerCase(Locale.US);
			}
		}
        return tree.getAll(fuzzyValue);
    }
    /**
     * 创建索引数据集合结构
     * 
     * @return 索引数据集合结构
     */
    protected abstract ITree<E> createTree();

    /**
     * 拷贝数据库字段生成元素对象<br/> 
     * 
     * @param field 数据库字段对象
     * @return 在集合中的元素
     */
    protected abstract E createElement(T field, E oldData);
}
