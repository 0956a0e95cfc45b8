/*
 * Empty class with no fields or methods.
 */
package com.caldavel.android.corp.bean;

public class CallBean 
{
}
