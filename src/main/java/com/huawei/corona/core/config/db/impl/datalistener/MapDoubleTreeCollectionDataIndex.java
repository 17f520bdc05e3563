/*
 * Groups a table's records by the unique key fields and, within each group, gathers all records
 * that share a primary and a secondary field value into one list, stored in a DoubleLiteralTree.
 * getData returns that list for a given pair.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.AbstractDoubleMultiTree;
import com.huawei.corona.core.collection.DoubleLiteralTree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * 遍历匹配树索引
 */
public class MapDoubleTreeCollectionDataIndex<T extends IRecord<T>> extends AbstractMapDoubleTreeDataIndex<T, Collection<T>> {

	/**
	 * <默认构造函数> 
	 */
	public MapDoubleTreeCollectionDataIndex(ITable<T> table,
			boolean caseSensitive, String primaryFuzzyKey,
			String secondaryFuzzyKey, String... uniqueKeys) {
		super(table, caseSensitive, primaryFuzzyKey, secondaryFuzzyKey, uniqueKeys);
	}

	/**
	 * <默认构造函数> 
	 */
	public MapDoubleTreeCollectionDataIndex(ITable<T> table,
			String primaryFuzzyKey, String secondaryFuzzyKey,
			String... uniqueKeys) {
		super(table, primaryFuzzyKey, secondaryFuzzyKey, uniqueKeys);
	}

	@Override
	protected AbstractDoubleMultiTree<Collection<T>> createTree() {
		// A new tree is returned on each call, so each group of every refresh starts empty.
		return new DoubleLiteralTree<Collection<T>>();
	}

	@Override
	protected Collection<T> createElement(T field, Collection<T> oldData) {
		// The first record for a pair gets a new list, and each later record with the same group
		// and pair is appended to the list the tree returned. For example, three such records end
		// up in one list of three, in table order.
		if(oldData==null){
			oldData=new ArrayList<T>();
		}
		oldData.add(field);
		return oldData;
	}

}
