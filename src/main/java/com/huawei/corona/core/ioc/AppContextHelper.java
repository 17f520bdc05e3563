/*
 * Holds one process-wide Spring application context, built from an XML bean file in the
 * configuration directory. The shared instance is produced once, at class initialization, through
 * a singleton loader given this class's name. Its constructor builds the context at once, so
 * getInstance and getAppContext only return stored values. Creation failures are logged and
 * replaced by a dummy context instead of escaping the constructor.
 */
package com.huawei.corona.core.ioc;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.util.Constant;

import org.apache.commons.lang3.SystemUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class AppContextHelper {

    private static final IDebugLogger LOG = LogManager.getDebugLogger("Corona");

    /**
     * Assigned during static initialization, so getInstance just returns whatever the loader
     * produced.
     */
    private static AppContextHelper instance = createInstance();

    private final ApplicationContext appContext;

    /**
     * createAppContext is overridable and runs here, before any subclass field initializers, so an
     * override must not depend on subclass fields.
     */
    protected AppContextHelper() {
        appContext = createAppContext();
    }

    public static AppContextHelper getInstance() {
        return instance;
    }

    private static AppContextHelper createInstance() {
        ISingletonLoader<AppContextHelper> loader = new FastSingletonLoader<AppContextHelper>(AppContextHelper.class
                .getName(), AppContextHelper.class.getName());
        return loader.load();
    }

    public ApplicationContext getAppContext() {
        return appContext;
    }

    protected ApplicationContext createAppContext() {
        try {
            String[] confLoc = getConfFilePath();
            return new FileSystemXmlApplicationContext(confLoc);
        } catch (Exception e) {
            LOG.error(DebugType.DFT_OPER_COMMON, AppContextHelper.class.getName(), "", e);
            return new DummyAppContext();
        }
    }

    protected String[] getConfFilePath() {
        // Builds file:<CONFIGPATH>/ioc/beans.xml with the platform separator; the file: prefix keeps
        // an absolute CONFIGPATH absolute, and a null CONFIGPATH becomes "null".
        String confLoc = new StringBuilder("file:").append(Constant.CONFIGPATH).append(SystemUtils.FILE_SEPARATOR)
                .append("ioc").append(SystemUtils.FILE_SEPARATOR).append("beans.xml").toString();
        return new String[] {confLoc};
    }

}
