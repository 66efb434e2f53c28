/*
 * Records navigation data to files and replays recorded data into navigation for simulation. The
 * constructor must run first: it creates the record directory and the background IO thread, stored
 * in static fields that the static save methods depend on. A local broadcast carrying file paths
 * or a point string loads a route into the navigation, replays a trajectory one point per second,
 * or injects a single location. saveRoute and saveTrajectory write files into a per-session folder
 * on the IO thread, and release unregisters the receiver.
 */
package com.didi.hawiinav.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import geo.DistanceUtils;
import app.geo.NetSeqUtils;

import app.route.RouteInfo;
import route.RouteParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NaviRecorder {
    public static final String RECORD_ACTION = "com.hawaii.navi.record";
    /**
     * The pattern uses hyphens rather than colons for the time part, so timestamps can be used
     * directly in file names.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
    public static final String RECORD_DIR_NAME = "navi_record";
    public static final String RECORDER_THREAD_NAME = "navi_data_recorder";
    public static final String TAG = "NaviRecorder";
    public static File recordDir;
    public static File sessionDir;
    public BroadcastReceiver receiver = null;
    public NavigationWrapper_V2 navigation;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the recorder, so
     * trajectory playback runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * These static fields are replaced each time a recorder is constructed, and they stay null
     * until then, so the static save methods depend on a prior construction.
     */
    public static HandlerThread recorderThread;
    public static Handler ioHandler;
    public static String sessionPath;
    public Context context;

    public NaviRecorder(Context context, NavigationWrapper_V2 navigation) {
        HWLog.i(TAG, "NaviRecorder init");
        this.context = context;
        this.navigation = navigation;

        recordDir = new File(context.getFilesDir().getPath(), RECORD_DIR_NAME);
        if (!recordDir.exists()) {
            recordDir.mkdir();
        }

        // IO work is posted to this dedicated thread so file writes from saveRoute and
        // saveTrajectory do not block their callers.
        recorderThread = new HandlerThread(RECORDER_THREAD_NAME);
        recorderThread.start();
        ioHandler = new Handler(recorderThread.getLooper());

        // When both the device OS and the app target are at or above this API level, the
        // constructor returns without registering, so receiver stays null and release has nothing
        // to unregister.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            HWLog.i(TAG, "registerReceiver failed" + " osVer=" + Build.VERSION.SDK_INT + " targetVer=" + context.getApplicationInfo().targetSdkVersion);
            return;
        }

        IntentFilter filter = new IntentFilter(RECORD_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(RECORD_ACTION)) {

                    String routeFile = intent.getStringExtra("route_data");
                    if (!TextUtils.isEmpty(routeFile)) {
                        HWLog.i(TAG, "route:" + routeFile);

                        // The whole file is read into one buffer sized by available(), then
                        // parsed, and only the first parsed route is handed to the navigation.
                        try (FileInputStream fis = new FileInputStream(routeFile)) {
                            int size = fis.available();
                            byte[] data = new byte[size];
                            fis.read(data);
                            HWLog.i(TAG, "route_data_size:" + size);

                            RouteParser parser = new RouteParser(data);
                            RouteInfo route = parser.parse(0, null, null);
                            if (route.routes.size() > 0) {
                                navigation.changeNavRoute(route.routes.get(0));
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    String trajFile = intent.getStringExtra("traj_data");
                    if (!TextUtils.isEmpty(trajFile)) {
                        HWLog.i(TAG, "traj:" + trajFile);
                        StringBuilder traj = new StringBuilder();
                        try (BufferedReader br = new BufferedReader(new FileReader(trajFile))) {
                            String line;
                            while ((line = br.readLine()) != null) {
                                traj.append(line);
                                traj.append(System.lineSeparator());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The expected text is "lng,lat;" pairs, which is the same order
                        // saveTrajectory writes. For example, "116.3,39.9;" becomes LatLng(39.9,
                        // 116.3). The line separator left after the last ';' forms a piece with no
                        // comma, which the contains check skips.
                        String trajData = traj.toString();
                        HWLog.i(TAG, "traj_data:" + trajData);
                        String[] latLngStrArr = trajData.split(";");
                        List<LatLng> points = new ArrayList<>();
                        for (String ll : latLngStrArr) {
                            if (ll.contains(",")) {
                                String[] ss = ll.split(",");
                                points.add(new LatLng(Double.valueOf(ss[1]), Double.valueOf(ss[0])));
                            }
                        }

                        trajectory = points;
                        trajIndex = 0;
                        // Clearing pending callbacks stops any earlier playback before the new
                        // trajectory starts from index 0.
                        handler.removeCallbacksAndMessages(null);
                        // Each run injects one point and reschedules itself after 1000 ms until
                        // trajIndex reaches the list size. A list of 5 points therefore plays over
                        // roughly 5 seconds, starting 1 second after receipt.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (trajIndex >= trajectory.size()) {
                                    return;
                                }

                                LatLng p = trajectory.get(trajIndex);
                                simulateLocation2(p);
                                trajIndex++;

                                handler.postDelayed(this, 1000);
                            }
                        }, 1000);
                    }


                    String pointFile = intent.getStringExtra("point_data");
                    if (!TextUtils.isEmpty(pointFile)) {
                        HWLog.i(TAG, "point_data:" + pointFile);
                        // A single "lng,lat" string is injected once. Input without a comma is
                        // ignored.
                        if (pointFile.contains(",")) {
                            String[] ss = pointFile.split(",");
                            LatLng point = new LatLng(Double.valueOf(ss[1]), Double.valueOf(ss[0]));
                            simulateLocation2(point);
                        }
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * These fields are shared by the receiver and the playback runnable. Both run on the handler's
     * thread because receivers registered through LocalBroadcastManager are delivered on the main
     * looper.
     */
    public List<LatLng> trajectory;
    public int trajIndex;

    /**
     * Writes the raw route bytes to "<seq>_route_<timestamp>" inside the folder for the current
     * session ID. It does nothing unless recording is enabled in config.
     */
    public static void saveRoute(byte[] rawData) {
        if (!NaviConfigUtils.isRecordEnabled()) {
            return;
        }
        Date date = new Date();
        String timeStamp = timeFormat.format(date);
        String SESSIONID = NetSeqUtils.getSessionId();
        String seq = NetSeqUtils.currentSeq();
        // The session folder is created on the calling thread before the write is posted, so the
        // path exists when the IO thread opens the file.
        sessionDir = new File(recordDir, "session_" + SESSIONID);
        if (!sessionDir.exists()) {
            sessionDir.mkdir();
        }
        sessionPath = sessionDir.getAbsolutePath();
        String dataFile = sessionPath + "/" + seq + "_route_" + timeStamp;

        ioHandler.post(new java.lang.Runnable() {
            @Override
            public void run() {
                try (FileOutputStream fos = new FileOutputStream(dataFile)) {
                    fos.write(rawData);
                } catch (Exception e) {
                    HWLog.i(TAG, "save error " + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Builds a GPS-provider fix with a fixed speed of 10 (Android Location speed is in m/s) and
     * passes it to the location manager as a simulated location.
     */
    public final void simulateLocation2(LatLng point) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(point.latitude);
        loc.setLongitude(point.longitude);
        loc.setSpeed(10.f);
        DIDILocation diLoc = DIDILocation.fromLocation(loc, "gps", 0, HWSystem.currentTime());
        NaviLocationManager.getInstance().simulateLocation(diLoc);
    }


    /**
     * Writes the points as "lng,lat;" pairs on one line to "<seq>_traj_<dataName>" in the session
     * folder. This is the format the traj_data broadcast reads back.
     */
    public static void saveTrajectory(String dataName, List<LatLng> mPoints) {
        if (!NaviConfigUtils.isRecordEnabled()) {
            return;
        }
        interpolate(mPoints, 10.0);
        String SESSIONID = NetSeqUtils.getSessionId();
        String seq = NetSeqUtils.currentSeq();
        sessionDir = new File(recordDir, "session_" + SESSIONID);
        if (!sessionDir.exists()) {
            sessionDir.mkdir();
        }
        sessionPath = sessionDir.getAbsolutePath();
        String saveName = sessionPath + "/" + seq + "_traj_" + dataName;
        StringBuffer ll = new StringBuffer();
        for (LatLng p : mPoints) {
            ll.append(p.longitude);
            ll.append(",");
            ll.append(p.latitude);
            ll.append(";");
        }
        String latlng = ll.toString();

        ioHandler.post(new java.lang.Runnable() {
            @Override
            public void run() {
                try (FileWriter writer = new FileWriter(saveName)) {
                    writer.write(latlng);
                    writer.write(System.lineSeparator());
                } catch (Exception e) {
                    HWLog.i(TAG, "save error " + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Inserts evenly spaced points so consecutive points are at most about interval apart. Each
     * following point is appended after its inserted points, and the input's first point is not
     * added. At least one point is required, because an empty list makes the final get(-1) throw.
     */
    public static List<LatLng> interpolate(List<LatLng> points, double interval) {
        List<LatLng> newPoints = new ArrayList<>();

        for (int i = 0; i < points.size() - 1; i++) {
            LatLng p1 = points.get(i);
            LatLng p2 = points.get(i + 1);

            // 计算两点间插入点的个数
            int k = (int) Math.ceil(DistanceUtils.distance(p1, p2) / interval);

            // 插入点
            for (int j = 1; j < k; j++) {
                // 计算插入点的坐标
                double r = (double) j / k;
                // This is linear blending in raw degrees, which is adequate for the short gaps
                // produced here.
                double lat = r * p2.latitude + (1 - r) * p1.latitude;
                double lng = r * p2.longitude + (1 - r) * p1.longitude;

                newPoints.add(new LatLng(lat, lng));
            }
        }

        // 添加最后一个点
        newPoints.add(points.get(points.size() - 1));

        return newPoints;
    }

    /**
     * Only the receiver is unregistered. The static IO thread and any pending playback callbacks
     * are not touched here.
     */
    public void release() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
