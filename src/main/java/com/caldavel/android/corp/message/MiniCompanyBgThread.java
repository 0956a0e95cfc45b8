/*
 * Background thread that calls MiniCompanyBg.setCurrentThread, then runs the company background
 * update on it.
 */
package com.caldavel.android.corp.message;

/**
 * 获取企业背景数据线程
 *
 */
final class MiniCompanyBgThread extends Thread {

	MiniCompanyBgThread() {
			
	}
	
	/**
	 * @see Runnable
	 */
	@Override
	public final void run() {
		MiniCompanyBg.setCurrentThread();
		
		MiniCompanyBg.updateCompanyBg();
	}

}
