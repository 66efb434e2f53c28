package com.didi.velsaza.frame.http.data;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The result of one step of a check flow, as the flow's steps report it.
 */
@Keep
public class ProcedureResult implements Serializable {
}
