/*
 * Performs one delayed retry for a DownloadTask2 off the caller's thread. An interrupted sleep
 * still goes on to the refetch.
 */
package com.allavel.common;

final class RetryThread extends Thread {

	final DownloadTask2 owner;

	RetryThread(DownloadTask2 owner) {
		this.owner = owner;

	}

	@Override
	public final void run() {
		Logger.verbose(DownloadTask2.TAG, "waiting to retransmit: " + owner.retryCount);
		// 等待15秒后重新获取分段列表
		try {
			Thread.sleep(15000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		this.owner.fetchChapterList(true);
	}

}
