package com.allavel.other;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads what the stub server answers, for checking the state it keeps. */
final class HttpFetch {
	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
