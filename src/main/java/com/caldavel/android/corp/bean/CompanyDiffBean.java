package com.caldavel.android.corp.bean;

/**
 * One line of a company data diff: the company name, its numbers added and removed
 * (":n1:n2:" lists), new info, icon and flag.
 */
public class CompanyDiffBean {
	public String name = "";
	public String flag = "";
	public String icon = "";
	public String info = "";
	public String addedNumbers = "";
	public String removedNumbers = "";
}
