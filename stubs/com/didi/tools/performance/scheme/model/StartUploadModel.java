package com.didi.tools.performance.scheme.model;

/**
 * Stand-in for the performance tool SDK's startup record (the SDK can't be had): the timings of one
 * app start that app.startup2.StartupTimeUploader sends; no member of it is read.
 */
public class StartUploadModel {
}
