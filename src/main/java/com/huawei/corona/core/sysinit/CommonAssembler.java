/*
 * Runs platform startup in two phases. First it initializes core modules and loads XML config.
 * Then it loads database tables around two callbacks of a pluggable ISysInitHandler. The time for
 * both phases is logged. Any exception that escapes them goes to the error handler and ends the
 * remaining steps.
 */
package com.huawei.corona.core.sysinit;

import com.huawei.corona.core.cache.ClassCacheManager;
import com.huawei.corona.core.config.ConfigException;
import com.huawei.corona.core.config.db.impl.DbConfigFacade;
import com.huawei.corona.core.config.xml.core.NamedParameterCfg;
import com.huawei.corona.core.config.xml.core.XmlConfigFacade;
import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;
import com.huawei.corona.core.dispatchmodel.NodeInfoFactory;
import com.huawei.corona.core.identifier.IdGeneratorFactory;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.management.ManagementFacade;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.ErrorUtils;
import com.huawei.corona.core.util.RuntimeProperties;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommonAssembler {

    /**
     * init itself never rethrows; a failure simply stops startup at the failing step.
     */
    public void init() {
        try {
            long time = System.currentTimeMillis();
            initModules();
            loadDbAndExtended();
            time = System.currentTimeMillis() - time;
            // The logger is obtained after initModules, which has already run LogManager.init.
            IDebugLogger log = LogManager.getDebugLogger("Corona");
            log.debug(DebugType.DFT_OPER_COMMON, CommonAssembler.class.getName(), StringUtils.EMPTY,
                    "loading common assembler cost", time, "ms");
        } catch (Exception e) {
            ErrorUtils.getErrorHandler().handle(e);
        }

    }

    /**
     * The order matters where a step reads earlier output: ErrorUtils is initialized before
     * loadXmlConfig uses its error handler, and the XML facade is initialized and then loaded
     * before initProperties reads its environment entries.
     */
    protected void initModules() {
        ErrorUtils.init();
        XmlConfigFacade.getInstance().init();
        loadXmlConfig();
        initProperties();
        LogManager.init();
        ClassCacheManager.getInstance().init();
        DbConfigFacade.getInstance().init();
        ManagementFacade.getInstance().init();
        NodeInfoFactory.getInstance().init();
        IdGeneratorFactory.getInstance().init();
    }
    
    private void initProperties(){
        // Copies each XML environment entry with a non-empty name and value into the runtime
        // properties, trimmed, so " a " = " b " is stored as a = b.
        List<NamedParameterCfg> list = XmlConfigFacade.getInstance().getRootConfig().getEnvironments();
        if(!CollectionUtils.isEmpty(list)){
            for (NamedParameterCfg cfg : list) {
                if(!StringUtils.isEmpty(cfg.getName()) && !StringUtils.isEmpty(cfg.getValue())){
                    RuntimeProperties.setRuntimeProperty(StringUtils.trim(cfg.getName()), StringUtils.trim(cfg.getValue()));
                }
            }
        }
        // Runs even when no environment entries are configured.
        RuntimeProperties.regMBean();
    }

    protected void loadXmlConfig() {
        try {
            XmlConfigFacade.getInstance().load();
        } catch (ConfigException e) {
            // The failure is reported, but startup continues to initProperties and the later
            // steps.
            ErrorUtils.getErrorHandler().handle(e);
        }
    }

    protected void loadDbAndExtended() {
        // load table conf at first
        ConfTable.getInstance().refresh();
        
        // The handler is chosen after the conf table refresh, then called once with only conf data
        // and again after DbConfigFacade has loaded the remaining tables.
        ISysInitHandler handler = buildSysInitHandler();

        // this method must contain all needed init procedure
        handler.initWithConfOnly();

        // load remaining system table
        DbConfigFacade.getInstance().load();

        // this method must contain all needed init procedure
        handler.initWithFullData();
    }

    private ISysInitHandler buildSysInitHandler() {
        // The property names an ISysInitHandler class, loaded with Class.forName and created
        // through its public no-argument constructor.
        String className = ConfigureDataService.getProperty("SysInitHandler");
        if (className == null) {
            return new DefaultSysInitHandler();
        }
        try {
            Class<?> type = Class.forName(className);
            return (ISysInitHandler) type.newInstance();
        } catch (Exception e) {
            // Any failure falls back to the default handler without logging: a missing class, no
            // usable no-argument constructor, or a class that is not an ISysInitHandler.
            return new DefaultSysInitHandler();
        }
    }

}
