package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the page the in-app browser is showing, or the stored link when the WebView has no URL
 * yet, in an external browser through an ACTION_VIEW intent.
 */
final class OpenUrlClickListener implements View.OnClickListener{
    
    // instance variables
    private BrowserPanel owner;
    
    // constructor
    OpenUrlClickListener(BrowserPanel owner){
        this.owner = owner;
    }
    
    /**
     * Called when the user clicks the button that opens the current page in an external browser
     */
    @Override
    public final void onClick(View view){
        String currentUrl = owner.webView.getUrl();
        // Covers the case where no page has loaded yet.
        if(AdUtils.isEmpty(currentUrl)){ // if the webview has no URL, use the stored link instead
            currentUrl = owner.targetUrl;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
        owner.context.startActivity(intent);
    }
}
