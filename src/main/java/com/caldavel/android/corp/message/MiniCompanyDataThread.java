/*
 * Background thread that resets MiniCompanyData's reconnect count before requesting company data.
 * It passes on the notify flag fixed at construction.
 */
package com.caldavel.android.corp.message;

/**
 * 获取企业数据线程
 *
 */
final class MiniCompanyDataThread extends Thread {

	/**
	 * 是否向用户发出提示
	 */
	private final boolean notifyFlag;

	/**
	 * @param withNotify
	 * 			向用户发出提示
	 */
	MiniCompanyDataThread(boolean withNotify) {
		this.notifyFlag = withNotify;
	}
	
	/**
	 * @see Runnable
	 */
	@Override
	public final void run() {
		MiniCompanyData.resetReconnectCount();
		
		MiniCompanyData.doRequestCompanyData(this.notifyFlag);
	}

}
