/*
 * Holds an id and name, empty by default, and two raw Vectors that start empty.
 */
package com.caldavel.android.corp.bean;

import java.util.Vector;

public class CompanyBgBean 
{
	public String id = "";		
	public String name = "";
	
	public Vector pictures = new Vector();
	public Vector pictureUrls = new Vector();
	
	public CompanyBgBean()
	{
		
	}
}
