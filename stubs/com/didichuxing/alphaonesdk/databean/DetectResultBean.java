// Stand-in for the detection SDK's result model (a face and OCR recogniser, not rebuilt here): only
// the type that the app's detection callbacks name.
package com.didichuxing.alphaonesdk.databean;

/** One detection's result. */
public class DetectResultBean {
}
