package com.seltenor.jobhunter.utils;

/**
 * 网络客户端状态
 */
public class HttpClientUtils {

	/** true: Myapplication.client的请求头已带上token(登录后置true, 退出登录置false) */
	public static boolean flag = false;
}
