package com.huawei.corona.core.flow.communication;

import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.sgp.core.ISession;

/**
 *
 * 会话接口
 *
 */
public interface ICommBaseSession<T extends IFlowContext<T>, M> extends ISession {

	/**
	 * 获取M
	 *
	 * @return M M
	 */
	M getRequest();

	/**
	 * 设置M
	 *
	 * @param request M
	 */
	void setRequest(M request);

	/**
	 * 获取T
	 *
	 * @return T T
	 */
	T getContext();

	/**
	 * 设置T
	 * @param context T
	 */
	void setContext(T context);
}
