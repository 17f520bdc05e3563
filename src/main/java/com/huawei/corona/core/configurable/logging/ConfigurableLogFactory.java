/*
 * Builds loggers whose implementation class is chosen per logger type in the XML logging section.
 * createLogger asks doCreate first. doCreate returns null when there is no logging section, no
 * entry for the type, no class name, or reflective creation fails, and any null sends the call to
 * the default factory.
 */
package com.huawei.corona.core.configurable.logging;

import com.huawei.corona.core.config.xml.core.ConfigurationCfg;
import com.huawei.corona.core.config.xml.core.LoggerCfg;
import com.huawei.corona.core.config.xml.core.LoggingCfg;
import com.huawei.corona.core.config.xml.core.XmlConfigFacade;
import com.huawei.corona.core.logging.ILogger;
import com.huawei.corona.core.logging.impl.DefaultLogFactory;
import com.huawei.corona.core.util.ErrorUtils;

import java.lang.reflect.Constructor;

import org.apache.commons.lang3.StringUtils;

public class ConfigurableLogFactory extends DefaultLogFactory 
{

    protected ConfigurableLogFactory()
    {
        super();
    }

    @Override
    public ILogger createLogger(String type, String name)
    {
        ILogger logger = doCreate(type, name);
        if (null != logger)
        {
            return logger;
        }

        return super.createLogger(type, name);
    }

    private ILogger doCreate(String type, String name)
    {
        ConfigurationCfg spc = XmlConfigFacade.getInstance().getRootConfig();

        LoggingCfg logging = spc.getLogging();
        if (null == logging)
        {
            return null;
        }

        LoggerCfg logger = logging.getLogger(type);
        if (null == logger)
        {
            return null;
        }

        // A blank class name trims to an empty string, passes this check, then fails in
        // Class.forName and is reported before falling back.
        String className = StringUtils.trim(logger.getClassName());
        if (null == className)
        {
            return null;
        }

        try
        {
            // Loaded through the thread's context class loader without initializing the class
            // here; initialization happens when it is constructed.
            Class<?> clazz =
                Class.forName(className, false, Thread.currentThread().getContextClassLoader());
            // The constructor taking the logger name may be non-public, hence
            // getDeclaredConstructor with setAccessible.
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);

            return (ILogger)constructor.newInstance(name);
        }
        catch (Exception e)
        {
            ErrorUtils.getErrorHandler().handle(e);
            return null;
        }
    }

}
