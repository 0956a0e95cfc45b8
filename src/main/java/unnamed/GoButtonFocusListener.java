package unnamed;

import android.view.View;

/**
 * Keeps the Go button image in step with keyboard or trackball focus.
 */
final class GoButtonFocusListener implements View.OnFocusChangeListener{
    
    // instance variables
    private BrowserPanel owner;
    
    // constructor
    GoButtonFocusListener(BrowserPanel panel){
        this.owner = panel;
    }
    
    /**
     * Called when the focus of the Go button changes. Swaps the two images for this button.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus){
        String imageResource;
        if(hasFocus){
            // The -1 argument is passed the same way for every button image in these listeners.
            imageResource = AdUtils.buildResourcePath(-1, "go_browser_pressed.png");
        } else {
            imageResource = AdUtils.buildResourcePath(-1, "go_browser.png");
        }
        BrowserPanel.setButtonImage(view, imageResource);
    }
}
