/*
 * Groups a table's records by the unique key fields and indexes each group in a DoubleLiteralTree,
 * keyed by a primary and a secondary field value, with the record itself as the stored element.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.AbstractDoubleMultiTree;
import com.huawei.corona.core.collection.DoubleLiteralTree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

/** 
 * 遍历匹配树索引
 */
public class MapDoubleTreeDataIndex<T extends IRecord<T>> extends AbstractMapDoubleTreeDataIndex<T, T> {

	/**
	 * <默认构造函数> 
	 */
	public MapDoubleTreeDataIndex(ITable<T> table, String primaryFuzzyKey,
			String secondaryFuzzyKey, String... uniqueKeys) {
		super(table, primaryFuzzyKey, secondaryFuzzyKey, uniqueKeys);
	}

	/**
	 * <默认构造函数> 
	 */
	public MapDoubleTreeDataIndex(ITable<T> table, boolean caseSensitive,
			String primaryFuzzyKey, String secondaryFuzzyKey, String... uniqueKeys) {
		super(table, caseSensitive, primaryFuzzyKey, secondaryFuzzyKey, uniqueKeys);
	}

	@Override
	protected AbstractDoubleMultiTree<T> createTree() {
		// A new tree is returned on each call, so each group of every refresh starts empty.
		return new DoubleLiteralTree<T>();
	}

	@Override
	protected T createElement(T field, T oldData) {
		// The value already held for this pair is ignored, and the current record is handed to the
		// tree's put.
		return field;
	}

}
