/*
 * Hands single camera preview frames to a Handler: each setHandler call arms delivery of one
 * frame, sent as a message with the chosen what code and the raw byte array as its object.
 */
package camera.preview;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 相机预览帧回调处理器
 */
public final class PreviewFrameCallback implements Camera.PreviewCallback {
    public Handler handler;
    public int messageWhat;
    public long frameTimestamp;
    public int frameHeight;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final String TAG = "fiftynineeokcbje";
    
    /**
     * 设置帧数据处理器
     */
    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageWhat = message;
    }
    
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // 每次设置的处理器只接收一帧
        Handler handler = this.handler;
        // The handler is cleared before sending, so later frames are dropped until setHandler is
        // called again.
        this.handler = null;
        if (handler != null) {
            handler.obtainMessage(messageWhat, data).sendToTarget();
        }
    }
    
    public PreviewFrameCallback() {
        super();
    }
}
