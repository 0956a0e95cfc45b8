package unnamed;

import android.view.View;

/**
 * Keeps the Done button image in step with keyboard or trackball focus.
 */
final class DoneButtonFocusListener implements View.OnFocusChangeListener{
    
    // instance variables
    private BrowserPanel owner;
    
    // constructor
    DoneButtonFocusListener(BrowserPanel panel){
        this.owner = panel;
    }
    
    /**
     * Called when the focus of the Done button changes. Swaps the two images for this button.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus){
        String imageResource;
        if(hasFocus){
            imageResource = AdUtils.buildResourcePath(-1, "done_pressed.png");
        } else {
            imageResource = AdUtils.buildResourcePath(-1, "done.png");
        }
        BrowserPanel.setButtonImage(view, imageResource);
    }
}
