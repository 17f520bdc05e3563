// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.bpm.service.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.huawei.bpm.bpmn.definition.activity.JavaServiceTaskDefinition;
import com.huawei.bpm.service.BPMServiceException;
import com.huawei.bpm.service.ProcessEngine;
import com.huawei.bpm.service.execution.ProcessInstanceExecutionService;
import com.huawei.bpm.service.mgmt.DeploymentService;
import com.huawei.soa.foundation.bpm.pvm.core.definition.ProcessElementDefinition;
import com.huawei.soa.foundation.bpm.pvm.core.execution.ExecutionAware;
import com.huawei.soa.foundation.bpm.pvm.core.execution.ExecutionContext;

/**
 * A small in-memory process engine. A process is the sequence, in document order, of its Java service tasks
 * ({@code serviceTask} naming a class by a {@code class} attribute in any namespace) and wait states
 * ({@code receiveTask}); sequence flows and gateways are not evaluated.
 * Each service task is a new instance of its class: the engine sets its execution context if it is
 * {@link ExecutionAware} and calls its public {@code invokeBusiness()}.
 */
public class InMemoryProcessEngine implements ProcessEngine, DeploymentService, ProcessInstanceExecutionService {
    private static final String INVOKE_METHOD = "invokeBusiness";

    /** Process id to version to elements. */
    private final Map<String, Map<String, List<ProcessElementDefinition>>> definitions =
            new HashMap<String, Map<String, List<ProcessElementDefinition>>>();

    private final Map<String, Integer> lastVersions = new HashMap<String, Integer>();

    private final Map<String, String> activeVersions = new HashMap<String, String>();

    private final Map<String, Instance> instances = new ConcurrentHashMap<String, Instance>();

    private final AtomicLong instanceIds = new AtomicLong();

    @Override
    public ProcessInstanceExecutionService getProcessInstanceExecutionService() {
        return this;
    }

    @Override
    public DeploymentService getDeploymentService() {
        return this;
    }

    @Override
    public synchronized Map<String, String> deploy(InputStream bpmnXml, boolean flag) throws BPMServiceException {
        Map<String, List<ProcessElementDefinition>> parsed = parse(bpmnXml);
        Map<String, String> deployed = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<ProcessElementDefinition>> process : parsed.entrySet()) {
            String key = process.getKey();
            Integer last = lastVersions.get(key);
            int version = last == null ? 1 : last + 1;
            lastVersions.put(key, version);
            Map<String, List<ProcessElementDefinition>> versions = definitions.get(key);
            if (versions == null) {
                versions = new HashMap<String, List<ProcessElementDefinition>>();
                definitions.put(key, versions);
            }
            versions.put(String.valueOf(version), process.getValue());
            deployed.put(key, String.valueOf(version));
        }
        return deployed;
    }

    @Override
    public synchronized void activateProcessDefinition(String key, String version) throws BPMServiceException {
        findDefinition(key, version);
        activeVersions.put(key, version);
    }

    @Override
    public synchronized void undeploy(String processKey, String version) throws BPMServiceException {
        findDefinition(processKey, version);
        definitions.get(processKey).remove(version);
        if (version.equals(activeVersions.get(processKey))) {
            activeVersions.remove(processKey);
        }
    }

    @Override
    public String createAndStartProcessInstance(String processDefinitionKey, Map<String, Object> variables,
            String eventVariableName) throws BPMServiceException {
        List<ProcessElementDefinition> elements;
        synchronized (this) {
            String version = activeVersions.get(processDefinitionKey);
            if (version == null) {
                throw new BPMServiceException("No active process definition: " + processDefinitionKey);
            }
            elements = findDefinition(processDefinitionKey, version);
        }
        Instance instance = new Instance(String.valueOf(instanceIds.incrementAndGet()), elements);
        if (variables != null) {
            instance.variables.putAll(variables);
        }
        instances.put(instance.id, instance);
        synchronized (instance) {
            run(instance);
        }
        return instance.id;
    }

    @Override
    public void continueProcessInstance(String processInstanceId, Map<String, Object> variables)
            throws BPMServiceException {
        Instance instance = processInstanceId == null ? null : instances.get(processInstanceId);
        if (instance == null) {
            throw new BPMServiceException("No such process instance: " + processInstanceId);
        }
        synchronized (instance) {
            if (!instance.waiting) {
                throw new BPMServiceException("Process instance is not waiting: " + processInstanceId);
            }
            if (variables != null) {
                instance.variables.putAll(variables);
            }
            instance.waiting = false;
            instance.position++;
            run(instance);
        }
    }

    private List<ProcessElementDefinition> findDefinition(String key, String version) throws BPMServiceException {
        Map<String, List<ProcessElementDefinition>> versions = definitions.get(key);
        List<ProcessElementDefinition> elements = versions == null ? null : versions.get(version);
        if (elements == null) {
            throw new BPMServiceException("No process definition " + key + " version " + version);
        }
        return elements;
    }

    /** Runs the instance from its position to the next wait state or the end; the caller holds its lock. */
    private void run(Instance instance) throws BPMServiceException {
        try {
            while (instance.position < instance.elements.size()) {
                ProcessElementDefinition element = instance.elements.get(instance.position);
                instance.current = element;
                if (!(element instanceof JavaServiceTaskDefinition)) {
                    instance.waiting = true;
                    return;
                }
                invoke(instance, (JavaServiceTaskDefinition) element);
                instance.position++;
            }
        } catch (BPMServiceException e) {
            instances.remove(instance.id);
            throw e;
        }
        instances.remove(instance.id);
    }

    private static void invoke(Instance instance, JavaServiceTaskDefinition task) throws BPMServiceException {
        String className = task.getClassName();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> type = Class.forName(className, true,
                    loader == null ? InMemoryProcessEngine.class.getClassLoader() : loader);
            Object target = type.getDeclaredConstructor().newInstance();
            if (target instanceof ExecutionAware) {
                ((ExecutionAware) target).setExecutionContext(instance);
            }
            Method method = type.getMethod(INVOKE_METHOD);
            method.setAccessible(true);
            method.invoke(target);
        } catch (InvocationTargetException e) {
            throw new BPMServiceException("Service task " + task.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new BPMServiceException("Cannot run service task " + task.getName() + " (" + className + ")", e);
        }
    }

    private static Map<String, List<ProcessElementDefinition>> parse(InputStream bpmnXml)
            throws BPMServiceException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(bpmnXml);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new BPMServiceException("Cannot read BPMN document", e);
        }
        Map<String, List<ProcessElementDefinition>> processes =
                new LinkedHashMap<String, List<ProcessElementDefinition>>();
        NodeList nodes = document.getElementsByTagNameNS("*", "process");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element process = (Element) nodes.item(i);
            String key = process.getAttribute("id");
            if (key.isEmpty()) {
                throw new BPMServiceException("BPMN process without id");
            }
            List<ProcessElementDefinition> elements = new ArrayList<ProcessElementDefinition>();
            collect(process, elements);
            processes.put(key, Collections.unmodifiableList(elements));
        }
        if (processes.isEmpty()) {
            throw new BPMServiceException("BPMN document has no process");
        }
        return processes;
    }

    /** Adds the service tasks and receive tasks below the element, in document order. */
    private static void collect(Element parent, List<ProcessElementDefinition> elements)
            throws BPMServiceException {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element element = (Element) node;
            String name = element.getAttribute("name").isEmpty() ? element.getAttribute("id")
                    : element.getAttribute("name");
            if ("serviceTask".equals(element.getLocalName())) {
                String className = javaClassOf(element);
                if (className == null) {
                    throw new BPMServiceException("Service task " + name + " names no Java class");
                }
                elements.add(new JavaServiceTaskDefinition(name, className));
            } else if ("receiveTask".equals(element.getLocalName())) {
                elements.add(new WaitState(name));
            } else {
                collect(element, elements);
            }
        }
    }

    private static String javaClassOf(Element serviceTask) {
        NamedNodeMap attributes = serviceTask.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getLocalName() == null ? attribute.getNodeName() : attribute.getLocalName();
            if ("class".equals(name)) {
                return attribute.getNodeValue().trim();
            }
        }
        return null;
    }

    /** A receive task: the instance waits here until it is continued. */
    private static final class WaitState implements ProcessElementDefinition {
        private final String name;

        WaitState(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /** A process instance; its variables are what the service tasks see. */
    private static final class Instance implements ExecutionContext {
        private final String id;

        private final List<ProcessElementDefinition> elements;

        private final Map<String, Object> variables = Collections.synchronizedMap(new HashMap<String, Object>());

        private int position;

        private boolean waiting;

        private volatile ProcessElementDefinition current;

        Instance(String id, List<ProcessElementDefinition> elements) {
            this.id = id;
            this.elements = elements;
        }

        @Override
        public String getProcessInstanceId() {
            return id;
        }

        @Override
        public void setVariable(String name, Object value) {
            variables.put(name, value);
        }

        @Override
        public Object getVariable(String name) {
            return variables.get(name);
        }

        @Override
        public ProcessElementDefinition getCurrentElementDefinition() {
            return current;
        }
    }
}
