/*
 * Singleton table over the validation records, built with only the query-all statement name, so
 * its DAO gets empty insert, delete and update statement names. Records are indexed by one
 * composite unique key, class name plus field name, matching the record's own fields.
 */
package com.huawei.corona.core.datamodel.tables.javaparamvalidate;

import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.config.db.impl.AbstractTable;
import com.huawei.corona.core.config.db.impl.SgpIBatisDao;
import com.huawei.corona.core.datamodel.TableLoadPriorities;

public final class JavaParamValidateTable
    extends AbstractTable<JavaParamValidateRecord>
{
    public static final TableTrait TABLE_TRAIT = new TableTrait("T_JAVAPARAMETERVALIDATE",
        TableLoadPriorities.CORONA);

    private static final String[][] UNIQUEKEYS = {{"className", "fieldName"}};

    private static JavaParamValidateTable instance = new JavaParamValidateTable();

    private JavaParamValidateTable()
    {
        super(new SgpIBatisDao("", "", "", "JavaParamValidateQueryAllSQL"), TABLE_TRAIT);
    }

    public static JavaParamValidateTable getInstance()
    {
        return instance;
    }

    @Override
    protected String[][] getUniqueIndexFieldNames()
    {
        return UNIQUEKEYS;
    }
}
