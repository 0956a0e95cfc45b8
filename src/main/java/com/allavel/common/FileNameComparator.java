/*
 * Wraps a File so that arrays of wrappers sort by file name ignoring case, with compareTo
 * returning only -1, 0 or 1. FileUtil.sortFilesByName relies on it.
 */
package com.allavel.common;

import java.io.File;

final class FileNameComparator implements Comparable {
	private File file;
	public FileNameComparator(File file){
		this.file = file;
	}
	
	public final File getFile(){
		return file;
	}
	
	@Override
	public final int compareTo(Object obj) {
		assert(obj instanceof FileNameComparator);
		
		FileNameComparator otherItem = (FileNameComparator)obj;
		
		
		return (this.file.getName().toLowerCase().compareTo(otherItem.file.getName().toLowerCase())>0?1:(this.file.getName().toLowerCase().compareTo(otherItem.file.getName().toLowerCase())<0?-1:0));
	}
}
