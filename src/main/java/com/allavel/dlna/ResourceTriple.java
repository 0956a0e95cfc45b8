/*
 * Immutable triple of strings, each copied when built; first and second must be non-null because
 * new String throws NullPointerException on null, and only the third may be null.
 */
package com.allavel.dlna;

public final class ResourceTriple implements Cloneable
{
    public final String first;
    public final String second;
    public final String third;

	public ResourceTriple(String mimeType, String dlnaExtra, String bitrate) {
		first = new String(mimeType);
		second = new String(dlnaExtra);

	    if(bitrate!=null) {
    		third = new String(bitrate);
    	} else {
    		third = null;
    	}
	}
	
	@Override
	public final Object clone() {
		// Returns a shallow copy; the class implements Cloneable, so super.clone does not throw
		// here and the catch path is not taken.
		Object obj = null;  
        try {  
            obj = super.clone();  
        } catch(CloneNotSupportedException e) {  
			e.printStackTrace();
        }
		return obj;
	}
}
