package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pressed Done image while touched and restores the normal image on release or cancel.
 */
final class DoneButtonTouchListener implements View.OnTouchListener{

    // instance variables
    private BrowserPanel owner;
    
    // constructor
    DoneButtonTouchListener(BrowserPanel panel){
        this.owner = panel;
    }
    
    /**
     * Called when the user touches the Done button. Swaps the two images for this button.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            final String imageResource = AdUtils.buildResourcePath(-1, "done_pressed.png");
            BrowserPanel.setButtonImage(view, imageResource);
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            final String imageResource = AdUtils.buildResourcePath(-1, "done.png");
            BrowserPanel.setButtonImage(view, imageResource);
        }
        // return false so that the button click event will still get picked up
        return false;
    }
}
