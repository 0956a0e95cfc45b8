package com.adwhirl.eventadapter;

/**
 * The ad networks that the layout rotates through; each names its adapter class (loaded by name,
 * so a network whose SDK is missing only rolls over). The config names a network by its enum name.
 */
public enum AdNetworkType {
	jallatix("JallaTixAdapter"),
	valronor("ValronorAdapter"),
	juliu("JuliuAdapter"),
	umob("UmobAdapter"),
	solretix("SolretixAdapter"),
	mobwin("MobWinAdapter"),
	baidu("AdapterHost");

	final String adapterClass;

	AdNetworkType(String adapterClass) {
		this.adapterClass = "com.adwhirl.eventadapter." + adapterClass;
	}
}
