/*
 * A stateless singleton whose one method filters results before passing their code on to
 * BuryPoint.
 */
package dorvonix.base;

import com.didi.safety.onesdk.business.BuryPoint;

import ye.ResultCode;

/**
 * Reports how a collection ended: a result other than success goes to the session's tracking with
 * its code.
 */
public final class DorvonixReporter {

    private static final DorvonixReporter INSTANCE = new DorvonixReporter();

    private DorvonixReporter() {
    }

    public static DorvonixReporter getInstance() {
        return INSTANCE;
    }

    public void report(ResultCode result, BuryPoint buryPoint) {
        // A null result or a null tracker means nothing is reported; a code equal to SUCCESS's is
        // skipped, so only failures are sent, as their int code.
        if (result != null && buryPoint != null && result.code != ResultCode.SUCCESS.code) {
            buryPoint.reportErrorCode(result.code);
        }
    }
}
