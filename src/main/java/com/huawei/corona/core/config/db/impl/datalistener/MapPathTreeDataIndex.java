/*
 * Groups a table's records by the unique key fields and indexes each group in a PathTree, keyed by
 * one fuzzy field's value, with the record itself as the stored element. Case folding can be
 * turned off through the second constructor.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.ITree;
import com.huawei.corona.core.collection.PathTree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

/** 
 * 遍历匹配树索引
 */
public class MapPathTreeDataIndex<T extends IRecord<T>> extends AbstractMapTreeDataIndex<T, T> {

	/**
	 * <默认构造函数> 
	 */
	public MapPathTreeDataIndex(ITable<T> pTable, String fuzzyKey, String... uniqueKeys) {
		super(pTable, fuzzyKey, uniqueKeys);
	}

	/**
	 * <默认构造函数> 
	 */
	public MapPathTreeDataIndex(ITable<T> pTable, boolean caseSensitive, String fuzzyKey, String... uniqueKeys) {
		super(pTable, caseSensitive, fuzzyKey, uniqueKeys);
	}

	@Override
	protected T createElement(T field, T oldData) {
		// The value already held for this key is ignored, and the current record is handed to the
		// tree's put.
		return field;
	}

	@Override
	protected ITree<T> createTree() {
		// A new PathTree is returned for each group on every refresh.
		return new PathTree<T>();
	}

}
