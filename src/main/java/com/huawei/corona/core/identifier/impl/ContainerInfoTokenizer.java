package com.huawei.corona.core.identifier.impl;

import com.huawei.corona.core.dispatchmodel.ContainerInfo;
import com.huawei.corona.core.dispatchmodel.INodeInfo;
import com.huawei.corona.core.dispatchmodel.NodeInfoFactory;
import com.huawei.corona.core.identifier.IIdTokenizer;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * ContainerInfoTokenizer is for encoding containerInfo element to generated id. Currently, ContainerInfo is composed
 * of IDC type and id, node type and id, and container type and id. If caller does not specify which element to be
 * contained, then all elements are contained by default. For example: ContainerInfoTokenizer("container") specifies
 * that only container type and id are contained.
 * </p>
 * 
 *  
 */
public class ContainerInfoTokenizer implements IIdTokenizer {
    /**
     * This tokenizer's name
     */
    public static final String NAME = "container";

    /**
     * Each element is left-padded with zeros to at least two digits, for example 7 becomes 07.
     * Longer values such as 123 are kept whole, so the output length is not fixed.
     */
    private static final int ADDR_ELEMENT_LEN = 2;

    /**
     * The node type is divided by this before encoding, using integer division, so node type 35 is
     * written as 03.
     */
    private static final short NODE_TYPE_FACTOR = 10;

    private static final String ELEMENT_IDC = "idc";

    private static final String ELEMENT_NODE = "node";

    private static final String ELEMENT_CONTAINER = "container";

    private final boolean idc;

    private final boolean node;

    private final boolean container;

    /**
     * The value is computed once per thread on first use and then reused. Later changes to node or
     * container info are not reflected in that thread.
     */
    private final ThreadLocal<String> values = new ThreadLocal<String>() {
        /**
         * @see java.lang.ThreadLocal#initialValue()
         */
        @Override
        protected String initialValue() {
            INodeInfo theNodeInfo = NodeInfoFactory.getInstance().getCurrentNodeInfo();
            StringBuilder sb = new StringBuilder();
            if (idc) {
                sb.append(padAddrElement(theNodeInfo.getIdcType()));
                sb.append(padAddrElement(theNodeInfo.getIdcId()));
            }
            if (node) {
                sb.append(padAddrElement(theNodeInfo.getNodeType() / NODE_TYPE_FACTOR));
                sb.append(padAddrElement(theNodeInfo.getNodeId()));
            }
            if (container) {
                ContainerInfo theAddrInfo = ContainerInfo.getCurrent();
                sb.append(padAddrElement(theAddrInfo.getContainerType()));
                sb.append(padAddrElement(theAddrInfo.getContainerId()));
            }

            return sb.toString();
        };
    };

    /**
     * Construct a ContainerInfoTokenizer instance with all elements, i.e., <code>new ContainerInfoTokenizer("idc",
     * "node","container")</code>.
     */
    public ContainerInfoTokenizer() {
        this.idc = true;
        this.node = true;
        this.container = true;
    }

    /**
     * Construct a ContainerInfoTokenizer instance with specified elements. Tokens are a list of specified part
     * of ContainerInfo, which can be any combination of idc, node and container.
     * 
     * @param tokens comma separated long id tokens
     */
    public ContainerInfoTokenizer(String... tokens) {
        // Token matching ignores case, and unknown tokens are ignored. A null or empty list
        // enables all three elements, while a list of only unknown tokens enables none.
        Set<String> elements = initElements(tokens);
        this.idc = elements.contains(ELEMENT_IDC);
        this.node = elements.contains(ELEMENT_NODE);
        this.container = elements.contains(ELEMENT_CONTAINER);
    }

    @Override
    public void nextValue(StringBuilder sb) {
        sb.append(values.get());
    }

    private static Set<String> initElements(String[] tokens) {
        Set<String> theSet = new HashSet<String>();

        if (!ArrayUtils.isEmpty(tokens)) {
            for (String aToken : tokens) {
                theSet.add(StringUtils.lowerCase(aToken));
            }
        } else {
            theSet.add(ELEMENT_IDC);
            theSet.add(ELEMENT_NODE);
            theSet.add(ELEMENT_CONTAINER);
        }

        return theSet;
    }

    private static String padAddrElement(int element) {
        return StringUtils.leftPad(String.valueOf(element), ADDR_ELEMENT_LEN, '0');
    }
}
