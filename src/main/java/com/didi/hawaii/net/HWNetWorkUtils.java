/*
 * Reports network quality in two separate ways. getNetState turns the type held by the shared
 * NetStateMonitor into an integer code. getNetWorkState asks the system ConnectivityManager for
 * the active network's capabilities and grades the link by its downstream bandwidth against
 * WEAK_NETWORK_THRESHOLD_KBPS. The class holds no state of its own, and getNetWorkState logs
 * through the private log helper under one fixed tag.
 */
package com.didi.hawaii.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.Keep;

import com.didi.hawaii.log.HWLog;
import com.didiglobal.teemo.NetStateMonitor;
import com.didiglobal.teemo.Type;
import com.peltelin.driver.util.SystemUtil;

@Keep
public class HWNetWorkUtils {

    /**
     * Downstream bandwidth in kbps below which getNetWorkState reports WEAK: an estimate of 799
     * gives WEAK, and 800 gives CONNECT.
     */
    public static final int WEAK_NETWORK_THRESHOLD_KBPS = 800;

    /**
     * Result of getNetWorkState; UNKNOWN means no connectivity manager was obtained or the query
     * threw.
     */
    public enum NetWorkState {
        UNKNOWN,
        WEAK,
        DISCONNECT,
        CONNECT
    }

    /**
     *
     * -2：差网
     * -3：离线
     * -4：未知
     * 0：正常
     *
     * @return 网络状态码
     */
    public static int getNetState() {
        // Starts at -4 (unknown), so any type other than NORMAL, WEAK or OFFLINE, including null,
        // returns -4 unchanged.
        int netState = -4;

        Type type = NetStateMonitor.INSTANCE.getNetworkInfo().getNetType();
        if(type == Type.NORMAL) {
            netState = 0;
        } else if (type == Type.WEAK) {
            netState = -2;
        } else if (type == Type.OFFLINE) {
            netState = -3;
        }

        return netState;
    }


    //查询网络状态
    public static NetWorkState getNetWorkState(Context context){
        try {
            //得到连接管理器对象
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    SystemUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // A null capabilities object, as for an absent active network, counts as
                // disconnected rather than unknown.
                if (capabilities == null) {
                    log("capabilities=null");
                    return NetWorkState.DISCONNECT;
                }
                int upBandWidth = capabilities.getLinkUpstreamBandwidthKbps();
                int downBandWidth = capabilities.getLinkDownstreamBandwidthKbps();

                log(upBandWidth + " " + downBandWidth);

                // Only the downstream estimate decides the grade, and the upstream value is only
                // logged; e.g. 0 gives DISCONNECT, 500 gives WEAK and 2000 gives CONNECT.
                if (downBandWidth <= 0) {
                    return NetWorkState.DISCONNECT;
                } else if (downBandWidth < WEAK_NETWORK_THRESHOLD_KBPS) {
                    return NetWorkState.WEAK;
                } else {
                    return NetWorkState.CONNECT;
                }
            }
        } catch (Exception e) {
            // Any exception during the query is printed and logged, then falls through to UNKNOWN.
            e.printStackTrace();
            log("exception");
        }
        return NetWorkState.UNKNOWN;
    }


    //日志方法
    private static void log(String msg) {
        HWLog.info("NetWorkConn", msg);
    }

}
