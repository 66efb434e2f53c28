/*
 * Receives log lines from ThirdPartyLoginManager.log, which never passes empty messages.
 */
package com.didi.thirdpartylogin.base;

public interface ThirdPartyLoginLogListener {

    void onLog(String msg);

}
