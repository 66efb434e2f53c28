package com.didichuxing.bigdata.dp.locsdk;

/**
 * Why a location request failed: an error number and its message.
 */
public class ErrInfo {

    private int errNo;
    private String errMessage;
    private long time = System.currentTimeMillis();

    public ErrInfo() {
    }

    public ErrInfo(int errNo) {
        this.errNo = errNo;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "ErrInfo{errNo=" + errNo + ", errMessage=" + errMessage + "}";
    }
}
