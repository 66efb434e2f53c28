/*
 * Defines the VDR location provider API and hands out one process-wide instance of it. getInstance
 * lazily builds the concrete provider from the v2p package. Callers then start it, feed it GPS
 * fixes, link info and tunnel status, and stop it. The tunnel and output constants are the values
 * meant for setTunnelStatus and setOutputStatus.
 */
package locsdk.vdr;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.v2p.DidiVDRLocationProvider;

import java.util.Map;

public abstract class SolriRaProvider {
    /**
     * 隧道状态-出隧道
     */
    public static final int TUNNEL_STATUS_EXIT = 0;
    /**
     * 隧道状态-就绪，准备进隧道
     */
    public static final int TUNNEL_STATUS_READY = 1;
    /**
     * 隧道状态-进入隧道
     */
    public static final int TUNNEL_STATUS_IN = 2;
    /**
     * 无定位输出
     */
    public static final int VDR_OUTPUT_STATUS_NO_OUTPUT = 0;
    /**
     * GPS 定位输出
     */
    public static final int VDR_OUTPUT_STATUS_SRC_GPS = 1;
    /**
     * VDR 定位输出
     */
    public static final int VDR_OUTPUT_STATUS_SRC_VDR = 2;
    /**
     * filter定位输出
     */
    public static final int VDR_OUTPUT_STATUS_FILTER = 3;
    /**
     * 惯导定位输出
     */
    public static final int VDR_OUTPUT_STATUS_SRC_INERTIAL = 4;
    /**
     * 综合定位输出
     */
    public static final int VDR_OUTPUT_STATUS_SRC_FUSED = 5;
    public static final boolean FOR_DEBUG = false;

    /**
     * Shared singleton; it stays null until the first getInstance call.
     */
    public static SolriRaProvider instance;

    /**
     * 获取实例
     *
     * @param context     ctx
     * @param workHandler 工作线程回调handler
     * @return 实例
     */
    public static SolriRaProvider getInstance(Context context, Handler workHandler, boolean enableUpdatePhoneSensorsVDR) {
        // Double-checked locking: only the first call's context and handler are used, and every
        // later call returns that same instance whatever arguments it passes.
        if (instance == null) {
            synchronized (SolriRaProvider.class) {
                if (instance == null) {
                    // The application context is stored instead of the passed one, so the
                    // singleton does not keep an Activity or other short-lived context alive.
                    instance = new DidiVDRLocationProvider(context.getApplicationContext(), workHandler);
                }
            }
        }
        return instance;
    }

    /**
     * 开始VDR
     */
    public abstract void start();

    /**
     * on linkInfo
     */
    public abstract void onLinkInfo(VDRLinkInfo linkInfo);

    /**
     * GPS 数据
     *
     * @param location gps 数据
     */
    public abstract void onLocation(Location location);

    /**
     * 传入车道拓扑信息
     */
    @Deprecated
    public abstract void setGeoPoints(GeoPoint[] points);

    /**
     * 结束VDR
     */
    public abstract void stop();

    /**
     * 当前是否处于运行状态
     *
     * @return 当前是否处于运行状态
     */
    public abstract boolean isStarted();

    /**
     * 设置当前隧道状态
     */
    public abstract void setTunnelStatus(int status);

    /**
     * 获取最后一个定位
     */
    public DidiVDRLocation getLastLocation() {
        // The default returns null, so callers must handle providers that do not override this.
        return null;
    }

    /**
     * 注入FLP轨迹点
     */
    public void onFlpPosition(FLPPosition pos) {
    }

    /**
     * 定位回调接口
     */
    @Deprecated
    public abstract void onStatus(boolean started, Map<String, String> extras);

    /**
     * 蓝牙Reever 传感器信息
     */
    @Deprecated
    public abstract void onLegacyPosition(LegacyPosition pos);

    public abstract void onDebugInfo(String info);

    /**
     * 设置定位输出是综合定位还是惯导定位
     *
     * @param outputStatus 输出状态（惯导定位/综合定位）
     */
    public abstract void setOutputStatus(int outputStatus);
}
