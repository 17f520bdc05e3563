package com.huawei.corona.core.datamodel;

/**
 * <p>
 * Abstract ConfigureDataService class provided for the configuration data
 * management module driven by the event.
 * </p>
 *
 */
public abstract class ConfigureDataService
{
    /**
     * Built when this class is first used, which reads the whole configuration table at that
     * point.
     */
    private static final ConfigData DATA = new ConfigData();

    /**
     * Get the configuration item value corresponding to the specified
     * configuration item name. Return the given value if the
     * specified configuration item is not found.
     *
     * @param paramName a {@link java.lang.String} object.
     * @param value a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     */
    public static String getProperty(String paramName, String value)
    {
        ConfigItem item = DATA.getConfigItem(paramName);
        if (item == null)
        {
            return value;
        }
        else
        {
            // A present item with a null value returns "", not the given default.
            return item.getStrValue();
        }
    }

    /**
     * <p>getProperty.</p>
     *
     * @param paramName a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     */
    public static String getProperty(String paramName)
    {
        // Returns null when the item is missing.
        return getProperty(paramName, null);
    }

    /**
     * <p>getPropertyAsInteger.</p>
     *
     * @param paramName a {@link java.lang.String} object.
     * @param value a int.
     * @return a int.
     */
    public static int getPropertyAsInteger(String paramName, int value)
    {
        ConfigItem item = DATA.getConfigItem(paramName);
        if (item == null)
        {
            return value;
        }
        else
        {
            Integer intValue = item.getIntValue();
            if (null == intValue)
            {
                // A value that is not a valid int falls back to the default, the same as a missing
                // item.
                return value;
            }

            return intValue;
        }
    }

    /**
     * <p>getPropertyAsInteger.</p>
     *
     * @param paramName a {@link java.lang.String} object.
     * @return a int.
     */
    public static int getPropertyAsInteger(String paramName)
    {
        // Missing or unparsable values give 0.
        return getPropertyAsInteger(paramName, 0);
    }

    /**
     * <p>getPropertyAsLong.</p>
     *
     * @param paramName a {@link java.lang.String} object.
     * @param value a long.
     * @return a long.
     */
    public static long getPropertyAsLong(String paramName, long value)
    {
        ConfigItem item = DATA.getConfigItem(paramName);
        if (item == null)
        {
            return value;
        }
        else
        {
            Long longValue = item.getLongValue();
            if (longValue == null)
            {
                // A value that is not a valid long falls back to the default.
                return value;
            }

            return longValue;
        }
    }
    
    /**
     * <p>getPropertyAsLong.</p>
     *
     * @param paramName a {@link java.lang.String} object.
     * @return a long.
     */
    public static long getPropertyAsLong(String paramName)
    {
        // Missing or unparsable values give 0.
        return getPropertyAsLong(paramName, 0L);
    }
    
    /**
     * <p>getPropertyAsBoolean.</p>
     *
     * @param paramName a {@link java.lang.String} object.
     * @param value a boolean.
     * @return a boolean.
     */
    public static boolean getPropertyAsBoolean(String paramName, boolean value)
    {
        ConfigItem item = DATA.getConfigItem(paramName);
        if (item == null)
        {
            return value;
        }
        else
        {
            // Any present item yields a value, since every string other than "0" reads as true;
            // the default applies only when the item is missing.
            Boolean boolValue = item.getBoolValue();
            if (boolValue == null)
            {
                return value;
            }

            return boolValue;
        }
    }
    
    /**
     * <p>getPropertyAsBoolean.</p>
     *
     * @param paramName a {@link java.lang.String} object.
     * @return a boolean.
     */
    public static boolean getPropertyAsBoolean(String paramName)
    {
        // A missing item gives false.
        return getPropertyAsBoolean(paramName, false);
    }
}
