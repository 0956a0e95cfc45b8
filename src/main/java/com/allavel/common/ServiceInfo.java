/*
 * Mutable holder for one parsed service: name, entrance, status and type. Type has a setter but no
 * getter, and fields start as null or zero.
 */
package com.allavel.common;

public final class ServiceInfo {

	private String name;
	private String entrance;
	private int status;
	private int type;
	
	public final String getName() {
		return name;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final int getStatus() {
		return status;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setEntrance(String entrance) {
		this.entrance = entrance;
	}
	public final String getEntrance() {
		return entrance;
	}
	

}
