/*
 * Holds user id, service name, status and expire date strings, all empty by default.
 */
package com.caldavel.android.corp.bean;

public class UserServiceStatusBean 
{		
	public String userId = "";		
	
	public String serviceName = "";	
	public String status = "";
	
	public String expireDate = "";
	
	public UserServiceStatusBean()
	{
		
	}
}
