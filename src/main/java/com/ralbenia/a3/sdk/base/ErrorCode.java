package com.ralbenia.a3.sdk.base;

/** 广告返回错误码 */
public enum ErrorCode {
	
	/** 内部错误 */
	INTERNAL_ERROR, 
	/** 非法参数 */
	INVALID_REQUEST, 
	/** 网络错误 */
	NETWORK_ERROR, 
	/** 无广告返回 */
	NO_FILL
	
}
