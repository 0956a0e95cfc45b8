/*
 * Holds a name with a start index and count; the name starts empty and both numbers start at zero.
 */
package com.caldavel.android.corp.bean;

public class CompanyIndexBean 
{
	public String name = "";	
	public int startIndex = 0;
	public int count = 0;
	
	public CompanyIndexBean()
	{
		
	}
}
