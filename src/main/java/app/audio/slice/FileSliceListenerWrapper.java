/*
 * Forwards file-sliced and file-created events from the recorder to a remote listener, and logs
 * any RemoteException instead of rethrowing it. setListener must be called before either event
 * arrives.
 */
package app.audio.slice;

import android.os.RemoteException;

import audioprocess.AudioRecorder;

import audiorecorder.RemoteFileSliceListener;

import audioutil.LogUtil;

public final class FileSliceListenerWrapper implements AudioRecorder.FileSliceListener {

    public RemoteFileSliceListener listener;

    @Override
    public void onAudioFileSliced(String slicePath) {
        try {
            // A RemoteException from the remote side is logged and swallowed, so this callback
            // returns normally to the recorder.
            listener.onAudioFileSliced(slicePath);
        } catch (RemoteException e) {
            LogUtil.error("Failed to callback onAudioFileSliced listener", e);
        }
    }

    public void setListener(RemoteFileSliceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAudioFileCreated(String filePath) {
        try {
            listener.onAudioFileCreated(filePath);
        } catch (RemoteException e) {
            LogUtil.error("FileSliceListenerWrapper -> callback onAudioFileCreated fail. ",e);
        }
    }
}
