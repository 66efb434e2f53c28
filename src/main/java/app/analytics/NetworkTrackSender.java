/*
 * Adds app state, network conditions, IP stack and long-connection transport details to an HTTP
 * tracking event's parameter map, then passes the map to MASSDK. The static init must run first to
 * create the shared monitors held in static fields. Until it has run, handle skips the app-state
 * and network sections. A failure while adding fields is swallowed so the event is still reported,
 * and a failure in the upload call is only logged.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.push.PushClient;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didiglobal.rabbit.stat.TransCall;

import app.monitor.AppStateMonitor;
import app.monitor.IpStackUtils;
import app.monitor.NetworkInfo2;
import monitor.TrackLogger;
import push.PushSwitch;

import java.util.HashMap;

import app.net.config.EventSink;

public class NetworkTrackSender extends EventSink {

    public static NetworkInfo2 networkInfo;
    public static AppStateMonitor appStateInfo;

    /**
     * Being synchronized and null-checked means repeated or concurrent calls create each monitor
     * at most once.
     */
    public static synchronized void init(Context context) {
        //统计App的状态信息
        if (appStateInfo == null) {
            appStateInfo = new AppStateMonitor(context);
        }
        //统计网络状况
        if (networkInfo == null) {
            networkInfo = new NetworkInfo2(context);
        }
    }

    @Override
    public void handle(HashMap<String, Object> params) {
        // A null or empty map returns at once: nothing is logged and nothing is reported.
        if (params == null || params.isEmpty()) {
            return;
        }
        try {
            //appState、bkgDur
            if (appStateInfo != null) {
                params.put("appState", appStateInfo.getState());
                if (appStateInfo.isBackground()) {
                    params.put("bkgDur", appStateInfo.getBackgroundDuration());
                }
            }

            //网络状况：dcs、oss、proxy和vpn
            if (networkInfo != null) {
                // dcs and oss are added only while the network is available, but proxy and vpn are
                // added whenever they are non-empty.
                if (!networkInfo.isNetworkUnavailable()) {
                    params.put("dcs", networkInfo.getDcs());
                    params.put("oss", networkInfo.getOss());
                }

                String proxy = networkInfo.getProxy();
                if (!TextUtils.isEmpty(proxy)) {
                    params.put("proxy", proxy);
                }

                String vpn = networkInfo.getVpn();
                if (!TextUtils.isEmpty(vpn)) {
                    params.put("vpn", vpn);
                }
            }

            //向服务端上报当前 IP 协议栈
            params.put("ipStack", IpStackUtils.getIpStack());
            params.put("cfg", "Carrot");

            //长链埋点
            boolean pushEnabled = PushSwitch.isEnabled();
            if (pushEnabled) {
                Object ostate = params.get("llstate");
                // A missing llstate counts as none_trans. A value that is not an Integer makes the
                // cast throw, and the catch below then skips the remaining push fields.
                int tranState = ostate == null ? TransCall.TransState.none_trans.getValue() : (int) (ostate);
                if (tranState != TransCall.TransState.success_trans.getValue() &&
                        tranState != TransCall.TransState.failed_trans.getValue()) {
                    //此处仅对成功失败两种状态的请求向服务端上报传输层信息。
                } else {
                    PushClient pushClient = PushClient.getClient();
                    String transAddr = pushClient.getConnectIp() + ":" + pushClient.getConnectPort();
                    if (!TextUtils.isEmpty(transAddr)) {
                        params.put("transAddr", transAddr); //目前连接的长链服务器IP:Port
                        // A success_trans request gets only transAddr, while failed_trans also
                        // gets pushStat.
                        if (tranState == TransCall.TransState.failed_trans.getValue()) {
                            //未连接返回-1，否则返回1
                            params.put("pushStat", pushClient.isConnected() ? 1 : -1);
                        }
                    }
                }
            } else {
                params.put("pushStat", -2); //长链未开启
            }
        } catch (Throwable e) {
            //附加信息收集失败时仍继续上报
        }

        // This warning is logged even when adding the fields failed, because the catch above lets
        // execution continue.
        TrackLogger.logWarn("OmegaSender", "网络埋点回调已经执行！！");

        try {
            MASSDK.trackHttpTransactionEvent(params);
        } catch (Throwable e) {
            TrackLogger.logWarn("OmegaSender", "请务必接入MASSDK，不然埋点上传失败");
        }
    }
}
