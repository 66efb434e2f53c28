/*
 * Variant of EnlargeMapInfo built from the download enlarge-map struct, filling the same two
 * inherited URL fields.
 */
package app.guide2;

import com.didi.hawiinav.swig.RGBIDownloadEnlargeMap_t;

public class DownloadEnlargeMapInfo extends EnlargeMapInfo
{
    public static DownloadEnlargeMapInfo fromDownloadMap(RGBIDownloadEnlargeMap_t map)
    {
        DownloadEnlargeMapInfo info = new DownloadEnlargeMapInfo();
        // Uses the same 512 limit as EnlargeMapInfo.fromMap, so both kinds of record hold URLs
        // bounded the same way.
        info.bkPicUrl = RouteData.truncate(map.getBkPicUrl(), 512);
        info.arrowPicUrl = RouteData.truncate(map.getArrowPicUrl(), 512);
        return info;
    }
}
