/*
 * Plain result holder that parseAdResponse fills from the ad JSON, or replaces with null when
 * parsing fails. Fields that method never sets, such as errorCode, stay null.
 */
package unnamed;

import com.ralbenia.a3.sdk.base.ErrorCode;

public final class AdResponse {

    public String adContent = null;

    public String background = null;

    public String color = null;

    public String action = null;

    public String url = null;

    public String placementId = null;

    public String type = null;

    public String extra = null;

    public String tag = null;    

    public AdActions actions = null;    

    public ErrorCode errorCode = null;
    
    public String mimeType = null;
    
    public String title = null;
    
    /**
     * 标题中带有[glow]标记时为true
     */
    public boolean glow = false;
}
