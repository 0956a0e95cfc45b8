/*
 * Selects how GifImageView reacts to the decoder's progress callbacks.
 */
package unnamed;

public enum DisplayMode {
    /** 等待解码完成后再显示 */
    WAIT_FINISH,
    /** 在显示帧的同时进行下一帧的解码 */
    SYNC_DECODER,
    /** 当解码完成第一帧后就可以立即显示 */
    COVER
}
