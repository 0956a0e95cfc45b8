/*
 * Displays a GIF by pairing a GifDecoderThread with a GifHandler. load() starts the decoder, which
 * reports progress through onFrameDecoded. Depending on the DisplayMode, that callback stores or
 * shows the first frame, requests a redraw, or posts message 99. The handler advances frames only
 * while playing is true; play() sets that flag and stop() clears it. recycle() tears down the
 * handler chain, the bitmap and the decoder together.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 加载gif图片的view
 * 
 */
public final class GifImageView extends ImageView implements GifDecodeListener {
    /**
     * gif解码器
     */
    GifDecoderThread decoder = null;

    /**
     * 被显示的图片bitmap
     */
    Bitmap currentBitmap = null;

    /**
     * 图片资源解码时候的显示模式 <br/>
     * 默认为同步解码模式 <br/>
     * 同步解码模式：在显示帧的同时进行下一帧的解码 <br/>
     * 等待解码完成后再显示 <br/>
     * 解码完成后再显示 <br/>
     */
    private DisplayMode mode = DisplayMode.SYNC_DECODER;

    /**
     * GifHandler checks this on each 99 message, and frames advance only while it is true.
     */
    boolean playing = false;
    /**
     * 处理帧显示的handler
     */
    Handler handler = new GifHandler(this);

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * 通知handler刷新显示的图片
     */
    private void notifyFrame() {
        // Sends a message whose what is 0, which GifHandler's switch does not match, so it only
        // redraws currentBitmap.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    /**
     * 开始播放gif图片资源
     */
    public final void play() {
        // The message is queued rather than run here, so when play() is called on the handler's
        // thread, setting playing just after still happens before the message is handled.
        Message msg = handler.obtainMessage(99);
        handler.sendMessage(msg);
        playing = true;
    }

    /**
     * 为当前将要解码的资源设置显示方式
     * 
     * @param mode
     *            显示模式
     */
    public final void setMode(DisplayMode mode) {
        // Ignored once a decoder exists, so the mode must be chosen before load().
        if (decoder == null) {
            this.mode = mode;
        }
    }

    /**
     * 加载资源并进行解码操作
     * 
     * @param stream
     *            输入流
     */
    public final void load(InputStream stream) {
        // Detaching the listener keeps the old decoder's callbacks from reaching this view.
        if (decoder != null) {
            decoder.clearListener();
            decoder = null;
        }

        decoder = new GifDecoderThread(stream, this);
        decoder.start();
}

    @Override
    public final void onFrameDecoded(boolean result, int frameIndex) {
        if (result) {
            if (decoder != null) {
                switch (mode) {
                case SYNC_DECODER:
                    // Index 1 is the first frame and is shown at once. Index -1 only redraws, and
                    // any other index posts 99, which advances frames only if playing is true.
                    if (frameIndex == 1) {
                        currentBitmap = decoder.getFirstFrame();
                        notifyFrame();
                    } else if (frameIndex == -1) {
                        notifyFrame();
                    } else {
                        Message msg = handler.obtainMessage(99);
                        handler.sendMessage(msg);
                    }
                    break;
                case WAIT_FINISH:
                    if (frameIndex == 1) {
                        currentBitmap = decoder.getFirstFrame();
                    } else if (frameIndex == -1) {
                        // With a single frame there is nothing to animate, so the stored first
                        // frame is simply drawn.
                        if (decoder.getFrameCount() > 1) {
                            Message msg = handler.obtainMessage(99);
                            handler.sendMessage(msg);
                        } else {
                            notifyFrame();
                        }
                    }
                    break;
                case COVER:
                    if (frameIndex == 1) {
                        currentBitmap = decoder.getFirstFrame();
                        notifyFrame();
                    } else if (frameIndex == -1) {
                        // COVER already drew the first frame at index 1, so here it only starts
                        // animation when more than one frame exists.
                        if (decoder.getFrameCount() > 1) {
                            Message msg = handler.obtainMessage(99);
                            handler.sendMessage(msg);
                        }
                    }
                    break;
                }
            } else {
                Log.e("gif", "parse error");
            }
        }
    }

    /**
     * 停止显示
     */
    public final void stop() {
        handler.removeMessages(99);
        playing = false;
}

    /**
     * 销毁gif图片 <br/>
     * 包含停止当前资源的播放，及回收当前资源
     */
    public final void recycle() {
        // Stopping first removes queued 99 messages, so no frame is scheduled during teardown.
        stop();
        if (currentBitmap != null) {
            // The view is detached from the bitmap before Bitmap.recycle(), because drawing a
            // recycled bitmap throws.
            this.setImageBitmap(null);
            currentBitmap.recycle();
            currentBitmap = null;
        }

        if (decoder != null) {
            decoder.recycle();
            decoder.clearListener();
            decoder = null;
        }
    }
}
