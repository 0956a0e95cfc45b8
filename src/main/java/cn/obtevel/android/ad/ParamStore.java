/*
 * Wraps one HashMap created in the constructor; getMap returns that same map, so callers read and
 * change its contents directly.
 */
package cn.obtevel.android.ad;

import java.util.HashMap;

/* 类，动作响应信息 */
public final class ParamStore {

	public ParamStore() {
		this.map = null;
		this.map = new HashMap();
	}
	
	/**
	 * 得到参数集
	 * @return
	 */
	public final HashMap getMap() {
		return this.map;
	}	
	
	// members
	private HashMap map = null;
}
