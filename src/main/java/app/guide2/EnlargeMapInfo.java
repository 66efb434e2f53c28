/*
 * Holds the background and arrow picture URLs of one enlarged-map view, built from a native
 * enlarge-map struct; the subclass DownloadEnlargeMapInfo reuses both fields.
 */
package app.guide2;

import com.didi.hawiinav.swig.RGDIEnlargeMap_t;

public class EnlargeMapInfo
{
    // 放大图背景图Url
    public String bkPicUrl;

    public String arrowPicUrl;

    public static EnlargeMapInfo fromMap(RGDIEnlargeMap_t map)
    {
        EnlargeMapInfo info = new EnlargeMapInfo();
        // Both URLs go through RouteData.truncate with a limit of 512 rather than being copied as
        // they are.
        info.bkPicUrl = RouteData.truncate(map.getBkPicUrl(), 512);
        info.arrowPicUrl = RouteData.truncate(map.getArrowPicUrl(), 512);
        return info;
    }

    @Override
    public String toString()
    {
        return "arrowPicUrl:" + arrowPicUrl + ",backPicUrl:" + bkPicUrl;
    }
}
