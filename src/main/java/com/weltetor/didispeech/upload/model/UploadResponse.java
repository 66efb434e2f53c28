/*
 * Holds the upload answer's single field; toString prints it for logs.
 */
package com.weltetor.didispeech.upload.model;

/**
 * The speech server's answer to an audio upload: err_no 0 when it was taken, else its error code.
 */
public class UploadResponse {
    public int err_no;

    @Override
    public String toString() {
        return "UploadResponse{err_no=" + err_no + "}";
    }
}
