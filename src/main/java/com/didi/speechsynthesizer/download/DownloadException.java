/*
 * Reports a download failure as a checked exception with an int code and a message kept apart from
 * Throwable's own message. Callers either fill both through a constructor or build an empty
 * instance and use the setters.
 */
package com.didi.speechsynthesizer.download;

public class DownloadException extends Exception {
    /**
     * Stays 0 when a constructor without an errorCode argument is used, so 0 cannot be told apart
     * from "no code given".
     */
    private int errorCode;
    /**
     * Null after the no-arg and Throwable-only constructors; getMessage() can still return the
     * cause's text then, so read the two separately.
     */
    private String errorMessage;

    public DownloadException() {
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public DownloadException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public DownloadException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public DownloadException(int errorCode, Throwable throwable) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public DownloadException(String errorMessage, Throwable throwable) {
        super(errorMessage, throwable);
        this.errorMessage = errorMessage;
    }

    public DownloadException(int errorCode, String errorMessage, Throwable throwable) {
        super(errorMessage, throwable);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public DownloadException(Throwable throwable) {
        super(throwable);
    }
}
