package com.allavel.user;

/**
 * Mail domains offered after a user name typed without "@".
 */
final class EmailAutoComplete {

	static final String[] suffixes = { "@163.com", "@126.com", "@qq.com", "@sina.com", "@sohu.com", "@gmail.com", "@hotmail.com", "@yahoo.com.cn" };

	private EmailAutoComplete() {
	}
}
