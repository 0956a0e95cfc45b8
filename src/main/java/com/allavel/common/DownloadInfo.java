package com.allavel.common;

/**
 * One file being fetched: the local path, the full size, the offset it resumed from and the bytes
 * that are on disk so far.
 */
public final class DownloadInfo {
	public String path;
	public long size;
	public long offset;
	public long downloadedSize;
	public long totalSize;

	public DownloadInfo(String path) {
		this.path = path;
	}
}
