/*
 * A mutable error record with a number, a message and a source. getErrCode, setErrCode and
 * setErrMsg are aliases over errNo and errMessage.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * Why a location request failed: an error number and its message.
 */
public class ErrInfo {

    private int errNo;
    private String errMessage;
    /**
     * The field initializer runs under both constructors, so every ErrInfo carries its creation
     * time, not the time its fields were set. No setter changes it.
     */
    private long time = System.currentTimeMillis();
    private String source;

    public ErrInfo() {
    }

    public ErrInfo(int errNo) {
        this.errNo = errNo;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public int getErrCode() {
        return errNo;
    }

    public void setErrCode(int errCode) {
        this.errNo = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMessage = errMsg;
    }

    /**
     * Which locator failed (for example "didi", the network location).
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Leaves out time.
        return "ErrInfo{errNo=" + errNo + ", errMessage=" + errMessage + ", source=" + source + "}";
    }
}
