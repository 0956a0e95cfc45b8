package com.caldavel.android.corp.bean;

/**
 * A key and value pair with an update time; updateTime starts at zero.
 */
public class CompanyConfigBean 
{
	public String key = "";
	public String value = "";	
	public long updateTime = 0L;
	
	public CompanyConfigBean()
	{
		
	}
}
