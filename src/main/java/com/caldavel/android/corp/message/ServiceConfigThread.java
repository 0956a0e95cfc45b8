package com.caldavel.android.corp.message;

/**
 * 获取服务配置线程
 */
public final class ServiceConfigThread extends Thread {

	private final boolean notifyFlag;

	public ServiceConfigThread(boolean withNotify) {
		this.notifyFlag = withNotify;
	}

	@Override
	public final void run() {
		MiniServiceConfig.resetReconnectCount();

		MiniServiceConfig.fetchConfig(this.notifyFlag);
	}
}
