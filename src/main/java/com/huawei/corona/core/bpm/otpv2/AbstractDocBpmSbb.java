/*
 * Base SBB for OTP V2 flows that hands each event to the BPM engine as a flow variable. At service
 * init, subclasses list process documents through addBpmFile; initProcess prefixes each one with
 * the deploy directory, registers it with BpmnLoaderService and initializes the loader. An inward
 * request logs the event, binds the container, then starts a process instance seeded with this
 * SBB, a new message context and the event. An outward response logs the event, looks up the
 * BpmSession by the OTP header's session id and continues that session's process instance with the
 * event.
 */
package com.huawei.corona.core.bpm.otpv2;

import com.huawei.corona.core.bpm.AbstractBpmFlowSbb;
import com.huawei.corona.core.bpm.IBpmContext;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.sysinit.BpmnLoaderService;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.sgp.core.sbb.otpv2.EventV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SystemUtils;

/**
 * OTP V2版本的基础SBB定义
 * 在V2中，内部事件传递通过execution以变量的形式获得
 * 这样，避免了在不同的模型中传递的情况
 *
 * 定义了入向请求以及出向响应消息的包装方法
 *
 * @param <T> 消息上下文
 */
public abstract class AbstractDocBpmSbb<T extends BaseBpmContextV2> extends AbstractBpmFlowSbb<T> {
    /**
     * 流程文档列表，以相对流程部署目录的路径表示
     */
    protected List<String> bpmXmlFileList = null;

    /**
     * 构造方法
     *
     * @param logModuleName 日志模块名名称
     */
    public AbstractDocBpmSbb(String logModuleName) {
        super(logModuleName);
    }

    /**
     * 初始化所有的流程定义文件，此方法需要子类实现，用于定义SBB使用哪些工作流
     */
    protected abstract void initBpmFileList();

    /**
     * 增加一个流程定义文档
     *
     * @param bpmXmlUri - 文档地址，以流程部署目录为相对路径
     */
    protected void addBpmFile(String bpmXmlUri) {
        // 如果列表为空，则创建列表
        if (null == bpmXmlFileList) {
            // Created lazily, so the list stays null when a subclass adds no files.
            bpmXmlFileList = new ArrayList<String>();
        }
        // 此操作不限制重复加载的问题
        bpmXmlFileList.add(bpmXmlUri);
    }

    @Override
    protected void initProcess() {
        // 初始化所有需要加载的BPM文档列表
        initBpmFileList();
        // With nothing listed, the loader is neither given files nor initialized.
        if (CollectionUtils.isEmpty(bpmXmlFileList)) {
            return;
        }
        String path = getFlowResourceDeployPath();
        for (String bpmFile : bpmXmlFileList) {
            // Each entry is relative: with com.huawei.sgp.home set to /opt/sgp and separator '/',
            // the entry x/y.xml becomes /opt/sgp/conf/engine/flow/x/y.xml.
            BpmnLoaderService.addBpmnFile(path + bpmFile);
        }
        // Called once after all files are registered, not once per file.
        BpmnLoaderService.getInstance().init();
    }

    /**
     * 提供到BPM文档加载的接口
     *
     * @param fileName 流程文档文件名
     * @return true or false
     */
    protected boolean loadBpmFile(String fileName) {
        // Returns whatever the loader singleton reports for this file; no deploy-path prefix is
        // added here, unlike initProcess.
        return BpmnLoaderService.getInstance().loadBpmnFile(fileName);
    }

    /**
     * 提供到BPM文档的卸载接口
     *
     * @param processKey    流程key值
     * @param processVerson 流程版本号
     * @return true or false
     */
    protected boolean unLoadBpmFile(String processKey, String processVerson) {
        // Passes key and version straight to the loader singleton and returns its result.
        return BpmnLoaderService.getInstance().unLoadBpmFile(processKey, processVerson);
    }

    // ------------------------------------------------------------------------------------------

    /**
     * 包装出向响应的方法,缺省为BPM_COMMON_OUTWARD_RSP_EVENT
     *
     * @param event 事件实体
     */
    protected void onResponseMsg(EventV2 event) {
        onResponseMsg(event, IBpmContext.BPM_COMMON_OUTWARD_RSP_EVENT);
    }

    /**
     * 包装出向响应的方法
     *
     * @param session           会话
     * @param event             事件实体
     * @param outwardRspMsgName reply监听名
     */
    protected void onResponseMsg(BpmSession session, EventV2 event, String outwardRspMsgName) {
        // Unlike the event-only overload, this one neither writes interface or debug logs nor
        // looks up the session; the caller supplies it.
        this.initContainerInfo();
        // 获取全部需要的session信息
        try {
            Map<String, Object> flowVariablesMap = new HashMap<String, Object>();
            flowVariablesMap.put(outwardRspMsgName, event);
            getContainer().getProcessEngine().getProcessInstanceExecutionService()
                    .continueProcessInstance(session.getProcessId(), flowVariablesMap);
        } catch (Exception ex) {
            getDebugLogger().error(DebugType.DFT_ERR_ERROR, "Continue workflow failed ", session.getProcessId(), ex);
        }
    }

    /**
     * 包装出向响应的方法
     *
     * @param event             事件实体
     * @param outwardRspMsgName 流程侦听出向响应msg的名
     */
    protected void onResponseMsg(EventV2 event, String outwardRspMsgName) {
        // 记录接口日志
        getInterfaceLogger().log(event);
        // 记录调试日志
        handleDebugLog(event);
        // 初始化bpm框架方法
        this.initContainerInfo();
        // 获取全部需要的session信息
        int sessionId = event.getOtpMsgHeader().getSessionId();
        // The cast sits outside the try, so a session of another type throws ClassCastException to
        // the caller instead of being logged.
        BpmSession session = ((BpmSession) removeSession(sessionId));
        // A missing session means there is no instance to resume, so the event is logged as an
        // error and dropped.
        if (null == session) {
            // 记录错误日志
            getDebugLogger().error(DebugType.DFT_ERR_ERROR, AbstractDocBpmSbb.class.getName(),
                    "Continue workflow failed, Session ID not exits : (session = ", sessionId, ")");
            return;
        }
        try {
            Map<String, Object> flowVariablesMap = new HashMap<String, Object>();
            flowVariablesMap.put(outwardRspMsgName, event);
            // The event is stored under outwardRspMsgName, the only variable this call hands to
            // the resumed instance.
            getContainer().getProcessEngine().getProcessInstanceExecutionService()
                    .continueProcessInstance(session.getProcessId(), flowVariablesMap);
        } catch (Exception ex) {
            getDebugLogger().error(DebugType.DFT_ERR_ERROR, "Continue workflow failed ", session.getProcessId(), ex);
        }
    }

    /**
     * 包装入向请求的方法
     *
     * @param processInstanceKey 流程实例key
     * @param ctxtCls            Context class
     * @param event              事件实体
     */
    protected void onRequestMsg(String processInstanceKey, Class<T> ctxtCls, EventV2 event) {
        // The default name is the key that AbstractDocProcess.getEvent() reads, so its
        // invokeBusiness() sees this event.
        onRequestMsg(processInstanceKey, ctxtCls, event, IBpmContext.BPM_COMMON_INWARD_REQ_EVENT);
    }

    /**
     * 包装入向请求的方法
     *
     * @param processInstanceKey 流程实例key
     * @param ctxtCls            Context class
     * @param event              事件实体
     * @param inwardReqMsgName   inward请求的事件实体对象
     */
    protected void onRequestMsg(String processInstanceKey, Class<T> ctxtCls, EventV2 event, String inwardReqMsgName) {
        // 记录接口日志
        getInterfaceLogger().log(event);
        // 记录调试日志
        handleDebugLog(event);

        // 初始化BPM框架支持
        initContainerInfo();

        // Failures from context creation or from the engine are logged with the process key below
        // and never rethrown.
        try {
            // 保存变量上下文
            Map<String, Object> flowVariablesMap = createExecutionContext(ctxtCls);
            // Added after the SBB and the message context, so a name equal to SBB or msgContext
            // would overwrite them.
            flowVariablesMap.put(inwardReqMsgName, event);

            // The event's variable name is also passed as the third argument, whereas BpmnExecutor
            // passes null there.
            getEngine().getProcessInstanceExecutionService().createAndStartProcessInstance(processInstanceKey,
                    flowVariablesMap, inwardReqMsgName);
        } catch (InstantiationException ieEx) {
            getDebugLogger().error(DebugType.DFT_ERR_ERROR, "Start workflow failed ", processInstanceKey, ieEx);
        } catch (IllegalAccessException iaEx) {
            getDebugLogger().error(DebugType.DFT_ERR_ERROR, "Start workflow failed ", processInstanceKey, iaEx);
        } catch (Exception ex) {
            getDebugLogger().error(DebugType.DFT_ERR_ERROR, "Start workflow failed ", processInstanceKey, ex);
        }
    }

    /**
     * 调试日志处理
     *
     * @param event 事件实体
     */
    protected void handleDebugLog(EventV2 event) {
        // Logs only the event's simple class name, not its content; the trace id field is left
        // empty.
        getDebugLogger().debug(DebugType.DFT_MSG_RECV, this.getClass().getName(), "", event.getClass().getSimpleName(),
                "receive success.");
    }

    /**
     * 创建bpm引擎执行上下文变量
     *
     * @param contextCls message context class
     * @return 实例化后的bpm上下文变量
     * @throws InstantiationException 实例化异常
     * @throws IllegalAccessException 非法访问异常
     */
    protected Map<String, Object> createExecutionContext(Class<T> contextCls) throws InstantiationException,
            IllegalAccessException {
        // The SBB entry lets process code find this SBB through AbstractBpmProcess.getSbb, which
        // casts it to AbstractBpmFlowSbb.
        Map<String, Object> flowVariablesMap = new HashMap<String, Object>();
        // 存入SBB变量,此变量必须存在，而且次SBB类型必须为当前类型，子类不允许更改为其他的类型
        flowVariablesMap.put(IBpmContext.SYSTEM_VAR_SBB, this);
        // 实例化对应的BpmContext对象
        T msgContext = contextCls.newInstance();
        // A new context is made on each call, so each started instance gets its own message
        // context; contextCls needs an accessible no-argument constructor.
        flowVariablesMap.put(IBpmContext.BPM_VAR_MSGCONTEXT, msgContext);
        // 返回上下文变量
        return flowVariablesMap;
    }

    /**
     * 返回流程部署目录（本地路径）: {com.huawei.sgp.home}/conf/engine/flow/
     *
     * @return 流程部署目录
     */
    protected String getFlowResourceDeployPath() {
        // engine deployed resources directory
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(System.getProperty("com.huawei.sgp.home"));
        strBuilder.append(SystemUtils.FILE_SEPARATOR);
        strBuilder.append("conf");
        strBuilder.append(SystemUtils.FILE_SEPARATOR);
        strBuilder.append("engine");
        strBuilder.append(SystemUtils.FILE_SEPARATOR);
        strBuilder.append("flow");
        strBuilder.append(SystemUtils.FILE_SEPARATOR);
        // The result always ends with a separator, so entries from bpmXmlFileList are appended
        // without one.
        return strBuilder.toString();
    }
}
