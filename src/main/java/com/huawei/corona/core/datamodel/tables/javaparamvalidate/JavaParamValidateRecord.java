/*
 * Holds one validation rule, keyed by class name and field name, as loaded through
 * JavaParamValidateTable, plus two values derived on demand. getExhibitName falls back to
 * "className.fieldName" and stores that result in the same field. getRegexPattern compiles the
 * pattern string once and keeps the result in a transient field, so the compiled form is not
 * serialized and is compiled again after deserialization. toString lists the fields by reflection.
 */
package com.huawei.corona.core.datamodel.tables.javaparamvalidate;

import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class JavaParamValidateRecord
    implements IRecord<JavaParamValidateRecord>
{
    private String className;

    private String fieldName;

    private int optional;

    private int empty;

    private String pattern;

    private int resultCode;

    private String exhibitName;

    private String customizeChecker;

    /**
     * Cache for the compiled form of pattern; stays null until getRegexPattern succeeds, and also
     * while pattern is null or does not compile.
     */
    private transient Pattern regexPattern;

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public int getOptional()
    {
        return optional;
    }

    public void setOptional(int optional)
    {
        this.optional = optional;
    }

    public int getEmpty()
    {
        return empty;
    }

    public void setEmpty(int empty)
    {
        this.empty = empty;
    }

    public String getPattern()
    {
        return pattern;
    }

    public void setPattern(String pattern)
    {
        this.pattern = pattern;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    /**
     * The fallback is stored, so later calls return it without rebuilding; e.g. className "Order"
     * and fieldName "id" give "Order.id".
     */
    public String getExhibitName()
    {
        if (exhibitName == null)
        {
            exhibitName = className + "." + fieldName;
        }
        return exhibitName;
    }

    public void setExhibitName(String exhibitName)
    {
        this.exhibitName = exhibitName;
    }

    public String getCustomizeChecker()
    {
        return customizeChecker;
    }

    public void setCustomizeChecker(String customizeChecker)
    {
        this.customizeChecker = customizeChecker;
    }

    public String toString()
    {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public ITable<JavaParamValidateRecord> getTable()
    {
        return JavaParamValidateTable.getInstance();
    }

    /**
     * Returns null when pattern is null or invalid. An invalid pattern is logged under its exhibit
     * name, and because nothing is cached the compile and the log repeat on every call.
     */
    public Pattern getRegexPattern()
    {
        if (regexPattern == null && pattern != null)
        {
            try
            {
                regexPattern = Pattern.compile(pattern);
            }
            catch (PatternSyntaxException e)
            {
                LogManager.getDebugLogger("DBService").suppressibleError(DebugType.DFT_OPER_COMMON, getClass().getName(),
                    getExhibitName(), "", e);
            }
        }
        return regexPattern;
    }
}
