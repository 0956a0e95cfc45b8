package com.allavel.common.async;

import android.content.Context;

/**
 * 错误处理接口。
 */
public abstract class ErrorListener {

	/**
	 * 处理错误。
	 * @param ex 异常对象。
	 */
	public abstract void onError(Context context, Exception ex);

}
