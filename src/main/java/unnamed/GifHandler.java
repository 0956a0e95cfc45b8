/*
 * Runs GIF playback for one GifImageView on the looper of the thread that creates it. Message 99
 * takes the decoder's next frame and re-posts itself after that frame's delay, and every message
 * then redraws the view's currentBitmap.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class GifHandler extends Handler {

    private GifImageView view;
    
    GifHandler(GifImageView view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 99:
            if (view.decoder == null || !view.playing) {
                return;
            }
            
            GifFrame frame = view.decoder.getNextFrame();
            // A null frame ends the chain without a redraw.
            if (frame == null) {
                return;
            }
            view.currentBitmap = frame.bitmap;
            long delay = frame.delay;
            if (view.handler != null) {
                // Clearing pending 99 messages first keeps a single timer chain.
                view.handler.removeMessages(99);
                Message message = view.handler.obtainMessage(99);                    
                view.handler.sendMessageDelayed(message, delay);
            }
            break;
        }
        // 更新图片
        view.setImageBitmap(view.currentBitmap);
    }
}
