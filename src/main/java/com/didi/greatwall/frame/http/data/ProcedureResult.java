package com.didi.greatwall.frame.http.data;

/**
 * The check flow's step result (velsaza.frame.http.data.ProcedureResult) under the name the app's
 * component flow uses.
 */
public class ProcedureResult extends com.didi.velsaza.frame.http.data.ProcedureResult {
}
