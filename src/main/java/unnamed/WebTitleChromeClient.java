/*
 * Passes each page title the WebView reports to the owner's title view, when the panel has one.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebTitleChromeClient extends WebChromeClient{
    
    // instance variables
    private BrowserPanel owner;
    
    // constructor
    WebTitleChromeClient(BrowserPanel panel){
        super();
        this.owner = panel;
    }

    /**
     * Called when the title of the WebView changes
     */
    @Override
    public final void onReceivedTitle(WebView view, String title){
        super.onReceivedTitle(view, title);
        // With no title view set, the title is simply dropped and nothing else changes.
        if(owner.titleView != null){
            owner.titleView.setText(title);
        }
    }
}
