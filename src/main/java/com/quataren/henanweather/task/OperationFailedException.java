package com.quataren.henanweather.task;

/**
 * 服务端返回 Result 不成功时抛出，message 为服务端的错误信息
 */
public class OperationFailedException extends Exception {
	private static final long serialVersionUID = 1L;
	int resultCode;

	public OperationFailedException(String message, int resultCode) {
		super(message);
		this.resultCode = resultCode;
	}
}
