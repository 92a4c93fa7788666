package com.quataren.henanweather.server;

/**
 * 服务端返回的处理失败，message 为要提示给用户的信息
 */
public class MyException extends Exception {
	private static final long serialVersionUID = 1L;

	public MyException(String message) {
		super(message);
	}
}
