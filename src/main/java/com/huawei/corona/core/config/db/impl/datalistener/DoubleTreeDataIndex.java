/*
 * Binds the two-level record index to DoubleLiteralTree, so a record is found by a primary and a
 * secondary field value. Case folding can be turned off through the second constructor.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.AbstractDoubleMultiTree;
import com.huawei.corona.core.collection.DoubleLiteralTree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

/** 
 * 表数据二级索引<br/> 
 * 基于树结构<br/> 
 *  
 */
public class DoubleTreeDataIndex<T extends IRecord<T>> extends AbstractDoubleTreeDataIndex<T>{

	/**
	 * <默认构造函数> 
	 */
	public DoubleTreeDataIndex(ITable<T> pTable, String primaryKey, String secondaryKey) {
		// This constructor leaves case sensitivity on.
		super(pTable,primaryKey,secondaryKey);
	}
	/**
	 * <默认构造函数> 
	 */
	public DoubleTreeDataIndex(ITable<T> pTable,boolean caseSensitive, String primaryKey, String secondaryKey) {
		super(pTable,caseSensitive,primaryKey,secondaryKey);
	}

	@Override
	protected AbstractDoubleMultiTree<T> createDoubleTree() {
		// A new tree is returned on each call, so every refresh starts from an empty index.
		return new DoubleLiteralTree<T>();
	}

}
