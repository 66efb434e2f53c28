/*
 * Shared POI request codes and business-line ids. Some values repeat, such as 258 for RECOMMEND
 * and BIZID_SPECIAL_CAR, or 260 for BIZID_QUICK_CAR and RECOMMEND_INNER, so only the context of
 * use tells them apart.
 */
package app.poi3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PoiConstants {

    int REQUEST_CODE_CITY = 6;
    String PARAMS_POI = "params_poi";
    int RECOMMEND = 258;
    int SEARCH = 259;
    /**
     * 0x101 equals 257, one below RECOMMEND.
     */
    int HISTORY = 0x101;
    /**
     * Android Driver 端的业务类型
     */
    int TYPE_ANDROID_DRIVER = 2;

    /**
     * biz_id 取值, 专车的业务线
     */
    int BIZID_SPECIAL_CAR = 258;

    /**
     * biz_id 取值, 快车的业务线
     */
    int BIZID_QUICK_CAR = 260;

    int RECOMMEND_INNER = 260;


    /**
     * Source retention means the marker is not kept in class files and cannot be seen at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceRetainedMarker {
    }
}
