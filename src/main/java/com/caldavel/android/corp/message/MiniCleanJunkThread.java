/*
 * Background thread whose only work is one call to MiniCleanJunkData.cleanJunkData.
 */
package com.caldavel.android.corp.message;

/**
 * 清除无效数据线程
 *
 */
final class MiniCleanJunkThread extends Thread {

	MiniCleanJunkThread() {
			
	}
	
	/**
	 * @see Runnable
	 */
	@Override
	public final void run() {
		MiniCleanJunkData.cleanJunkData();
	}

}
