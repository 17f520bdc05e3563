package com.huawei.corona.core.flow;

import com.huawei.corona.core.flow.orchestration.IHandleChain;
import com.huawei.corona.core.flow.orchestration.IHandleExitType;

/**
 * Context carried through a handle flow.
 * 
 */
public interface IFlowContext<T extends IFlowContext<T>> {

	/**
	 * get handle chain
	 * 
	 * @return IHandleChain<T>
	 */
	IHandleChain<T> getChain();

	/**
	 * set handle chain
	 * 
	 * @param chain IHandleChain<T>
	 */
	void setChain(IHandleChain<T> chain);

	/**
	 * get handle exit type
	 * 
	 * @return IHandleExitType
	 */
	IHandleExitType getHandleExitType();

	/**
	 * set handle exit type
	 * 
	 * @param handleExitType IHandleExitType
	 */
	void setHandleExitType(IHandleExitType handleExitType);

	/**
	 * get flow id
	 * 
	 * @return int
	 */
	int getFlowId();

	/**
	 * set flow id
	 * 
	 * @param flowId int
	 */
	void setFlowId(int flowId);

	/**
	 * get priority
	 * 
	 * @return short
	 */
	short getPriority();

	/**
	 * set priority
	 * 
	 * @param priority short
	 */
	void setPriority(short priority);

    /**
     * Gets the traceUniqueId
     *
     * @return the traceUniqueId
     */
    String getTraceUniqueId();

}
