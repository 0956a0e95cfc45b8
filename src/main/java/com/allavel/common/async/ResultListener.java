package com.allavel.common.async;

import android.content.Context;

import java.util.Map;

/**
 * 运行结果回调接口。
 */
public abstract class ResultListener {

	/**
	 * 处理运行结果。
	 * @param context 运行任务所在的UI Activity.
	 * @param results 运行任务的结果，Map中的key是BackgroundTask类中putResult()方法的key值。
	 */
	public abstract void onResult(Context context, Map results);

}
