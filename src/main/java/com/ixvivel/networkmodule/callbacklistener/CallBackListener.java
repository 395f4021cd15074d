package com.ixvivel.networkmodule.callbacklistener;

/**
 * 功能：业务层回调，把解析好的实体交给调用者
 */
public interface CallBackListener {

	/**
	 * 请求成功
	 *
	 * @param entity 应答解析出的实体
	 */
	<T> void requestSuccess(T entity);

	/**
	 * 请求失败
	 *
	 * @param entity 失败实体（FailedEntity），应答体不是JSON时为null
	 */
	<T> void requestFailed(T entity);
}
