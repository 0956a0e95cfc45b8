/*
 * Mutable holder for a status code, a message, a detail text and a count flag.
 */
package com.allavel.CloudShare;

public final class StatusInfo {
	private int status;
	private String message;
	private String detail;
	private int count = 0;
	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	} 
	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}  
	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getDetail() {
		return detail;
	}  
	public final int getCount() {
		return count;
	}  
	/**
	 * count starts at 0 and only ever becomes 1; calling this again leaves it at 1.
	 */
	public final void markCounted() {
		this.count = 1;
	} 
}
