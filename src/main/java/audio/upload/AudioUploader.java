package audio.upload;

/**
 * Uploads the recorded audio (audiorecorder.RecorderConfig.getUploader). The files that name it
 * call none of its methods.
 */
public interface AudioUploader {
}
