/*
 * Groups a table's records, unchanged, into ArrayLists keyed by the joined values of the given
 * fields. Each group keeps its records in the order the table returned them.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * 数据的统合集合
 * 全部存放为List列表形式
 */
public class DataCollection<T extends IRecord<T>> extends AbstractDataCollection<T, T> {

	/**
     * <默认构造函数>
     * 
     * @param table 需要监控变更的表
     * @param uniqueKeys 分组的唯一字段
     */
	public DataCollection(ITable<T> table, String... uniqueKeys) {
		super(table, uniqueKeys);
	}

	@Override
	protected T createElement(T field) {
		// Returns the record object itself, so every record is kept and a change to a record is
		// visible through its group.
		return field;
	}

	@Override
	protected Collection<T> createCollection(T field) {
		// Each group gets its own new list.
		return new ArrayList<T>();
	}
	
}
