/*
 * Validates an object graph by reflection against per-field rules looked up by class name and
 * field name in a rule table. validate enters checkComplex, which walks the fields of the object's
 * runtime class, finds each field's rule (or a default that allows null and empty), and either
 * hands the value to a configured custom checker or to checkValue. checkValue separates null
 * values, including an OptField wrapping null, from non-null ones, which are dispatched by runtime
 * type: basic values get a regex match, collections, arrays and maps are walked element by element
 * under the same rule, and other objects recurse into checkComplex. Every failure throws
 * ParamValidateException carrying the rule's result code or the default.
 */
package com.huawei.corona.core.paramvalidate;

import com.huawei.corona.core.cache.CacheException;
import com.huawei.corona.core.cache.IFieldCache;
import com.huawei.corona.core.cache.IInstanceCache;
import com.huawei.corona.core.cache.impl.ThreadLevelFieldCache;
import com.huawei.corona.core.cache.impl.ThreadLevelInstanceCache;
import com.huawei.corona.core.datamodel.tables.javaparamvalidate.JavaParamValidateRecord;
import com.huawei.corona.core.datamodel.tables.javaparamvalidate.JavaParamValidateTable;
import com.huawei.sgp.core.codec.OptField;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 默认的参数校验实现类
 */
public class DefaultParamValidate extends ParamValidate {

    /**
     * 默认的异常码
     */
    private static final int DEFAULT_RESULT_CODE = 10;

    /**
     * 默认的校验记录
     */
    private static final JavaParamValidateRecord DEFAULT_RECORD = initDefaultRecord();

    /**
     * 参数类字段的缓存
     */
    protected final IFieldCache fieldCache = new ThreadLevelFieldCache(ThreadLevelFieldCache.DYNAMIC_MODIFIERS, true);

    /**
     * 自定义参数校验类的缓存
     */
    private final IInstanceCache<ICustomizeParamValidate> custValCache = new ThreadLevelInstanceCache();

    /**
     * 这是一个空构造函数，包装为protected可见性，主要用于外部Facade类初始化
     */
    protected DefaultParamValidate() {
    }

    /**
     * 初始化默认的校验记录
     *
     * @return 校验记录
     */
    private static JavaParamValidateRecord initDefaultRecord() {
        // Empty and optional are set to 1, so a field with no configured rule passes both
        // checkEmptyValue and checkNullValue; no regex or custom checker is set here.
        JavaParamValidateRecord recordResult = new JavaParamValidateRecord();
        recordResult.setEmpty(1);
        recordResult.setOptional(1);
        return recordResult;
    }

    @Override
    public void validate(Object object) throws ParamValidateException {
        // A null root is accepted without any check, since no field rule applies to the root
        // itself.
        if (object == null) {
            return;
        }
        checkComplex(object);
    }

    /**
     * 检查数组，将对象数组转换为集合再校验，null元素跳过
     *
     * @param param 单个字段值
     * @param record 校验规则
     * @throws ParamValidateException 参数校验异常
     */
    private void checkArray(Object param, JavaParamValidateRecord record) throws ParamValidateException {
        // Only reference arrays pass this test; a primitive array such as int[] is not an Object[]
        // and goes unchecked. The list view keeps the empty-array and null-element handling of
        // checkCollection.
        if (param instanceof Object[]) {
            checkCollection(Arrays.asList((Object[]) param), record);
        }
    }

    /**
     * 检查基本类型
     *
     * @param param 单个字段值
     * @param record 校验规则
     * @throws ParamValidateException 参数校验异常
     */
    private void checkBasicType(Object param, JavaParamValidateRecord record) throws ParamValidateException {
        // The value is turned into text and must match the whole pattern, e.g. Integer 42 is
        // tested as "42"; with no pattern any basic value passes.
        Pattern regexPattern = record.getRegexPattern();
        if (regexPattern != null && !regexPattern.matcher(String.valueOf(param)).matches()) {
            throw new ParamValidateException(getResultCode(record), record.getExhibitName(), param);
        }
    }

    /**
     * 检查集合，空集合按规则校验空值，集合内非null元素逐个校验
     *
     * @param param 单个字段值
     * @param record 校验规则
     * @throws ParamValidateException 参数校验异常
     */
    private void checkCollection(Object param, JavaParamValidateRecord record) throws ParamValidateException {
        // Callers hand in a Collection only: a value already tested as one, a map's keySet or
        // values, or an array wrapped as a list.
        Collection<?> col = (Collection<?>) param;
        // An empty collection is judged by the empty flag alone; no element rule applies.
        if (col.isEmpty()) {
            checkEmptyValue(record);
            return;
        }

        // Null elements are skipped without consulting the optional flag, and each non-null
        // element is checked with the field's own rule, so nested collections reuse it too.
        for (Object obj : col) {
            if (obj != null) {
                checkNotNullValue(obj, record);
            }
        }
    }

    /**
     * 检查复杂类型
     *
     * @param object 需要校验的对象
     * @throws ParamValidateException 参数校验异常
     */
    private void checkComplex(Object object) throws ParamValidateException {
        // Rules are keyed by the runtime class name, so a subclass instance needs its own rule
        // rows or falls back to the default; nested objects are checked under their own class's
        // rules, not the parent field's.
        Class<?> clazz = object.getClass();
        Collection<Field> fields = fieldCache.getFields(clazz);
        for (Field field : fields) {
            JavaParamValidateRecord record = JavaParamValidateTable.getInstance()
                    .querySingle(clazz.getName(), field.getName());
            if (record == null) {
                record = DEFAULT_RECORD;
            }
            try {
                Object param = field.get(object);
                // A custom checker that resolves to an instance replaces all built-in checks for
                // this field; if the cache yields null, the built-in checks run instead.
                if (record.getCustomizeChecker() != null) {
                    // 使用配置的自定义校验器
                    ICustomizeParamValidate cpv = custValCache.getInstance(record.getCustomizeChecker());
                    if (cpv != null) {
                        cpv.validate(param, record);
                        continue;
                    }
                }
                checkValue(object, param, record);
            } catch (IllegalArgumentException e) {
                // Reflection and cache failures are wrapped with the literal value "known" in
                // place of the field value.
                throw new ParamValidateException(getResultCode(record), record.getExhibitName(), "known", e);
            } catch (IllegalAccessException e) {
                throw new ParamValidateException(getResultCode(record), record.getExhibitName(), "known", e);
            } catch (CacheException e) {
                throw new ParamValidateException(getResultCode(record), record.getExhibitName(), "known", e);
            }
        }
    }

    /**
     * 检查空值
     *
     * @param record 校验规则
     * @throws ParamValidateException 参数校验异常
     */
    private void checkEmptyValue(JavaParamValidateRecord record) throws ParamValidateException {
        // Only 0 forbids empty collections, arrays and maps; any other value allows them.
        if (record.getEmpty() == 0) {
            throw new ParamValidateException(getResultCode(record), record.getExhibitName(), "empty");
        }
    }

    /**
     * 检查非空值
     *
     * @param param 单个字段值
     * @param record 校验规则
     * @throws ParamValidateException 参数校验异常
     */
    @SuppressWarnings("unchecked")
    private void checkNotNullValue(Object param, JavaParamValidateRecord record) throws ParamValidateException {
        // Order matters: basic types first, then Collection, array, Map, and anything else is
        // treated as a nested object. Boolean and Character values match none of the basic checks
        // and go to checkComplex.
        Class<?> clazz = param.getClass();
        if (isBasicType(clazz)) {
            // 对基本类型进行正则校验
            checkBasicType(param, record);
        } else if (Collection.class.isAssignableFrom(clazz)) {
            // 集合类校验非空值
            checkCollection(param, record);
        } else if (clazz.isArray()) {
            // 数组类校验
            checkArray(param, record);
        } else if (Map.class.isAssignableFrom(clazz)) {
            // map类校验非空
            checkCollection(((Map<?, ?>) param).keySet(), record);
            // Keys are checked before values with the same rule, so a bad key stops the check
            // before any value is seen; an empty map is judged once by the keys.
            checkCollection(((Map<?, ?>) param).values(), record);
        } else {
            // 说明为复杂类型
            checkComplex(param);
        }
    }

    /**
     * 检查null值
     *
     * @param record 校验规则
     * @throws ParamValidateException 参数校验异常
     */
    private void checkNullValue(JavaParamValidateRecord record) throws ParamValidateException {
        // Only 0 forbids null; a null OptField value is judged the same way.
        if (record.getOptional() == 0) {
            throw new ParamValidateException(getResultCode(record), record.getExhibitName(), "null");
        }
    }

    /**
     * 检查参数值,值分为非null、非空值
     *
     * @param parent parent对象，主要为校验oneof用
     * @param param 单个字段值
     * @param record 校验规则
     * @throws ParamValidateException 参数校验异常
     */
    private void checkValue(Object parent, Object param, JavaParamValidateRecord record) throws ParamValidateException {
        // isNull is an overridable hook given the parent and field name; the default here only
        // tests the reference for null.
        if (isNull(parent, record.getFieldName(), param)) {
            checkNullValue(record);
            return;
        }

        Object value = param;
        // An OptField is unwrapped and its inner value validated; the wrapper itself is never
        // checked.
        if (param instanceof OptField) {
            // 说明是optional修饰的
            value = ((OptField) param).getValue();
            if (value == null) {
                checkNullValue(record);
                return;
            }
        }
        checkNotNullValue(value, record);
    }

    /**
     * 判断值是否为null
     *
     * @param parent parent对象，主要为校验oneof用
     * @param fieldName 字段名称
     * @param param 单个字段值
     * @return true表示null
     */
    protected boolean isNull(Object parent, String fieldName, Object param) {
        // The parent and field name are unused here and exist for subclasses to decide nullness
        // per field.
        return param == null;
    }

    /**
     * 获取异常码
     *
     * @param record 校验规则
     * @return 异常码
     */
    private int getResultCode(JavaParamValidateRecord record) {
        // A result code of 0 in the rule means none is set, so the overridable default (10 here)
        // is used instead.
        if (record.getResultCode() != 0) {
            return record.getResultCode();
        }
        return getDefaultResultCode();
    }

    /**
     * 获取默认的异常码
     *
     * @return 默认异常码
     */
    protected int getDefaultResultCode() {
        return DEFAULT_RESULT_CODE;
    }

    /**
     * 判断是否基本类型
     *
     * @param type 字段类类型
     * @return true-是基本类型 false-不是基本类型
     */
    protected final boolean isBasicType(Class<?> type) {
        // Runtime values reaching this check are objects, so wrapper types are matched through
        // isInteger and isFloat.
        return String.class.equals(type) || type.isPrimitive() || isInteger(type) || isFloat(type);
    }

    /**
     * 判断是否为Float、Double类型
     *
     * @param type 字段类类型
     * @return true-是 false-不是
     */
    private boolean isFloat(Class<?> type) {
        return Float.class.equals(type) || Double.class.equals(type);
    }

    /**
     * 判断是否为Integer、Byte、Short、Long类型
     *
     * @param type 字段类类型
     * @return true-是 false-不是
     */
    private boolean isInteger(Class<?> type) {
        return Integer.class.equals(type)
                || Byte.class.equals(type)
                || Short.class.equals(type)
                || Long.class.equals(type);
    }

}
