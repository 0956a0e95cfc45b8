package com.caldavel.android.corp.bean;

/**
 * One company data file of an update: its version ts, download url and length; length starts at zero.
 */
public class CompanyConfigBean 
{
	public String ts = "";
	public String url = "";	
	public long length = 0L;
	
	public CompanyConfigBean()
	{
		
	}
}
