/*
 * Splits a watched table's records into groups by the joined values of the unique key fields, and
 * indexes each group in a two-level tree keyed by a primary and a secondary field value. For every
 * record, createElement receives the record and whatever the tree already holds for that key pair,
 * so a subclass can replace the old value or merge into it. A lookup first finds the group, then
 * asks its tree for one element or for a stack of matches; an unknown group gives null. With case
 * sensitivity off, group keys, tree keys and lookup values are all lowered with Locale.US.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.AbstractDoubleMultiTree;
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
 * 按一级字段值划分到Map的二级索引（双级树结构）<br/>
 * 
 */
public abstract class AbstractMapDoubleTreeDataIndex<T extends IRecord<T>,E> extends AbstractDataMonitor<T>{
	
	/**
	 * Replaced as a whole by each refresh, and never changed in place.
	 */
	private Map<String,AbstractDoubleMultiTree<E>> data=null;
	
	private String [] uniqueKeys=null;
	
	private String primaryFuzzyKey=null;
	
	private String secondaryFuzzyKey=null;
	
	/**
	 * Only the first constructor changes this, and it does so before the initial refresh so the
	 * first load already uses the chosen folding.
	 */
	private boolean caseSensitive=true;
	/**
	 * <默认构造函数>
	 * 
	 * @param table 需要监控变更的表
	 * @param uniqueKeys 分组的唯一字段
	 */
	public AbstractMapDoubleTreeDataIndex(ITable<T> table,boolean caseSensitive,String primaryFuzzyKey,String secondaryFuzzyKey,String... uniqueKeys) {
	  super(table);
	  this.uniqueKeys=uniqueKeys;
	  this.primaryFuzzyKey=primaryFuzzyKey;
	  this.secondaryFuzzyKey=secondaryFuzzyKey;
	  this.caseSensitive=caseSensitive;
	  refresh(table.queryAll());
	}
	/**
     * <默认构造函数>
     * 
     * @param table 需要监控变更的表
     * @param uniqueKeys 分组的唯一字段
     */
    public AbstractMapDoubleTreeDataIndex(ITable<T> table,String primaryFuzzyKey,String secondaryFuzzyKey,String... uniqueKeys) {
      super(table);
      this.uniqueKeys=uniqueKeys;
      this.primaryFuzzyKey=primaryFuzzyKey;
      this.secondaryFuzzyKey=secondaryFuzzyKey;
      refresh(table.queryAll());
    }

	@Override
	public void refresh(Collection<T> fields) {
		// The new grouping is built here and assigned only once it is complete, so lookups never
		// see a half-built map.
		Map<String, AbstractDoubleMultiTree<E>> tmp = new HashMap<String, AbstractDoubleMultiTree<E>>();

		for (T field : fields) {
			// For example, with case folding off, a record whose unique field holds "EU" is
			// grouped under "eu".
			String uniqueValue=CoronaObjectUtils.joinFieldValues(field, uniqueKeys);
			if(!caseSensitive){
				uniqueValue=uniqueValue.toLowerCase(Locale.US);
			}
			AbstractDoubleMultiTree<E> tree=tmp.get(uniqueValue);
			if(tree==null){
				// A tree is created only for the first record of each group.
				tree=createTree();
				tmp.put(uniqueValue, tree);
			}
			String primaryFuzzyValue=CoronaObjectUtils.joinFieldValues(field, primaryFuzzyKey);
			String secondaryFuzzyValue=CoronaObjectUtils.joinFieldValues(field, secondaryFuzzyKey);
			if(!caseSensitive){
				primaryFuzzyValue=primaryFuzzyValue.toLowerCase(Locale.US);
				secondaryFuzzyValue=secondaryFuzzyValue.toLowerCase(Locale.US);
			}
			// createElement receives the tree's current value for this exact pair, fetched with
			// the flag set to true, and its result is stored back under the same pair. The
			// collection subclass relies on this to append later records that share the group and
			// pair to one list.
			tree.put(primaryFuzzyValue,secondaryFuzzyValue,createElement(field,tree.get(primaryFuzzyValue,secondaryFuzzyValue,true)));
		}

		data = tmp;
	}
	/**
     * 获取数据集合
     * 
     * @param uniqueValues 用于分组的唯一字段值
     * @return 数据集合 <无效查询结果返回null>
     */
    public E getData(String primaryFuzzyValue,String secondaryFuzzyValue,String... uniqueValues)
    {
        // Stored keys come from CoronaObjectUtils.joinFieldValues, so both joins must produce the
        // same string for the same values. For example, with case folding off, "Eu" is lowered to
        // "eu" and finds the group stored under "eu".
        String uniqueKey = CoronaStringUtils.join(uniqueValues);
        if(!caseSensitive){
			uniqueKey=uniqueKey.toLowerCase(Locale.US);
		}
        AbstractDoubleMultiTree<E> tree = data.get(uniqueKey);
        if(tree==null){
        	// An unknown group gives null here, not an empty result.
        	return null;
        }
        if(!caseSensitive){
			// Null values are passed on unchanged, and only non-null values are lowered.
			if(primaryFuzzyValue!=null){
				primaryFuzzyValue=primaryFuzzyValue.toLowerCase(Locale.US);
			}
			if(secondaryFuzzyValue!=null){
				secondaryFuzzyValue=secondaryFuzzyValue.toLowerCase(Locale.US);
			}
		}
        return tree.get(primaryFuzzyValue,secondaryFuzzyValue, false);
    }
    /**
     * 获取数据集合
     * 
     * @param uniqueValues 用于分组的唯一字段值
     * @return 数据集合 <无效查询结果返回null>
     */
    public Stack<E> getAllData(String primaryFuzzyValue,String secondaryFuzzyValue,String... uniqueValues)
    {
        String uniqueKey = CoronaStringUtils.join(uniqueValues);
        if(!caseSensitive){
			uniqueKey=uniqueKey.toLowerCase(Locale.US);
		}
        AbstractDoubleMultiTree<E> tree = data.get(uniqueKey);
        if(tree==null){
        	// Unlike AbstractMapTreeDataIndex.getAllData, an unknown group gives null here, so
        	// callers must check the result before iterating it.
        	return null;
        }
        if(!caseSensitive){
			if(primaryFuzzyValue!=null){
				primaryFuzzyValue=primaryFuzzyValue.toLowerCase(Locale.US);
			}
			if(secondaryFuzzyValue!=null){
				secondaryFuzzyValue=secondaryFuzzyValue.toLowerCase(Locale.US);
			}
		}
        return tree.getAll(primaryFuzzyValue,secondaryFuzzyValue);
    }

    /**
     * 拷贝数据库字段生成元素对象<br/> 
     * 
     * @param field 数据库字段对象
     * @return 在集合中的元素
     */
    protected abstract E createElement(T field, E oldData);
    /**
	 * 创建索引数据集合结构
	 * 
	 * @return 索引数据集合结构
	 */
	protected abstract AbstractDoubleMultiTree<E> createTree();
}
