// Stand-in for the detection SDK's result model (a face recogniser, not rebuilt here): only the type
// that the app's car-face handler (app/dorvonix/detect/DorvoNixHandler) names.
package com.didichuxing.alphaonesdk.databean.carface;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** One car-face detection's result. */
public class CarFaceResultBean extends DetectResultBean {
}
