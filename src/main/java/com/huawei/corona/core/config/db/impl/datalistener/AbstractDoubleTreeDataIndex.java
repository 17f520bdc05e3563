/*
 * Indexes every record of a watched table in a two-level tree, keyed first by one field's value
 * and then by a second field's value, and returns the record for a pair of values. Keys can be
 * lowered so that lookups ignore case. refresh builds a new tree from the full record set and
 * replaces the old one, and subclasses choose the tree implementation.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.AbstractDoubleMultiTree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.util.CoronaObjectUtils;

import java.util.Collection;
import java.util.Locale;

/** 
 * 表数据二级索引<br/> 
 * 包含两级联合主键<br/> 
 *  
 */
public abstract class AbstractDoubleTreeDataIndex<T extends IRecord<T>> extends AbstractDataMonitor<T>{
	private AbstractDoubleMultiTree<T> data;
	private String primaryKey;
	private String  secondaryKey;
	/**
	 * Defaults to true. Only the second constructor changes it, and it does so before the first
	 * refresh so that the initial load is already folded.
	 */
	private boolean caseSensitive=true;
	/**
	 * <默认构造函数> 
	 */
	protected AbstractDoubleTreeDataIndex(ITable<T> pTable,String primaryKey,String secondaryKey) {
	   super(pTable);
	   this.primaryKey=primaryKey;
	   this.secondaryKey=secondaryKey;
	   refresh(pTable.queryAll());
	}
	/**
	 * <默认构造函数> 
	 */
	protected AbstractDoubleTreeDataIndex(ITable<T> pTable,boolean caseSensitive,String primaryKey,String secondaryKey) {
	  super(pTable);
	  this.primaryKey=primaryKey;
	  this.secondaryKey=secondaryKey;
	  this.caseSensitive=caseSensitive;
	  refresh(pTable.queryAll());
	}
	@Override
	public void refresh(Collection<T> fields) {
		AbstractDoubleMultiTree<T> tmp=createDoubleTree();
		for(T field:fields){
			String pKey=CoronaObjectUtils.joinFieldValues(field, primaryKey);
			String sKey=CoronaObjectUtils.joinFieldValues(field, secondaryKey);
			if(!caseSensitive){
				// Locale.US keeps the lowering independent of the default locale, so stored keys
				// and lookup values are folded the same way on any machine.
				pKey=pKey.toLowerCase(Locale.US);
				sKey=sKey.toLowerCase(Locale.US);
			}
			tmp.put(pKey, sKey, field);
		}
		data=tmp;
	}
	public T getData(String primaryValue,String secondaryValue){
		// Lookup values are lowered the same way stored keys were, so "ABC" finds a record stored
		// under "abc". Null values are passed on unchanged.
		if(!caseSensitive){
			if(primaryValue!=null)
				primaryValue=primaryValue.toLowerCase(Locale.US);
			if(secondaryValue!=null)
				secondaryValue=secondaryValue.toLowerCase(Locale.US);
		}
		return data.get(primaryValue,secondaryValue,false);
	}
	protected abstract AbstractDoubleMultiTree<T> createDoubleTree();
}
