package com.didi.bluetooth.protocol.verify;

import com.didi.bluetooth.protocol.base.BaseBLEData;

/**
 * Stand-in for the Bluetooth protocol library's verify message (the library is not here): its type
 * (1 the verify info, 4 the verify result), which is its type id, the zone, the account id and the
 * result.
 */
public class VerifyInfo extends BaseBLEData {
    private int type;
    private int zone;
    private String accountId;
    private int verifyResult;

    @Override
    public int fiftynineiwnxg() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(int verifyResult) {
        this.verifyResult = verifyResult;
    }
}
