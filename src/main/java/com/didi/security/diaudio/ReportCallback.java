/*
 * Handles the reply to a report request for the ReportRunnable that sent it. Success and failure
 * are treated alike: the loading indicator, if one was given, is dismissed. Then the reporter is
 * told the report finished, with the listener and a null second argument.
 */
package com.didi.security.diaudio;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ReportCallback implements RpcService.Callback<String> {

    private final ReportRunnable runnable;

    public ReportCallback(ReportRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(String response) {
        if (runnable.loading != null) {
            runnable.loading.dismiss();
        }
        runnable.reporter.onReportFinished(runnable.listener, null);
    }

    @Override
    public void onFailure(IOException e) {
        if (runnable.loading != null) {
            runnable.loading.dismiss();
        }
        runnable.reporter.onReportFinished(runnable.listener, null);
    }
}
