/*
 * Formats and logs HTTP request statistics, but only for route requests. logStatistics hands a
 * StatisticalContext to formatStatistics. That method returns an empty string unless isRoutePath
 * finds one of the routePaths fragments in the URL; otherwise it builds one line of totals
 * followed by per-attempt timing details. Non-empty text goes to logHttp under a single tag.
 * Exceptions are swallowed in both formatting and logging, so callers never see them.
 */
package com.didi.hawaii.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;

import didihttp.StatisticalContext;
import didihttp.StatisticalDetail;

import java.util.ArrayList;
import java.util.Collection;

public class HWNetAssistant {
    @NonNull
    public static final ArrayList<String> routePaths = new ArrayList<String>() {{
        add("/orderroute/");
        add("/didiroute/");
        add("/galroto");
    }};

    /**
     * http的日志输出入口
     * @param log 需要输出的日志
     */
    public static void logHttp(String log) {
        HWLog.info("HTTPNetWork", log);
    }

    /**
     * http的统计检测入口
     * @param statisticalContext 统计上下文
     */
    public static void logStatistics(StatisticalContext statisticalContext) {
        if (statisticalContext == null) {
            return;
        }
        try {
            String log = formatStatistics(statisticalContext);
            // An empty result means a non-route request or a formatting failure, so nothing is
            // logged.
            if (!TextUtils.isEmpty(log)) {
                logHttp(log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化统计数据
     * @param statisticalContext 统计上下文
     * @return 格式化后的统计文本，非路线请求或出错时为空串
     */
    public static String formatStatistics(StatisticalContext statisticalContext) {

        if (statisticalContext == null) {
            return "";
        }

        try {
            // All values are read before the route filter; a failure in any getter, such as a null
            // request, is caught below and yields an empty string.
            String url = statisticalContext.getRequest().getUrl().toString();
            int retry = statisticalContext.getRetryCount();
            long cost = statisticalContext.getCost();
            long waitTime = statisticalContext.getWaitTime();
            long transTime = statisticalContext.getTransTime();
            int state = statisticalContext.getState();

            if (!isRoutePath(url)) return "";

            Collection<StatisticalDetail> details = statisticalContext.getDetails();
            String detailStr = "";
            if (!CollectionsUtils.isEmpty(details)) {
                // Each detail appends its own segment with the total cost and the start and end
                // times of the DNS, connect, handshake, request and receive phases; segments are
                // joined directly, one after another.
                for (StatisticalDetail statisticalDetail : details) {
                    detailStr += " cost:" + statisticalDetail.getCost() + "st:" +
                            statisticalDetail.getStartTime() + " et:" + statisticalDetail.getEndTime() +
                            " dnsTime:" + statisticalDetail.getDnsTime() + " st:" + statisticalDetail.getDnsStartTime() + " et:" + statisticalDetail.getDnsEndTime() +
                            " connectTime:" + statisticalDetail.getConnectTime() + " st:" + statisticalDetail.getConnectStartTime() + " et:" + statisticalDetail.getConnectEndTime() +
                            " HandShake:" + statisticalDetail.getHandShakeTime() + " st:" + statisticalDetail.getHandShakeStartTime() + " et:" + statisticalDetail.getHandShakeEndTime() +
                            " requestTime: " +
                            statisticalDetail.getRequestTime() + " st:" + statisticalDetail.getRequestStartTime() + " et:" + statisticalDetail.getRequestEndTime() +
                            " receiveTime:" + statisticalDetail.getReceiveTime() + " st:" + statisticalDetail.getReceiveStartTime() + " et:" + statisticalDetail.getReceiveEndTime();
                }
            }

            // Prepends the summary, e.g. "url:… cost:120 transTime:80 waitTime:40 state:… retry:0
            // detail:" followed by the detail segments, or nothing after "detail:" when there are
            // none.
            detailStr = "url:" + url + " cost:" + cost + " transTime:" + transTime + " waitTime:" + waitTime + " state:" + state + " retry:" + retry + " detail:" + detailStr;

            return detailStr;
        } catch (Exception e) {
        }

        // Reached only when formatting threw, since every normal path returns earlier.
        return "";
    }

    /**
     * url path 是否属于需要处理
     * @param url 请求地址
     * @return 包含任一路线路径时为 true
     */
    public static boolean isRoutePath(String url) {
        boolean ret = false;
        // A null or empty URL is never a route.
        if (TextUtils.isEmpty(url)) {
            return ret;
        } else {
            for (String pathSub : routePaths) {
                // The first matching fragment ends the scan; "/galroto" has no trailing slash, so
                // it also matches longer segments that begin with it.
                if (url.contains(pathSub)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

}
