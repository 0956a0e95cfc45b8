/*
 * Background thread that calls MiniCallHistory.setCurrentThread, then uploads the call history
 * from that thread.
 */
package com.caldavel.android.corp.message;

/**
 * 上传通话数据线程
 *
 */
final class MiniCallHistoryThread extends Thread {

	MiniCallHistoryThread() {
			
	}
	
	/**
	 * @see Runnable
	 */
	@Override
	public final void run() {
		MiniCallHistory.setCurrentThread();
		
		MiniCallHistory.uploadCallHistory();
	}

}
