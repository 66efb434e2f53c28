/*
 * Sends one failure report when run. It builds a ReportService bound to the SDK path plus a fixed
 * report endpoint, posts the stored parameter map, and passes itself to a ReportCallback. The
 * package-private reporter, loading and listener fields are read by that callback once the request
 * ends, so the constructor must set them.
 */
package com.didi.security.diaudio;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.Map;

import service.ReportService;

import fenlavio.JalnoVelManager;

import config.SdkConfig;

import listener.ReportListener;

public class ReportRunnable implements Runnable {
    final DiAudioReporter reporter;
    private final Map params;
    final DiSafetyLoading loading;
    final ReportListener listener;

    public ReportRunnable(DiAudioReporter reporter, Map params, DiSafetyLoading loading,
                   ReportListener listener) {
        this.reporter = reporter;
        this.params = params;
        this.loading = loading;
        this.listener = listener;
    }

    @Override
    public void run() {
        ReportService reportService = new RpcServiceFactory(JalnoVelManager.getAppContext())
                .createService(ReportService.class
                        , JalnoVelManager.getFullUrl(SdkConfig.path +
                                "/dd_face_report_image_video_fail?apiVersion=1.0.0"));
        reportService.report(params, null
                , new ReportCallback(this));
    }
}
