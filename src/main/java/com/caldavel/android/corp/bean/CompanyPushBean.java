/*
 * Holds a title and content string, both empty by default.
 */
package com.caldavel.android.corp.bean;

public class CompanyPushBean 
{	
	public String title = "";
	public String content = "";
	
	public CompanyPushBean()
	{
		
	}
}
