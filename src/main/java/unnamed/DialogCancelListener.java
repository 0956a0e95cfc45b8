package unnamed;

import android.content.DialogInterface;

/**
 * Handles back-button cancellation, which skips the slide-out animation and releases the layout
 * straight away.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener{
    
    // instance variables
    private BrowserPanel owner;
    
    // constructor
    DialogCancelListener(BrowserPanel panel){
        this.owner = panel;
    }

    /**
     * Called when the dialog is cancelled
     */
    @Override
    public final void onCancel(DialogInterface dialog){
        // Dismiss the dialog
        owner.dialog.dismiss();
    
        // The null check keeps the views from being cleared twice when another path has already
        // done it.
        if(owner.rootLayout != null){
            owner.rootLayout.removeAllViews();
            owner.rootLayout = null;
        }
    }
}
