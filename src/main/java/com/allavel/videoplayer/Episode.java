/*
 * Playlist entry holding a title, a media URL, an optional referer and its owning activity; all
 * fields are final.
 */
package com.allavel.videoplayer;

public final class Episode implements Cloneable{
	
	final VideoPlayerActivity activity;
	
    final String title;
    final String url;
    final String referer;
    public Episode (VideoPlayerActivity activity, String _title, String _url, String _referer) {
    	this.activity = activity;
    	
        // Title and URL must be non-null, because copying a null String throws
        // NullPointerException; only the referer may be null.
        title = new String(_title);
        url = new String(_url);
        if (_referer!=null) {
	        referer = new String (_referer);
        } else {
        	referer = null;
        }
    }
	
    @Override
    public final Object clone() { 
    	Episode o=null; 
    	
    	try { 
    		// The class is Cloneable, so the catch never runs; the copy is shallow and shares
    		// every field.
    		o=(Episode)super.clone(); 
    	} catch (CloneNotSupportedException e) { 
    		e.printStackTrace(); 
    	} 
    	return o; 
    } 
    
}
