/*
 * Static helpers for a navigation layer: loading images from the app's assets (plain, nine-patch,
 * or bounds only), converting coordinates, measuring distances, converting dp to pixels, and
 * writing an optional append-only text log. The asset loaders resolve names under "navi/" when
 * asked to, and they catch every error, so a failure gives back null or an unfilled result. The
 * distance helpers share toRadians and a sphere of radius 6371 km. distanceBetween fills an
 * Android results array and then replaces its first slot with that value. Logging is gated by the
 * mutable static RECORD_LOG flag and writes into logDirectory, which is filled in on first use.
 */
package app.navigation.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import com.didi.hawaii.utils.IOUtils;
import com.didi.hawaii.utils.StorageUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileBitmapReader extends base.BaseUtil {
    /**
     * 手机号码
     */
    public static String DidiPhoneNumber = "";

    public static String DidiTraverId;

    public static long DidiDestinationId;

    /**
     * 将LatLng转化为GeoPoint
     * 
     * @param latlng
     *            经纬度坐标
     */
    public static GeoPoint toGeoPoint(final LatLng latlng) {
        // A null coordinate gives a null point rather than throwing.
        if (latlng == null)
            return null;
        // Degrees become integer microdegrees and the cast truncates toward zero, so a longitude
        // of 116.5 gives 116500000.
        return new GeoPoint((int)(latlng.latitude * 1E6), (int)(latlng.longitude * 1E6));
    }

    /**
     * 读取asset 下的9 patch.png
     */
    public static NinePatchDrawable loadNinePatch(Context context, String fileName) {
        String path = "navi/" + fileName;
        AssetManager am = context.getAssets();
        NinePatchDrawable npd = null;
        try {
            // The stream is closed once decoding ends. A missing asset or a failed
            // decode is caught below and yields null.
            InputStream is = am.open(path);
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }

            // NinePatch.isNinePatchChunk(data) 可以判断byte 是否判断9-path
            if (NinePatch.isNinePatchChunk(bm.getNinePatchChunk())) {
                npd = new NinePatchDrawable(context.getResources(), bm, bm.getNinePatchChunk(), new Rect(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return npd;
    }

    public static double toRadians(double distdouble) {
        return distdouble * Math.PI / 180.0;
    }

    /**
     * 读取asset 下的 非 9-Patch 图片
     */
    public static Bitmap loadBitmap(Context context, String fileName, boolean bNavigationFile) {
        String path = "";

        // With bNavigationFile set, "a.png" is read from "navi/a.png"; otherwise the name is used
        // as the whole asset path.
        if (bNavigationFile) {
            path = "navi/" + fileName;
        } else {
            path = fileName;
        }
        AssetManager am = context.getAssets();
        Bitmap bm = null;
        // A missing asset or a failed decode is printed and null is returned.
        try {
            InputStream is = am.open(path);
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 分辨率转换
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // applyDimension multiplies by the display density and the cast drops the fraction, so 10
        // dp at density 2.75 is 27.5 and is returned as 27.
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }

    /**
     * 计算两点间的距离(米)
     * 
     * @param lat1 lng1 第一点经纬度
     * @param lat2 lng2 第二点经纬度
     * @return 两点间距离（米）
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = toRadians(lat2 - lat1);
        double dLng = toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        // This is the haversine term. For two points one degree apart on one meridian, va1 is
        // about 7.6e-5 and va2 about 0.01745 rad, which gives roughly 111195 m after scaling.
        double va1 = sindLat * sindLat + sindLng * sindLng * Math.cos(toRadians(lat1))
                * Math.cos(toRadians(lat2));
        double va2 = 2 * Math.atan2(Math.sqrt(va1), Math.sqrt(1 - va1));
        // 6371 is the Earth radius in kilometres, and multiplying by 1000 returns metres.
        double distance = (6371 * va2) * 1000;

        return distance;
    }

    public static String strPackageName;
    public static String strNetType = "";

    public static String logDirectory = null;
    public static boolean RECORD_LOG = false;

    /**
     * 将record 数据写入文件
     */
    public static synchronized void writeLog(String fileName, String strRecord) {
        // Writes happen only while RECORD_LOG is set. The method is synchronized, so appends from
        // different threads do not interleave. Empty record text is dropped, while an empty file
        // name falls back to nv.log.
        if (!RECORD_LOG) {
            return;
        }
        if (fileName == null || fileName.length() == 0) {
            fileName = "nv.log";
        }
        if (strRecord == null || strRecord.length() == 0) {
            return;
        }
        if (logDirectory == null) {
            // The directory is resolved once, under the storage root, and kept in the static field
            // for later calls.
            logDirectory = StorageUtil.getRootPath() + File.separator + "didi/nv/log/";
        }
        File dir = new File(logDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        boolean createSuccess = true;
        if (!file.exists()) {
            try {
                createSuccess = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // When createNewFile reports that the file was not created, nothing is written.
        if (!createSuccess) {
            return;
        }

        RandomAccessFile raf = null;
        try {
            // Mode "rws" pushes each write's content and metadata to storage, and seeking to the
            // end makes every call an append.
            raf = new RandomAccessFile(file, "rws");
            raf.seek(raf.length());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dataStr = sdf.format(new Date());
            // Each entry is a timestamp line followed by the record line; writeBytes keeps only
            // the low byte of every char.
            raf.writeBytes(dataStr);
            raf.writeBytes(getLineSeparator());
            raf.writeBytes(strRecord + getLineSeparator());
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            IOUtils.closeQuietly(raf);
        }
    }

    public static String getLineSeparator() {

        return System.getProperty("line.separator", "/n");
    }

    /**
     * 计算两点间距离，results[0] 为自行计算的距离（米）
     */
    public static void distanceBetween(double startLatitude, double startLongitude, double endLatitude,
            double endLongitude, float[] results) {
        if (results == null || results.length < 1) {
            throw new IllegalArgumentException("results is null or has length < 1");
        }
        // Android fills results, including bearing slots when the array is longer. Slot 0 is then
        // overwritten with the calculateDistance value narrowed to float.
        android.location.Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude,
                results);
        float dis = (float)calculateDistance(startLatitude, startLongitude, endLatitude, endLongitude);
        results[0] = dis;

    }

    /**
     * 读取bitmap的大小，不读取bitmap本身
     */
    public static BitmapFactory.Options loadBitmapOptions(Context context, String fileName,
            boolean bNavigationFile) {
        String path = "";

        if (bNavigationFile) {
            path = "navi/" + fileName;
        } else {
            path = fileName;
        }
        AssetManager am = context.getAssets();

        BitmapFactory.Options op = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeStream read only the image header, filling outWidth,
        // outHeight and outMimeType without allocating pixels. On any error the same options
        // object is still returned.
        op.inJustDecodeBounds = true;
        try {
            InputStream is = am.open(path);
            BitmapFactory.decodeStream(is, null, op);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return op;
    }

}
