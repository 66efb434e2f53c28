/*
 * Builds the request parameter maps for the one-key report endpoints (verification, report,
 * reverse geocoding, config fetch, event detail and update, report history and count, comments,
 * group id) from inputs such as FixInfo, ReportEventInfo and ReportItem. It also wraps RpcService
 * instances in dynamic proxies. Most builders start from an empty HashMap and put fixed and
 * conditional keys in order, so a later put replaces an earlier one under the same key. They then
 * log the finished map through EventLogger, masking token and ticket through toLogString where
 * that is used. buildReportParams and buildAppUpdateParams call addSubReportParam, which walks the
 * selected options of a nested tree through the recursive getSubReportType. They also call
 * addProductKey, which overwrites productid and acckey with fixed values. Each create method gets
 * a service from RpcServiceFactory and returns a java.lang.reflect.Proxy whose
 * RpcInvocationHandler forwards every call to that service.
 */
package keyreport;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.ReportException;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.CommentRpcService;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.ConfigRpcService;
import com.didi.sdk.keyreport.tools.DetailRpcService;
import com.didi.sdk.keyreport.tools.GroupRpcService;
import com.didi.sdk.keyreport.tools.KeyReportLog;
import com.didi.sdk.keyreport.tools.KeyReportRpcService;
import com.didi.sdk.keyreport.tools.ReportRpcService;
import com.didi.sdk.keyreport.tools.SenderRpcService;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.ReverseParam;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest;
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import device.DeviceUtil;

import eventreport.ReportEventInfo;
import eventreport.TrafficInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装一键上报各接口的请求参数，并创建 RPC 服务代理
 */
public class ReportParamBuilder {

    /**
     * 核验事件接口
     */
    public static HashMap<String, Object> buildVerificationEventParams(VerificationEventParam param) {
        // Each string field is put only when non-empty, so the server sees an absent key rather
        // than an empty string; lang is the one string that always gets a value.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(param.productId)) {
            params.put("product_id", param.productId);
        }
        if (!TextUtils.isEmpty(param.accKey)) {
            params.put("acc_key", param.accKey);
        }
        if (!TextUtils.isEmpty(param.appVersion)) {
            params.put("app_version", param.appVersion);
        }
        if (!TextUtils.isEmpty(param.platform)) {
            params.put("platform", param.platform);
        }
        if (!TextUtils.isEmpty(param.appId)) {
            params.put("app_id", param.appId);
        }
        if (!TextUtils.isEmpty(param.requesterType)) {
            params.put("requester_type", param.requesterType);
        }
        if (!TextUtils.isEmpty(param.token)) {
            params.put("token", param.token);
        }
        // 未传语言时默认 zh-CN
        if (!TextUtils.isEmpty(param.lang)) {
            params.put("lang", param.lang);
        } else {
            params.put("lang", "zh-CN");
        }
        if (!TextUtils.isEmpty(param.callerId)) {
            params.put("caller_id", param.callerId);
        }
        if (!TextUtils.isEmpty(param.extendParam)) {
            params.put("extend_param", param.extendParam);
        }
        if (!TextUtils.isEmpty(param.apiName)) {
            params.put("api_name", param.apiName);
        }
        if (!TextUtils.isEmpty(param.op)) {
            params.put("op", param.op);
        }
        if (!TextUtils.isEmpty(param.userId)) {
            params.put("userid", param.userId);
        }
        // usertype, mid, mresult, route_id, duration, order_id and mtype are put without any
        // check, so these keys are always present, even when their values are null or zero.
        params.put("usertype", param.userType);
        params.put("mid", param.mid);
        params.put("mresult", param.result);
        params.put("route_id", param.route_id);
        if (!TextUtils.isEmpty(param.logid)) {
            params.put("logid", param.logid);
        }
        params.put("duration", param.duration);
        params.put("order_id", param.order_id);
        params.put("mtype", param.mType);
        // Logged through toLogString, so the token shows as *** in the log while the returned map
        // keeps the real value.
        EventLogger.error("ONE_KEY_REPORT_BAMAI", " getVerificationEventParam: %s", toLogString(params));
        return params;
    }

    /**
     * Returns true only when a non-empty sub type was found and written under parameterName,
     * replacing whatever was there; in buildReportParams that is the reporttype just set from
     * showInfo.report_type. With multi-select on, or with no parallel options, the map is left
     * unchanged. Selected leaves that carry their own parameter_name are still written into params
     * by getSubReportType, even when the returned sub type turns out empty.
     */
    public static boolean addSubReportParam(String parameterName, ReportItem reportItem, HashMap<String, Object> params) {
        // 仅在不支持多选且有平级选项时追加子类型
        if (KeyReportConfig.SUPPORT_MULTI_SELECT || reportItem.showInfo.parallel_list.isEmpty()) {
            return false;
        } else {
            // parameterName：此参数要传到哪一个字段
            String subReportType = getSubReportType(params, reportItem.showInfo.parallel_list);
            KeyReportLog.info("ReportRowan", "subReportType:" + subReportType);
            if (!TextUtils.isEmpty(subReportType)) {
                params.put(parameterName, subReportType);
                return true;
            }
            return false;
        }
    }

    // 递归查找选中项的子上报类型
    public static String getSubReportType(HashMap<String, Object> params, ArrayList<ItemShowInfo.ParallelItemInfo> subItems) {
        // A null or empty list yields "", while a non-empty list with no selected leaf yields
        // null; callers test the result with TextUtils.isEmpty, which treats both the same.
        if (subItems == null || subItems.isEmpty()) {
            KeyReportLog.info("ReportRowan", "Get sub item it error.");
            return "";
        }
        String subReportType = null;
        // Scans every group; the break below leaves only the current group's item loop, so a
        // selected leaf in a later group replaces the value from an earlier one. Example: group 1
        // has a selected leaf with sub_report_type "3" and group 2 one with "7", neither with
        // parameter_name, so the result is "7".
        for (ItemShowInfo.ParallelItemInfo parallel : subItems) {
            if (parallel.report_list != null && !parallel.report_list.isEmpty()) {
                for (ItemShowInfo.EventItemInfo itemInfo : parallel.report_list) {
                    if (itemInfo != null && itemInfo.is_selected) {
                        // A selected item with its own children is descended into and the child
                        // result replaces subReportType even when that result is null; no break
                        // follows, so later selected items in the same group are still examined.
                        if (itemInfo.parallel_list != null && !itemInfo.parallel_list.isEmpty()) {
                            // 迭代子集
                            subReportType = getSubReportType(params, itemInfo.parallel_list);
                        } else {
                            // A leaf with parameter_name goes into params under that name and
                            // leaves the return value untouched, so one selection can feed an
                            // extra request key instead of reporttype.
                            if (!TextUtils.isEmpty(itemInfo.parameter_name)) {
                                // 有参数名时，以该参数名单独传值
                                params.put(itemInfo.parameter_name, itemInfo.sub_report_type);
                                KeyReportLog.info("ReportRowan", "Get special parameter:%s, value:%s", itemInfo.parameter_name, itemInfo.sub_report_type);
                            } else {
                                KeyReportLog.info("ReportRowan", "Get parameter_name null title:%s, value:%s", itemInfo.sub_report_title, itemInfo.sub_report_type);
                                subReportType = itemInfo.sub_report_type;
                            }
                            // Only the first selected leaf in a group is taken; any later selected
                            // items in that group are skipped.
                            break;
                        }
                    }
                }
            }
        }

        return subReportType;
    }

    /**
     * 组装上报接口参数
     */
    public static HashMap buildReportParams(Context context, ReportItem item, FixInfo fixInfo, ReportEventInfo eventInfo) {
        // fixInfo, eventInfo, item.extraInfo and item.showInfo are dereferenced without null
        // checks, so all must be non-null.
        HashMap<String, Object> params = new HashMap<>();
        TrafficInfo trafficInfo = item.trafficInfo;
        // Set first from eventInfo so that a non-empty trafficInfo.entrance_id can replace it
        // below.
        params.put("entrance_id", eventInfo.getEntranceId());
        if (trafficInfo != null) {

            // trafficInfo 中有 entrance_id 时覆盖
            if (!TextUtils.isEmpty(trafficInfo.entrance_id)) {
                params.put("entrance_id", trafficInfo.entrance_id);
            }

            // 设置Extend
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event_id", trafficInfo.MessageId);
                params.put("extend", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        params.put("op", item.extraInfo.mOp);

        params.put("srcid", "1");
        params.put("platform", "1");
        params.put("reportmode", item.showInfo.reportMode);
        // usertype is 1 for a driver or when FixInfo's user type is "1", otherwise 2;
        // buildFetchConfigParams uses the same rule.
        if (CommonUtil.isDriver(fixInfo)) {
            params.put("usertype", 1);
        } else if ("1".equals(fixInfo.getUserType())) {
            params.put("usertype", 1);
        } else {
            params.put("usertype", 2);
        }

        if (item.mapParameter != null) {
            if (!TextUtils.isEmpty(item.mapParameter.address)) {
                // address 不作为参数上传
                "null".equals(item.mapParameter.address);
            }
            // Only the user-amended address is sent, as poiname; the literal text "null" counts as
            // absent here and for poiid.
            if (!TextUtils.isEmpty(item.mapParameter.addressAmend) && !"null".equals(item.mapParameter.addressAmend)) {
                // 用户修改后的地址
                params.put("poiname", item.mapParameter.addressAmend);
            }
            if (!TextUtils.isEmpty(item.mapParameter.poiid) && !"null".equals(item.mapParameter
                    .poiid)) {
                params.put("poiid", item.mapParameter.poiid);
            }
        }
        // sdk版本号
        if (!TextUtils.isEmpty(fixInfo.getSdkVersion())) {
            params.put("sdkver", fixInfo.getSdkVersion());
        }
        // userid, appver and businessid are put even when null, unlike the optional keys around
        // them.
        params.put("userid", fixInfo.getUserId());
        // 昵称
        if (!TextUtils.isEmpty(fixInfo.getNickname())) {
            params.put("nickname", fixInfo.getNickname());
        }
        // 客户端（应用）版本
        params.put("appver", fixInfo.getAppVersion());
        params.put("businessid", fixInfo.getProductId());
        //用户态
        if (!TextUtils.isEmpty(fixInfo.getToken())) {
            params.put("token", fixInfo.getToken());
        }
        if (!TextUtils.isEmpty(eventInfo.getRouteID())) {
            params.put("routeid", eventInfo.getRouteID());
        }

        if (!TextUtils.isEmpty(eventInfo.getOrderID())) {
            params.put("orderid", eventInfo.getOrderID());
        }

        if (!TextUtils.isEmpty(eventInfo.getTravelID())) {
            params.put("travelid", eventInfo.getTravelID());
        }

        // 方向
        if (!TextUtils.isEmpty(eventInfo.getDirection())) {
            params.put("direction", eventInfo.getDirection());
        }

        // reporttype starts as the item's top-level type and is replaced by the selected sub type
        // when addSubReportParam finds one.
        params.put("reporttype", item.showInfo.report_type);
        addSubReportParam("reporttype", item, params);

        // 更新标记 0 不更新   1 更新
        params.put("updateable", item.extraInfo.driverNeedUpdateToast ? 1 : 0);
        // 详情
        if (!TextUtils.isEmpty(item.extraInfo.mDescription)) {
            params.put("description", item.extraInfo.mDescription);
        }

        // 上报时所在的经纬度
        DIDILocation location = CommonUtil.getLocation(context);
        if (location != null) {
            params.put("locationx", location.fiftyninewfximhtw());
            params.put("locationy", location.fiftynineqlabfm());
        }

        // product key
        addProductKey(params);

        // 检查参数是否正确
        if (KeyReportConfig.DEBUG_MODE) {
            // Runs only in debug mode, so a required key holding null throws ReportException
            // during development and passes through otherwise; the check comes before the log
            // call, so a failed check leaves no log line.
            validateParams(item, params, fixInfo);
        }

        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getReportParameter: %s", toLogString(params));

        return params;
    }

    /**
     * Overwrites productid with 30000 and acckey with a fixed key, replacing anything put earlier
     * under those exact keys, which is why callers invoke it after their other puts. The raw
     * HashMap type accepts maps of any value type.
     */
    public static void addProductKey(HashMap params) {
        params.put("productid", 30000);
        params.put("acckey", "ACC_KEY_PLACEHOLDER");
    }

    // token/ticket 不写入日志
    private static String toLogString(HashMap<String, Object> params) {
        // Masks a copy, so the map returned to callers still holds the real token and ticket; keys
        // that are absent stay absent rather than appearing as ***.
        HashMap<String, Object> copy = new HashMap<>(params);
        if (copy.containsKey("token")) {
            copy.put("token", "***");
        }
        if (copy.containsKey("ticket")) {
            copy.put("ticket", "***");
        }
        return CommonUtil.mapToString(copy);
    }

    /**
     * 地图逆地理接口
     */
    public static HashMap<String, Object> buildReverseParams(Context context, LatLng latLng, String businessId) {
        // Only productid and the two map coordinates come from the inputs; the other ReverseParam
        // fields are read as ReverseParam's own initialisation leaves them.
        ReverseParam reverseParam = buildReverseParam(latLng, businessId);

        HashMap<String, Object> params = new HashMap<>();
        if (reverseParam == null) {
            return params;
        }

        params.put("if_version", 1);

        // 产品线ID
        params.put("productid", reverseParam.productid);

        // This datatype value is replaced further down by the string "1", so the request always
        // carries "1".
        params.put("datatype", reverseParam.isPassenger);
        // 地图类型
        params.put("maptype", reverseParam.mapType);

        // 经纬度
        params.put("from_lng", reverseParam.reverseLng);
        params.put("from_lat", reverseParam.reverseLat);
        // 定位经纬度
        params.put("plng", reverseParam.userLng);
        params.put("plat", reverseParam.userLat);

        params.put("is_history", boolToInt(reverseParam.isHistory));
        params.put("is_filter_recom", boolToInt(reverseParam.isFilterRecom));
        params.put("is_fence", boolToInt(reverseParam.isFence));
        // 乘客id
        params.put("passengerid", reverseParam.passengerId);
        params.put("strategy", reverseParam.strategy);
        params.put("sdkmaptype", reverseParam.mapSdkType);
        // The acc key is derived from the parsed productid, so the fallback id chosen in
        // buildReverseParam also selects the acc key.
        params.put("acckey", CommonUtil.getAccKey(reverseParam.productid));
        params.put("datatype", "1");

        // 手机型号
        if (context != null) {
            // The device model is read through the application context; with a null context the
            // model key is omitted.
            String model = DeviceUtil.getModel(context.getApplicationContext());
            params.put("model", model);
        }

        //如果被赋值了才传
        if (reverseParam.maplevel != null && !TextUtils.isEmpty(reverseParam.maplevel)) {
            params.put("maplevel", reverseParam.maplevel);
        }
        // Logged with mapToString directly, without toLogString masking; this map holds no token
        // or ticket key.
        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getReverseParameter: %s", CommonUtil.mapToString(params));
        return params;
    }


    /**
     * A businessId that is null or not a decimal integer makes parseInt throw
     * NumberFormatException, and productid falls back to 260. For example, "abc" gives 260 and "7"
     * gives 7. latLng must be non-null.
     */
    public static ReverseParam buildReverseParam(LatLng latLng, String businessId) {
        ReverseParam reverseParam = new ReverseParam();
        try {
            reverseParam.productid = Integer.parseInt(businessId);
        } catch (NumberFormatException e) {
            reverseParam.productid = 260;
        }
        // 从地图传入的经纬度
        reverseParam.reverseLat = latLng.latitude;
        reverseParam.reverseLng = latLng.longitude;
        return reverseParam;
    }

    /**
     * Flags go to the server as 1 or 0.
     */
    public static int boolToInt(boolean flag) {
        return flag ? 1 : 0;
    }

    /**
     * 拉取配置接口
     */
    public static HashMap buildFetchConfigParams(FixInfo fixInfo, ReportEventInfo eventInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("urbo", eventInfo.getDestination());
        params.put("entrance_id", eventInfo.getEntranceId());
        // platform is the integer 2 here and in the detail and update maps, while the report map
        // sends the string "1" and the user history query the integer 1.
        params.put("platform", 2);
        params.put("requester_type", fixInfo.getRequesterType());
        // The product id is sent under both product_id and productid.
        params.put("product_id", fixInfo.getProductId());
        params.put("productid", fixInfo.getProductId());

        if (CommonUtil.isDriver(fixInfo)) {
            params.put("usertype", 1);
        } else if ("1".equals(fixInfo.getUserType())) {
            params.put("usertype", 1);
        } else {
            params.put("usertype", 2);
        }

        // 账户KEY
        String accKey = fixInfo.getAccKey();
        // When FixInfo has no acc key it is derived from the product id. The non-empty check
        // avoids parsing an empty id, but a non-numeric id still makes Integer.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(accKey) && !TextUtils.isEmpty(fixInfo.getProductId())) {
            accKey = CommonUtil.getAccKey(Integer.valueOf(fixInfo.getProductId()));
        }

        // The same key is sent as both acckey and acc_key; it stays null or empty when FixInfo has
        // none and the product id is empty.
        params.put("acckey", accKey);
        params.put("acc_key", accKey);


        if (!TextUtils.isEmpty(fixInfo.getToken())) {
            params.put("token", fixInfo.getToken());
        }

        String orderStatus = eventInfo.getOrderStatus();
        if (TextUtils.isEmpty(orderStatus)) {
            // 未传时默认 0
            params.put("order_status", "0");
        } else {
            params.put("order_status", orderStatus);
        }

        if (!TextUtils.isEmpty(eventInfo.getOrderType())) {
            params.put("order_type", eventInfo.getOrderType());
        }

        // 是否拼车单
        if (!TextUtils.isEmpty(eventInfo.getCarpool())) {
            params.put("carpool", eventInfo.getCarpool());
        }

        // 客户端（应用）版本
        params.put("app_version", fixInfo.getAppVersion());
        // group_name comes from an Apollo experiment chosen by driver versus passenger; see
        // getGroupName.
        String groupName = getGroupName(CommonUtil.isDriver(fixInfo));
        params.put("group_name", groupName);

        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getFetchConfigParameter %s", toLogString(params));
        return params;
    }

    /**
     * Picks the driver or passenger toggle by its name, so each role reads its own experiment.
     */
    public static String getGroupName(boolean isDriver) {
        String groupName = "empty";
        IToggle valuesToggle = null;
        if (isDriver) {
            valuesToggle = Apollo.fiftyninendqqf("one_key_driver_512_version_Android");
        } else {
            valuesToggle = Apollo.fiftyninendqqf("onekey_report_520_version_Android");
        }
        // The experiment's group_name parameter, defaulting to "empty", is returned only when
        // fiftynineiwnxg() on the toggle returns true and fiftyninebiqhij() gives a non-null
        // experiment. Every other case falls through and returns "empty", and only that fallback
        // path is logged.
        if (valuesToggle != null && valuesToggle.fiftynineiwnxg()) {
            IExperiment experiment = valuesToggle.fiftyninebiqhij();
            if (experiment != null) {
                return experiment.fiftynineeokcbje("group_name", "empty");
            }
        }
        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getGroupName %s", groupName);

        return groupName;
    }


    /**
     * 上报接口
     */
    public static HashMap<String, Object> buildAppUpdateParams(Context context, ReportItem reportItem, String mType,
                                                               String address, String description, MapParameter mapParameter, String token) {
        // mapParameter and reportItem.showInfo are dereferenced directly and must be non-null;
        // mType is sent as reportid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("op", "didiappupdate");
        params.put("srcid", "1");
        params.put("description", description);
        // The map's address is sent only when non-empty and not the text "null"; poiname is put
        // unconditionally, even when null. locationx takes the longitude and locationy the
        // latitude.
        if (!TextUtils.isEmpty(mapParameter.address) && !"null".equals(mapParameter.address)) {
            params.put("address", mapParameter.address);
        }
        params.put("poiname", mapParameter.addressAmend);
        params.put("locationx", mapParameter.longitude);
        params.put("locationy", mapParameter.latitude);
        params.put("reportid", mType);
        // The raw token goes into the request; toLogString masks it only in the log line.
        params.put("token", token);
        KeyReportLog.info("ReportRowan", "address:%s, latitude:%s, longitude:%s", mapParameter.address, mapParameter.latitude, mapParameter.longitude);

        params.put("reporttype", reportItem.showInfo.report_type);
        // Same sub-type replacement of reporttype as in buildReportParams.
        addSubReportParam("reporttype", reportItem, params);

        // Adds the fixed productid and acckey last, so they win over any earlier value.
        addProductKey(params);
        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getReportHistoryCountParameter %s", toLogString(params));
        return params;
    }


    /**
     * Logs every entry when debug mode is on, then throws ReportException for a listed key whose
     * value is null. Absent keys are not checked, so orderid, which buildReportParams puts only
     * when non-empty, never fails here. reporttype fails when showInfo.report_type is null and no
     * sub type replaced it.
     */
    public static void validateParams(ReportItem reportItem, HashMap<String, Object> params, FixInfo fixInfo) {
        KeyReportLog.debug("ReportRowan", "Params size:%d", params.size());
        Iterator iterator;
        Map.Entry entry;
        Object key;
        Object value;
        if (KeyReportConfig.DEBUG_MODE) {
            // The for-update clause logs each entry after the body has read it into key and value.
            for (iterator = params.entrySet().iterator(); iterator.hasNext(); KeyReportLog.debug("ReportRowan", "parameters:(" + key + ":" + value + ")")) {
                entry = (Map.Entry) iterator.next();
                key = entry.getKey();
                value = entry.getValue();
            }
        }

        // Only these six keys must be non-null; any other key may hold null.
        String[] filterArray = {"imei", "reporttype", "orderid", "locationx", "locationy", "citycode"};

        List<String> excludeSet = Arrays.asList(filterArray);
        Iterator it = params.entrySet().iterator();

        while (true) {
            Map.Entry paramEntry;
            String paramKey;
            // The inner loop skips keys outside the list and the outer loop skips listed keys with
            // non-null values, so reaching the throw means a listed key holds null, and running
            // out of entries returns normally. HashMap iteration order decides which null key is
            // reported when there are several.
            do {
                do {
                    if (!it.hasNext()) {
                        return;
                    }
                    paramEntry = (Map.Entry) it.next();
                    paramKey = (String) paramEntry.getKey();
                } while (!excludeSet.contains(paramKey));
            } while (paramEntry.getValue() != null);

            throw new ReportException(ReportException.ERROR_CODE_PARAMETER, paramKey + " should not be null.");
        }
    }

    /**
     * 物料详情接口
     */
    public static HashMap<String, Object> buildEventDetailParams(FixInfo fixInfo, String eventid, String op, Context context) {
        // eventid and op are put only when non-empty, so the overloads that pass "" for op send no
        // op key.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(eventid)) {
            params.put("eventid", eventid);
        }

        if (!TextUtils.isEmpty(op)) {
            params.put("op", op);
        }

        params.put("userid", fixInfo.getUserId());
        params.put("product_id", fixInfo.getProductId());
        // 账户KEY
        String accKey = fixInfo.getAccKey();
        // When FixInfo has no acc key it is derived by parsing the product id. An empty or
        // non-numeric id then makes Integer.valueOf throw NumberFormatException, so callers need a
        // numeric product id whenever the acc key is missing.
        accKey = TextUtils.isEmpty(accKey) ? CommonUtil.getAccKey(Integer.valueOf(fixInfo.getProductId())) : accKey;
        params.put("acc_key", accKey);
        // 语言
        params.put("lang", "zh-CN");
        // 客户端（应用）版本
        params.put("app_version", fixInfo.getAppVersion());
        params.put("platform", 2);
        if (context != null) {
            // app_id is omitted when context is null, which is what the two-argument overload
            // passes.
            String bundleId = DeviceUtil.getAppId(context.getApplicationContext());
            params.put("app_id", bundleId);
        }
        params.put("requester_type", fixInfo.getRequesterType());
        // productid repeats product_id under the second key name.
        params.put("productid", fixInfo.getProductId());
        if (!TextUtils.isEmpty(fixInfo.getToken())) {
            params.put("token", fixInfo.getToken());
        }

        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getEventDetailParameter: %s", toLogString(params));
        return params;
    }

    /**
     * 事件更新接口
     */
    public static HashMap<String, Object> buildEventUpdateParams(FixInfo fixInfo, String eventid, String fieldPath, String address, String description, Context context) {
        // Same base fields as the detail map, plus fieldPath sent as report_type and address sent
        // as button_type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", fixInfo.getProductId());
        // 账户KEY
        String accKey = fixInfo.getAccKey();
        // Same acc-key derivation and NumberFormatException precondition as in
        // buildEventDetailParams.
        accKey = TextUtils.isEmpty(accKey) ? CommonUtil.getAccKey(Integer.valueOf(fixInfo.getProductId())) : accKey;

        // Only the token is checked; description, eventid, report_type and button_type are put
        // even when null.
        if (!TextUtils.isEmpty(fixInfo.getToken())) {
            params.put("token", fixInfo.getToken());
        }
        params.put("acc_key", accKey);
        // 客户端（应用）版本
        params.put("app_version", fixInfo.getAppVersion());
        params.put("platform", 2);
        if (context != null) {
            String bundleId = DeviceUtil.getAppId(context.getApplicationContext());
            params.put("app_id", bundleId);
        }

        params.put("requester_type", fixInfo.getRequesterType());
        // 描述
        params.put("description", description);
        // 语言
        params.put("lang", "zh-CN");
        params.put("eventid", eventid);
        // srcid is the integer 1 here but the string "1" in the report and app-update maps.
        params.put("srcid", 1);
        // op
        params.put("op", "detailupdate");
        params.put("report_type", fieldPath);
        params.put("button_type", address);
        params.put("userid", fixInfo.getUserId());
        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getEventUpdateParameter: %s", toLogString(params));
        return params;
    }

    /**
     * 物料详情接口
     */
    public static HashMap<String, Object> buildEventDetailParamsAlt(FixInfo fixInfo, String evenid,
                                                                    String lang, Context context) {
        // Starts from the full detail map with no op, then replaces the fixed zh-CN lang only when
        // a non-empty lang is given.
        HashMap<String, Object> params = buildEventDetailParams(fixInfo, evenid, "", context);
        if (!TextUtils.isEmpty(lang)) {
            params.put("lang", lang);
        }
        return params;
    }

    /**
     * 物料详情接口，不带 op 与 context
     */
    public static HashMap<String, Object> buildEventDetailParams(FixInfo fixInfo, String eventId) {
        // Passes a null context, so the result has no app_id key.
        return buildEventDetailParams(fixInfo, eventId, "", null);
    }

    /**
     * 物料详情接口，不带 op
     */
    public static HashMap<String, Object> buildDetailParamsNoOp(FixInfo fixInfo, String eventId, Context context) {
        // Same as the three-argument detail call with an empty op, so the map has no op key but
        // does carry app_id when context is non-null.
        return buildEventDetailParams(fixInfo, eventId, "", context);
    }

    /**
     * 上报记录接口
     */
    public static HashMap<String, Object> buildReportHistoryParams(ReportHistoryParameter parameter) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op", "getreportinfo");
        // CommonUtil.isQueryByUser decides between a per-user query and a per-order query.
        if (CommonUtil.isQueryByUser(parameter)) {
            params.put("platform", 1);
            params.put("app_version", parameter.appVersion);
            params.put("user_id", parameter.userId);
            // Extend parameters are merged after op, platform, app_version and user_id, so a key
            // of the same name in extendValue replaces them. addProductKey runs afterwards, so
            // productid and acckey keep their fixed values.
            params = addExtendParams(params, parameter.extendValue);
            addProductKey(params);
        } else {
            // The order branch sends maxnum 50, the order id and infotype 2 instead of any user
            // fields.
            params.put("maxnum", 50);
            params.put("orderid", parameter.orderId);
            params.put("infotype", 2);
            addProductKey(params);
        }

        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getReportHistoryParameter : %s", CommonUtil.mapToString(params));
        return params;
    }

    /**
     * 合并ext值和其他参数
     */
    public static HashMap<String, Object> addExtendParams(HashMap params, String extendValue) {
        // Returns the same map it was given, changed in place; an empty or null extendValue
        // returns it untouched.
        if (TextUtils.isEmpty(extendValue)) return params;
        try {
            // extendValue must be a JSON object holding a "parameters" object, and each entry of
            // that object is copied through getString, so a number 5 arrives as "5". A parse
            // failure or a missing "parameters" key throws JSONException, which is printed, and
            // the map is returned without extend entries.
            JSONObject json = new JSONObject(extendValue);
            JSONObject jsonObj = json.getJSONObject("parameters");
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObj.getString(key));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger.error("ONE_KEY_REPORT_BAMAI", "addParametersFromExtendvalue : %s", CommonUtil.mapToString(params));
        return params;
    }

    /**
     * 只获取上报数量
     */
    public static HashMap<String, Object> buildReportCountParams(ReportHistoryParameter parameter) {
        // Same order query as buildReportHistoryParams, but with op getreportnumber and no maxnum.
        HashMap<String, Object> params = new HashMap<>();
        params.put("op", "getreportnumber");
        params.put("orderid", parameter.orderId);
        params.put("infotype", 2);
        addProductKey(params);

        EventLogger.error("ONE_KEY_REPORT_BAMAI", "getReportHistoryCountParameter %s", CommonUtil.mapToString(params));
        return params;
    }

    /**
     * 事件评论接口
     */
    public static HashMap<String, Object> buildFetchCommentConfigParams(String token) {
        HashMap<String, Object> params = new HashMap<>();
        // The token is sent under the ticket key, so toLogString masks it in the log.
        params.put("ticket", token);
        EventLogger.error("ONE_KEY_REPORT_BAMAI", "======getFetchCommentConfigParameter: %s", toLogString(params));
        return params;
    }

    /**
     * 事件评论接口
     */
    public static HashMap<String, Object> buildFetchCommentParams(FixInfo fixInfo, long id, int bizType) {
        HashMap<String, Object> params = new HashMap<>();
        // The ticket takes FixInfo's token; id and bizType are passed through unchanged.
        params.put("ticket", fixInfo.getToken());
        params.put("id", id);
        params.put("bizType", bizType);
        EventLogger.error("ONE_KEY_REPORT_BAMAI", "======getFetchCommentParameter: %s", toLogString(params));
        return params;
    }

    /**
     * status must be a decimal long; null or any other text makes Long.parseLong throw
     * NumberFormatException. Platform is fixed at 2.
     */
    public static ExpGreatRequest buildGreatRequest(String token, int commentId, String status) {
        ExpGreatRequest greatRequest = new ExpGreatRequest();
        greatRequest.setCommentId(commentId);
        greatRequest.setToken(token);
        greatRequest.setPlatform(2);
        greatRequest.setStatus(Long.parseLong(status));
        return greatRequest;
    }

    /**
     * Builds a request identical to buildGreatRequest's from the same inputs.
     */
    public static ExpGreatRequest buildAltGreatRequest(String token, int commentId, String status) {
        ExpGreatRequest greatRequest = new ExpGreatRequest();
        greatRequest.setCommentId(commentId);
        greatRequest.setToken(token);
        greatRequest.setPlatform(2);
        greatRequest.setStatus(Long.parseLong(status));
        return greatRequest;
    }

    /**
     * Copies the three values with no parsing; commentId is a long here but an int in the great
     * requests.
     */
    public static ExpPostCommentRequest buildCommentRequest(String token, long commentId, int commentStatus) {
        ExpPostCommentRequest commentRequest = new ExpPostCommentRequest();
        commentRequest.setStatus(commentStatus);
        commentRequest.setCommentId(commentId);
        commentRequest.setToken(token);
        return commentRequest;
    }

    /**
     * 获取分组ID
     */
    public static HashMap<String, Object> buildFetchGroupIdParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The only parameter is a fixed alloc_key, so no user data is sent.
        params.put("alloc_key", "map_event_group");
        EventLogger.error("ONE_KEY_REPORT_BAMAI", "======getFetchGroupIdParameter: %s", CommonUtil.mapToString(params));
        return params;
    }

    /**
     * Asks RpcServiceFactory for a service of interfaceClass under requestorIdKey, then builds a
     * proxy over every interface the returned service's class implements. The cast succeeds only
     * when that class implements ConfigRpcService; otherwise it throws ClassCastException.
     */
    public static ConfigRpcService createRpcProxyForConfig(Context context, Class<? extends RpcService> interfaceClass, String requestorIdKey) {
        RpcService rpcService = new RpcServiceFactory(context).fiftynineohmlruic(interfaceClass, requestorIdKey);
        RpcInvocationHandler rpcInvocationHandler = new RpcInvocationHandler(rpcService);
        return (ConfigRpcService) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), rpcInvocationHandler);
    }

    /**
     * Same steps with GroupRpcService fixed as the interface and group as the key.
     */
    public static GroupRpcService createAltRpcProxy(Context context, String group) {
        RpcService rpcService = new RpcServiceFactory(context).fiftynineohmlruic(GroupRpcService.class, group);
        RpcInvocationHandler rpcInvocationHandler = new RpcInvocationHandler(rpcService);
        return (GroupRpcService) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), rpcInvocationHandler);
    }

    /**
     * Same construction as createRpcProxyForConfig, cast to CommentRpcService.
     */
    public static CommentRpcService createRpcProxyForComment(Context context, Class<? extends RpcService> interfaceClass, String requestorIdKey) {
        RpcService rpcService = new RpcServiceFactory(context).fiftynineohmlruic(interfaceClass, requestorIdKey);
        RpcInvocationHandler rpcInvocationHandler = new RpcInvocationHandler(rpcService);
        return (CommentRpcService) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), rpcInvocationHandler);
    }

    /**
     * Same construction, cast to SenderRpcService; interfaceClass must lead to a service
     * implementing it.
     */
    public static SenderRpcService createRpcProxyForSender(Context context, Class<? extends RpcService> interfaceClass, String requestorIdKey) {
        RpcService rpcService = new RpcServiceFactory(context).fiftynineohmlruic(interfaceClass, requestorIdKey);
        RpcInvocationHandler rpcInvocationHandler = new RpcInvocationHandler(rpcService);
        return (SenderRpcService) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), rpcInvocationHandler);
    }

    /**
     * Same construction, cast to ReportRpcService.
     */
    public static ReportRpcService createRpcProxyForReport(Context context, Class<? extends RpcService> interfaceClass, String requestorIdKey) {
        RpcService rpcService = new RpcServiceFactory(context).fiftynineohmlruic(interfaceClass, requestorIdKey);
        RpcInvocationHandler rpcInvocationHandler = new RpcInvocationHandler(rpcService);
        return (ReportRpcService) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), rpcInvocationHandler);
    }

    /**
     * Same construction, cast to KeyReportRpcService.
     */
    public static KeyReportRpcService createRpcProxy(Context context, Class<? extends RpcService> interfaceClass, String requestorIdKey) {
        RpcService rpcService = new RpcServiceFactory(context).fiftynineohmlruic(interfaceClass, requestorIdKey);
        RpcInvocationHandler rpcInvocationHandler = new RpcInvocationHandler(rpcService);
        return (KeyReportRpcService) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), rpcInvocationHandler);
    }

    /**
     * Same construction, cast to DetailRpcService.
     */
    public static DetailRpcService createRpcProxyForDetail(Context context, Class<? extends RpcService> interfaceClass, String requestorIdKey) {
        RpcService rpcService = new RpcServiceFactory(context).fiftynineohmlruic(interfaceClass, requestorIdKey);
        RpcInvocationHandler rpcInvocationHandler = new RpcInvocationHandler(rpcService);
        return (DetailRpcService) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), rpcInvocationHandler);
    }

    /**
     * Forwards each proxied call to delegate by reflection; the field is read at call time, so the
     * delegate it holds then receives the call.
     */
    public static class RpcInvocationHandler implements InvocationHandler {

        public Object delegate;

        public RpcInvocationHandler(Object delegate) {
            this.delegate = delegate;
        }

        public static int argCount(Object[] args) {
            // The proxy passes null for a method with no arguments, which counts as 0 here.
            return args == null ? 0 : args.length;
        }

        public final void logRequest(Method method, Object[] args) {
            String method_name = method == null ? "" : method.getName();

            int count = argCount(args);
            if (count > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < count; i++) {
                    Object arg = args[i];
                    // Null arguments and RpcService.Callback arguments are skipped; each other
                    // argument is serialized with Gson into a request description.
                    if (null != arg && !(arg instanceof RpcService.Callback)) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("request:").append(method_name)
                                .append("--").append(gson.toJson(arg));
                    }
                }
            }
        }

        @Override
        public Object invoke(Object o, Method method, Object[] args) throws Throwable {
            // 转发给实际的 RpcService
            try {
                // The call reaches the delegate because the proxy exposes only interfaces taken
                // from the delegate's own class.
                return method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                // Unwraps InvocationTargetException so callers see the exception thrown by the
                // service itself; a checked exception the interface method does not declare
                // surfaces as UndeclaredThrowableException.
                throw e.getTargetException() != null ? e.getTargetException() : e;
            }
        }
    }

}
