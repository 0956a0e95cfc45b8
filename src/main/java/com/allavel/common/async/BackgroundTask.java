/*
 * Base class for work run on AsyncTaskRunner's worker thread: subclasses implement run and store
 * their outputs with putResult, and the whole map is handed to the result listener on the main
 * thread.
 */
package com.allavel.common.async;

import android.content.Context;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>异步后台任务运行类。</p>
 */
public abstract class BackgroundTask {

	/**
	 * 异步运行结果集，将作为后台结果被传递至UI主线程。
	 */
	private Map results = new HashMap();
	
	/**
	 * 实现后台任务运行的方法，在此类中实现并发执行的内容。
	 */
	public abstract int run(Context context, Map params) throws InterruptedException, JSONException;

	/**
	 * 获取运行结果集。
	 * @return 运行结果集。
	 */
	public final Map getResults() {
		return this.results;
	}
	
	/**
	 * <p>放入运行结果。</p>
	 * @param key 运行结果在结果集中对应的key。
	 * @param result 运行结果对应的值。
	 */
	protected final void putResult(String key, Object result) {
		// A repeated key replaces the earlier value.
		this.results.put(key, result);
	}

}
