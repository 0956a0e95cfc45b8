/*
 * Background thread that calls MiniCallData.setCurrentThread and then runs the call-data sync,
 * passing on the notify flag given at construction.
 */
package com.caldavel.android.corp.message;

/**
 * 获取通话数据线程
 *
 */
final class MiniCallDataThread extends Thread {

	/**
	 * 是否向用户发出提示
	 */
	private final boolean notifyFlag;

	/**
	 * @param withNotify
	 * 			向用户发出提示
	 */
	MiniCallDataThread(boolean withNotify) {
		this.notifyFlag = withNotify;
	}
	
	/**
	 * @see Runnable
	 */
	@Override
	public final void run() {
		MiniCallData.setCurrentThread();
		
		MiniCallData.syncCallData(this.notifyFlag);
	}

}
